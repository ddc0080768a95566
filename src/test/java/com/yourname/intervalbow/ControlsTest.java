package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ControlsTest extends GameTest {
    @Test
    void aRangedWeaponLeavesTheAttackedBlockWholeAndAPlainItemBreaksIt() {
        run("give main bow", "target block", "press attack", "tick 3");
        assertEquals(0, client.server.world.brokenBlocks.size());
        run("give main stick", "tick");
        assertEquals(1, client.server.world.brokenBlocks.size());
    }
}
