// Stand-in for Minecraft's client start: starts the stand-in game with the mods on the class path, then reads typed
// commands from standard input, one a line, and prints what each one changed.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_744;

public class Main {
    private static final Map<String, class_1792> ITEMS = Map.of(
            "bow", new class_1753(), "crossbow", new class_1764(), "stick", new class_1792());
    /** GLFW codes; a single letter names its own key. */
    private static final Map<String, Integer> KEYS = Map.of("attack", 0, "use", 1, "forward", 87, "back", 83,
            "left", 65, "right", 68, "jump", 32, "escape", 256, "backspace", 259, "f1", 290);
    private static final String HELP = "Commands: give main|off bow|crossbow|stick|empty, press|release KEY"
            + " (use attack forward back left right jump escape backspace f1, or a letter), tick [N], hurt,"
            + " target block|none, click X Y, type TEXT, status, screenshot FILE.png";

    public static void main(String[] args) throws IOException {
        class_310 client = class_310.start();
        System.out.println("Stand-in game started. " + HELP);
        Map<String, String> shown = status(client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                System.out.print(run(client, line.trim()));
            } catch (RuntimeException e) {
                System.out.println("cannot: " + e.getMessage() + ". " + HELP);
            }
            Map<String, String> now = status(client);
            for (Map.Entry<String, String> entry : now.entrySet()) {
                // After each command only the status entries whose text changed since the previous
                // command are printed, except for the status command, which prints every entry.
                if (line.trim().equals("status") || !entry.getValue().equals(shown.get(entry.getKey()))) {
                    System.out.println("  " + entry.getKey() + ": " + entry.getValue());
                }
            }
            shown = now;
        }
    }

    /** Runs one command; returns the lines it printed itself (the tick of each new arrow). */
    public static String run(class_310 client, String command) {
        String[] words = command.split(" ");
        StringBuilder out = new StringBuilder();
        switch (words[0]) {
            case "give" -> {
                int hand = lookup(Map.of("main", 0, "off", 1), words[1], "hand");
                class_1799 stack = words[2].equals("empty") ? class_1799.field_8037 : new class_1799(lookup(ITEMS, words[2], "item"));
                client.field_1724.hands[hand] = stack;
                client.serverPlayer().hands[hand] = stack;
            }
            case "press", "release" -> client.key(words[1].length() == 1
                    ? Character.toUpperCase(words[1].charAt(0)) : lookup(KEYS, words[1], "key"), words[0].equals("press"));
            case "tick" -> {
                List<Float> arrows = client.server.world.arrows;
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    int seen = arrows.size();
                    client.tick();
                    for (Float power : arrows.subList(seen, arrows.size())) {
                        out.append("tick ").append(client.server.method_3780()).append(": arrow, power ").append(power).append('\n');
                    }
                }
            }
            case "hurt" -> {
                client.field_1724.field_6235 = 10;
                client.serverPlayer().field_6235 = 10;
            }
            case "target" -> client.crosshairTarget = words[1].equals("block") ? new class_2338(0, 64, 0) : null;
            case "click" -> screen(client).method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
            case "type" -> command.substring(5).chars().forEach(c -> screen(client).method_25400((char) c, 0));
            case "status" -> {
            }
            case "screenshot" -> {
                try {
                    ImageIO.write(client.render().image, "png", new File(words[1]));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                out.append("saved ").append(words[1]).append('\n');
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        return out.toString();
    }

    private static <T> T lookup(Map<String, T> map, String name, String what) {
        T value = map.get(name);
        if (value == null) {
            throw new IllegalArgumentException("no " + what + " " + name);
        }
        return value;
    }

    private static class_437 screen(class_310 client) {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private static Map<String, String> status(class_310 client) {
        Map<String, String> status = new LinkedHashMap<>();
        class_744 input = client.field_1724.field_3913;
        status.put("server tick", Integer.toString(client.server.method_3780()));
        status.put("hands", "main " + name(client.field_1724.hands[0]) + ", off " + name(client.field_1724.hands[1]));
        status.put("drawing (client)", use(client.field_1724));
        status.put("drawing (server)", use(client.serverPlayer()));
        StringBuilder cooldowns = new StringBuilder();
        ITEMS.forEach((name, item) -> {
            Integer ticks = client.field_1724.method_7357().ticksLeft.get(item);
            if (ticks != null) {
                cooldowns.append(name).append(' ').append(ticks).append(" ticks ");
            }
        });
        status.put("cooldown", cooldowns.length() == 0 ? "none" : cooldowns.toString().trim());
        status.put("movement input", "forward " + input.field_3905 + ", sideways " + input.field_3907 + ", jump " + input.field_3904);
        status.put("arrows", client.server.world.arrows.toString());
        status.put("blocks broken", client.server.world.brokenBlocks.toString());
        status.put("crosshair", client.crosshairTarget == null ? "nothing" : client.crosshairTarget.toString());
        status.put("screen", client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName());
        status.put("HUD", client.field_1690.field_1842 ? "hidden" : "shown");
        return status;
    }

    private static String name(class_1799 stack) {
        for (Map.Entry<String, class_1792> item : ITEMS.entrySet()) {
            if (item.getValue() == stack.method_7909()) {
                return item.getKey() + (stack.charged ? " (loaded)" : "");
            }
        }
        return "empty";
    }

    private static String use(class_1309 player) {
        if (!player.method_6115()) {
            return "no";
        }
        int drawn = player.method_6030().method_7935(player) - player.method_6014();
        return name(player.method_6030()) + " in the " + (player.method_6058() == class_1268.field_5808 ? "main" : "off") + " hand, " + drawn + " ticks";
    }
}
