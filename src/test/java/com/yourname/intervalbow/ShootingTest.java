package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.intervalbow.config.ModConfig;

import java.util.List;

import net.minecraft.class_1268;

import org.junit.jupiter.api.Test;

class ShootingTest extends GameTest {
    @Test
    void instantIntervalModeShootsAtOnceThenEachTimeTheCooldownEnds() {
        ModConfig.autoChargeOnTap = false;
        run("give main bow", "press use", "tick");
        assertEquals(List.of(1.0F), arrows());
        run("tick 9");
        assertEquals(1, arrows().size());
        run("tick");
        assertEquals(List.of(1.0F, 1.0F), arrows());
    }

    @Test
    void instantIntervalModeFiresACrossbowAndLoadsItAgain() {
        ModConfig.autoChargeOnTap = false;
        run("give main crossbow", "press use", "tick");
        assertEquals(List.of(1.0F), arrows());
        assertTrue(serverStack(class_1268.field_5808).charged);
    }
}
