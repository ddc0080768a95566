/*
 * Checks the settings side of the mod. Game start must run both entrypoints and apply the client
 * mixins. The settings file must be written with defaults, and bad values must be clamped or kept
 * when it is read. On the screen opened with O, Save must write the typed numbers, while Cancel
 * leaves both the values and the file as they were.
 */
package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.intervalbow.client.IntervalBowConfigScreen;
import com.yourname.intervalbow.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_743;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTest {
    @Test
    void gameStartRunsBothEntrypointsAndAppliesTheClientMixins() {
        // The main entrypoint wrote the missing settings file with the defaults; the client one registered its key.
        assertTrue(gameDir.resolve("config/intervalbow.json").toFile().isFile());
        // The key is found by its translation key in the list that registerKeyBinding fills.
        assertTrue(KeyBindingHelper.KEYS.stream().anyMatch(key -> key.translationKey.equals("key.intervalbow.open_config")));
        for (Class<?> target : List.of(class_636.class, class_743.class, class_310.class)) {
            // Mixin adds the handler methods to the target class, and their names keep the
            // intervalbow$ part, so one such method shows the mixin was applied.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("intervalbow$")),
                    target.getName() + " was not mixed into");
        }
    }

    @Test
    void settingsFileIsCreatedWithDefaultsThenReadClampedAndRewritten() throws IOException {
        Path file = ModConfig.getConfigPath();
        // With the file deleted, load writes it again from defaults; chargeBarOpacity 50 is
        // expected as the last entry.
        Files.delete(file);
        ModConfig.load();
        String created = Files.readString(file);
        assertTrue(created.contains("\"chargeTicks\": 20,") && created.contains("\"chargeBarOpacity\": 50\n}"), created);

        // Each value trips one rule: -5 is below zero, "30" is a quoted number, FALSE is an
        // upper-case boolean, 250 is opacity over 100, and a wait of 5 is shorter than draw plus
        // delay.
        Files.writeString(file, "{\"chargeTicks\": -5, \"cooldownTicks\": \"30\", \"autoChargeOnTap\": FALSE,"
                + " \"chargeBarOpacity\": 250, \"bowChargeTicks\": 30, \"releaseDelayTicks\": 10, \"maxChargeWaitTicks\": 5}");
        ModConfig.load();

        // Traced results: -5 clamps to 0, "30" is refused so 10 stays, FALSE reads as false, 250
        // clamps to 100, and the wait is raised to 30 + 10 = 40.
        assertEquals(0, ModConfig.chargeTicks);
        assertEquals(10, ModConfig.cooldownTicks, "an unreadable value keeps the one before");
        assertFalse(ModConfig.autoChargeOnTap);
        assertEquals(100, ModConfig.chargeBarOpacity);
        assertEquals(40, ModConfig.maxChargeWaitTicks, "at least bowChargeTicks + releaseDelayTicks");
        String rewritten = Files.readString(file);
        // The rewritten file carries the clamped values and also the keys missing from the written
        // JSON, such as chargeBarWidth at 62.
        assertTrue(rewritten.contains("\"chargeTicks\": 0,") && rewritten.contains("\"maxChargeWaitTicks\": 40,")
                && rewritten.contains("\"chargeBarWidth\": 62,"), rewritten);
    }

    @Test
    void oKeyOpensTheSettingsScreenWhereSaveWritesBothNumbersAndCancelWritesNothing() throws IOException {
        // Pressing O and ticking opens the screen, and the click at 320,58 flips Tap to Draw,
        // which takes effect at once.
        run("press o", "tick", "release o", "click 320 58");
        IntervalBowConfigScreen screen = assertInstanceOf(IntervalBowConfigScreen.class, client.field_1755);
        assertFalse(ModConfig.autoChargeOnTap);
        assertEquals("Tap to Draw: OFF", screen.children.get(1).method_25369().getString());

        // Two backspaces empty each field. Typing 3a5 keeps 35, so the letter is dropped. Of
        // 1234567890 only the first nine digits, 123456789, are kept.
        run("click 320 188", "press backspace", "press backspace", "type 3a5",
                "click 320 214", "press backspace", "press backspace", "type 1234567890", "press escape");
        assertSame(screen, client.field_1755, "Escape does not close it");
        // The click at 265,320 is Save: it closes the screen and writes both numbers and the
        // toggle to the file.
        run("click 265 320");
        assertNull(client.field_1755);
        assertEquals(35, ModConfig.chargeTicks);
        assertEquals(123456789, ModConfig.cooldownTicks);
        String saved = Files.readString(ModConfig.getConfigPath());
        assertTrue(saved.contains("\"chargeTicks\": 35,") && saved.contains("\"cooldownTicks\": 123456789,")
                && saved.contains("\"autoChargeOnTap\": false,"), saved);

        // The click at 375,320 is Cancel: the typed 7 reaches neither the setting nor the file.
        run("press o", "tick", "release o", "click 320 188", "type 7", "click 375 320");
        assertNull(client.field_1755);
        assertEquals(35, ModConfig.chargeTicks);
        assertEquals(saved, Files.readString(ModConfig.getConfigPath()));

        run("press o", "tick", "release o", "click 320 188", "press backspace", "press backspace", "click 265 320");
        assertEquals(35, ModConfig.chargeTicks, "an emptied field keeps the number");
    }
}
