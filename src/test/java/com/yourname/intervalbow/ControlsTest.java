/*
 * Drives the game with typed commands to check how the mod changes the controls. It covers
 * attacking a block while holding a ranged weapon, the attack lock during a held tapped draw, and
 * the movement stop around full draw and the shot. It also checks the removal of the use slowdown
 * while drawing.
 */
package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.intervalbow.config.ModConfig;

import org.junit.jupiter.api.Test;

class ControlsTest extends GameTest {
    @Test
    void aRangedWeaponLeavesTheAttackedBlockWholeAndAPlainItemBreaksIt() {
        run("give main bow", "target block", "press attack", "tick 3");
        assertEquals(0, client.server.world.brokenBlocks.size());
        // The attack key stays pressed, so the stick breaks the block within one tick.
        run("give main stick", "tick");
        assertEquals(1, client.server.world.brokenBlocks.size());
    }

    @Test
    void attackIsLockedWhileTapToDrawHoldsADrawAndFreeAfterTheShot() {
        // The stick in the main hand would break the block, so the broken-block count shows
        // whether the attack is locked; the bow is in the off hand.
        run("give main stick", "give off bow", "press use", "tick", "release use", "target block", "press attack", "tick 22");
        assertEquals(0, client.server.world.brokenBlocks.size());
        // These two ticks fire the held arrow, and the attack that is still held then breaks the
        // block.
        run("tick 2");
        assertEquals(1, arrows().size());
        assertEquals(1, client.server.world.brokenBlocks.size());
    }

    @Test
    void movementStopsFreezeDelayTicksAfterFullDrawAndStaysStoppedPostShotFreezeTicksAfterTheShot() {
        run("give main bow", "press forward", "press use", "tick", "release use", "tick 21");
        assertTrue(forward() > 0.0F);
        run("tick");
        assertEquals(0.0F, forward(), "full draw at tick 20, plus freezeDelayTicks");
        // Forward input stays zero through the shot and until the post-shot freeze ends; it
        // returns on the next tick.
        run("tick 7");
        assertEquals(1, arrows().size());
        assertEquals(0.0F, forward(), "shot at tick 24, plus postShotFreezeTicks");
        run("tick");
        assertEquals(1.0F, forward());
    }

    @Test
    void drawingKeepsFullSpeedWithNoSlowWhileDrawingOnAndIsSlowedWithItOff() {
        run("give main bow", "press forward", "press use", "tick", "release use", "tick 5");
        assertEquals(1.0F, forward());
        ModConfig.noSlowWhileDrawing = false;
        run("tick");
        // With the option off, the game's own item-use slowdown scales forward input from 1.0 down
        // to 0.2.
        assertEquals(0.2F, forward(), 1.0E-6F);
    }

    /**
     * This is the client player's forward input, which the movement checks compare.
     */
    private float forward() {
        return client.field_1724.field_3913.field_3905;
    }
}
