// Stand-in for Minecraft's MinecraftClient (intermediary class_310) with its integrated server: one player on each
// side, key bindings, a crosshair target, a screen, and frames drawn into an image.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static class_310 instance;

    public final MinecraftServer server = new MinecraftServer();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_746 field_1724;
    public final class_636 field_1761 = new class_636(this);
    public class_437 field_1755;
    /** The block under the crosshair, or null. */
    public class_2338 crosshairTarget;

    private class_310() {
        instance = this;
        UUID uuid = UUID.randomUUID();
        // One cooldown manager for both sides, as if the server's cooldowns were sent to the client.
        class_1796 cooldowns = new class_1796();
        server.method_3760().method_14571().add(new class_3222(server, uuid, cooldowns));
        field_1724 = new class_746(uuid, new class_1937(true, null), cooldowns, new class_743(field_1690));
    }

    /** Starts the game: the mods' entrypoints (once a run), then a new client with its server. */
    public static class_310 start() {
        FabricLoader.getInstance().invokeEntrypoints();
        return new class_310();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3222 serverPlayer() {
        return server.method_3760().method_14571().get(0);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public boolean method_1536() {
        return crosshairTarget != null && field_1761.method_2910(crosshairTarget, class_2350.UP);
    }

    /** Each hand in turn, until one does not pass. */
    public void method_1583() {
        // Runs every tick the key is held; Minecraft waits four ticks between item uses.
        for (class_1268 hand : class_1268.values()) {
            if (field_1761.method_2919(field_1724, hand) != class_1269.field_5811) {
                return;
            }
        }
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tick();
        method_1574();
    }

    public void method_1574() {
        if (field_1755 == null) {
            if (field_1690.field_1886.method_1434()) {
                method_1536();
            }
            boolean useHeld = field_1690.field_1904.method_1434();
            if (field_1724.method_6115() && !useHeld) {
                field_1761.method_2897(field_1724);
            } else if (!field_1724.method_6115() && useHeld) {
                method_1583();
            }
        }
        field_1724.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A key by GLFW code: a press goes to the open screen if there is one, else to the bindings; F1 hides the HUD. */
    public void key(int code, boolean down) {
        if (down && field_1755 != null) {
            field_1755.method_25404(code, 0, 0);
            return;
        }
        if (down && code == 290) {
            field_1690.field_1842 = !field_1690.field_1842;
        }
        for (class_304 binding : field_1690.allKeys) {
            if (binding.code == code) {
                binding.timesPressed += down ? 1 : 0;
                binding.method_23481(down);
            }
        }
    }

    /** One frame: the HUD, then the open screen over it. */
    public class_332 render() {
        class_332 context = new class_332(WIDTH, HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 0.0F);
        }
        return context;
    }
}
