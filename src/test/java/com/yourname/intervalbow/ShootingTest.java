/*
 * Checks when the server fires arrows in each shooting mode, reading both the shot lines that run
 * returns and the server world's list of arrow powers. It covers tap to draw with its release
 * delay and wait cap, the opening shot after a quiet spell, instant interval mode for bow and
 * crossbow, and legacy charge mode. Each test sets ModConfig fields directly before acting, and
 * GameTest restores the defaults first.
 */
package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.intervalbow.config.ModConfig;
import com.yourname.intervalbow.net.OpeningShotPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;

import org.junit.jupiter.api.Test;

class ShootingTest extends GameTest {
    @Test
    void tapToDrawHoldsTheDrawAndShootsReleaseDelayTicksAfterFullDraw() {
        run("give main bow", "press use", "tick", "release use", "tick 22");
        assertEquals(List.of(), arrows());
        assertTrue(client.serverPlayer().method_6115(), "the release is held");
        // The log counts world ticks from start: 10 in startGame, then 1 and 22 here, so the next
        // tick is 34.
        assertEquals("tick 34: arrow, power 1.0\n", run("tick"));
    }

    @Test
    void tapToDrawShootsAfterMaxChargeWaitTicksWhenFullDrawComesTooLate() {
        // Full draw would take 60 ticks, more than the 30-tick cap, so the cap decides the shot:
        // nothing after 1 + 29 ticks, and one line on the next tick.
        ModConfig.bowChargeTicks = 60;
        ModConfig.maxChargeWaitTicks = 30;
        run("give main bow", "press use", "tick", "release use", "tick 29");
        assertEquals(List.of(), arrows());
        assertEquals(1, run("tick").lines().count());
    }

    @Test
    void openingShotFiresOnceAfterAQuietSpellFromTheBowHandAndBeingHurtDisarmsIt() {
        ModConfig.outOfCombatInstantShot = true;
        ModConfig.outOfCombatTicks = 20;
        // After the hurt, 19 ticks leave the player one tick short of outOfCombatTicks 20, and the
        // payload is sent in that state on purpose.
        run("give main stick", "give off bow", "hurt", "tick 19");
        ClientPlayNetworking.send(new OpeningShotPayload(true));
        run("press attack", "tick 2", "release attack");
        assertEquals(List.of(), arrows(), "not yet out of combat, whatever the client sends");

        // One tick more ends the quiet spell; the attack fires at full power from the off-hand bow
        // and puts that bow on cooldown.
        run("tick", "press attack", "tick 2", "release attack");
        assertEquals(List.of(1.0F), arrows());
        assertTrue(client.serverPlayer().method_7357().method_7904(serverStack(class_1268.field_5810).method_7909()));

        // The 30 quiet ticks would rearm the shot, but the hurt just before the attack disarms it.
        run("tick 30", "hurt", "tick", "press attack", "tick 2", "release attack");
        assertEquals(1, arrows().size(), "being hurt disarms it");
        run("tick 20", "press attack", "tick 2");
        assertEquals(2, arrows().size(), "armed again after the next quiet spell");
    }

    @Test
    void instantIntervalModeShootsAtOnceThenEachTimeTheCooldownEnds() {
        // With tap to draw off, use fires on its first tick and the next shot waits out the
        // cooldown of 10 ticks: one arrow after 9 ticks, two after 10.
        ModConfig.autoChargeOnTap = false;
        run("give main bow", "press use", "tick");
        assertEquals(List.of(1.0F), arrows());
        run("tick 9");
        assertEquals(1, arrows().size());
        run("tick");
        assertEquals(List.of(1.0F, 1.0F), arrows());

        run("release use", "tick");
        assertFalse(client.serverPlayer().method_6115(), "letting go stops the server's use");
        int shot = arrows().size();
        run("tick 30");
        assertEquals(shot, arrows().size(), "and ends rapid fire");
    }

    @Test
    void legacyChargeHoldsTheTappedDrawOnTheServerAndShootsChargeTicksAfterTheFirstUse() {
        ModConfig.autoChargeOnTap = false;
        ModConfig.instantIntervalMode = false;
        run("give main bow", "press use", "tick", "release use", "tick 19");
        assertEquals(List.of(), arrows());
        // Tick 31 is 10 + 1 + 19 + 1, which is chargeTicks 20 after the first use.
        assertEquals("tick 31: arrow, power 1.0\n", run("tick"));
        assertTrue(client.serverPlayer().method_7357().method_7904(serverStack(class_1268.field_5808).method_7909()));

        run("tick 10", "give main crossbow", "press use", "tick", "release use", "tick 24");
        assertEquals(1, arrows().size());
        // Crossbow use starts at tick 42 and fires at tick 67, 25 ticks later, which follows the
        // crossbow's pull time rather than chargeTicks.
        assertEquals("tick 67: arrow, power 1.0\n", run("tick"), "after the crossbow's pull time");

        // The bow draw starts, and five ticks in the stick replaces the bow; no shot follows in
        // the next 30 ticks.
        run("tick 10", "give main bow", "press use", "tick", "release use", "tick 5", "give main stick", "tick 30");
        assertEquals(2, arrows().size(), "switching the weapon cancels the shot");

        ModConfig.outOfCombatInstantShot = true;
        // 100 idle ticks put the player out of combat, so the attack gives an opening shot in
        // legacy mode too.
        run("give main bow", "tick 100", "press attack", "tick", "release attack", "tick 10");
        assertEquals(3, arrows().size(), "an opening shot");
        // After the opening shot, a new tapped draw must still be held on the server.
        run("press use", "tick", "release use", "tick 5");
        assertTrue(client.serverPlayer().method_6115(), "still holds the next tapped draw");
    }

    @Test
    void instantIntervalModeFiresACrossbowAndLoadsItAgain() {
        ModConfig.autoChargeOnTap = false;
        run("give main crossbow", "press use", "tick");
        assertEquals(List.of(1.0F), arrows());
        // In instant mode the crossbow fires on the first use tick and is left charged on the
        // server's stack.
        assertTrue(serverStack(class_1268.field_5808).charged);
    }
}
