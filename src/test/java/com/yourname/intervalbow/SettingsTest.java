package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        assertTrue(KeyBindingHelper.KEYS.stream().anyMatch(key -> key.translationKey.equals("key.intervalbow.open_config")));
        for (Class<?> target : List.of(class_636.class, class_743.class, class_310.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("intervalbow$")),
                    target.getName() + " was not mixed into");
        }
    }

    @Test
    void settingsFileIsCreatedWithDefaultsThenReadClampedAndRewritten() throws IOException {
        Path file = ModConfig.getConfigPath();
        Files.delete(file);
        ModConfig.load();
        String created = Files.readString(file);
        assertTrue(created.contains("\"chargeTicks\": 20,") && created.contains("\"chargeBarOpacity\": 50\n}"), created);

        Files.writeString(file, "{\"chargeTicks\": -5, \"cooldownTicks\": \"30\", \"autoChargeOnTap\": FALSE,"
                + " \"chargeBarOpacity\": 250, \"bowChargeTicks\": 30, \"releaseDelayTicks\": 10, \"maxChargeWaitTicks\": 5}");
        ModConfig.load();

        assertEquals(0, ModConfig.chargeTicks);
        assertEquals(10, ModConfig.cooldownTicks, "an unreadable value keeps the one before");
        assertFalse(ModConfig.autoChargeOnTap);
        assertEquals(100, ModConfig.chargeBarOpacity);
        assertEquals(40, ModConfig.maxChargeWaitTicks, "at least bowChargeTicks + releaseDelayTicks");
        String rewritten = Files.readString(file);
        assertTrue(rewritten.contains("\"chargeTicks\": 0,") && rewritten.contains("\"maxChargeWaitTicks\": 40,")
                && rewritten.contains("\"chargeBarWidth\": 62,"), rewritten);
    }
}
