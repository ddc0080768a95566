package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;
import com.yourname.intervalbow.net.OpeningShotPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_310;

/**
 * Out-of-combat opening shot: after the player leaves combat, one instant
 * shot is armed and requested from the server on the next attempt.
 */
public final class OpeningShot {
    /**
     * Starts true so a player who is already out of combat gets a shot armed on the first tick.
     */
    private static boolean sawCombat = true;
    private static boolean armed;
    private static long lastRequestTick;
    /** Client tick counter. */
    private static long tick;

    private OpeningShot() {}

    /**
     * Must run once per client tick. The tick counter drives the rate limit in tryFire.
     */
    public static void tick() {
        tick++;
        if (!CombatTracker.isOutOfCombat()) {
            sawCombat = true;
            armed = false;
        } else if (sawCombat) {
            // Arm once on the transition from combat to out-of-combat.
            sawCombat = false;
            armed = true;
        }
    }

    /** Returns true if an instant opening shot was requested this tick. */
    public static boolean tryFire(class_310 client) {
        if (!ModConfig.outOfCombatInstantShot) return false;
        class_1657 player = client.field_1724;
        if (player == null || player.method_6115() || AutoDraw.isActive()) return false;
        if (!armed || !CombatTracker.isOutOfCombat()) return false;

        class_1268 hand = handWithBow(player);
        if (hand == null) return false;
        if (player.method_7357().method_7904(player.method_5998(hand).method_7909())) return false;

        // Rate-limit requests by the shared cooldown (at least one tick).
        if (tick - lastRequestTick < Math.max(1, ModConfig.cooldownTicks)) return false;

        // With cooldownTicks at 10 and the last request at tick 500, the next is allowed at 510.
        // Both counters start at 0, so no request goes out before tick 10.
        lastRequestTick = tick;
        armed = false;
        CombatTracker.noteAttack();
        // Setting sawCombat lets tick() re-arm on its next out-of-combat pass, the same as after
        // real combat.
        sawCombat = true;
        // The flag is true when the bow is in the off hand.
        ClientPlayNetworking.send(new OpeningShotPayload(hand == class_1268.field_5810));
        return true;
    }

    /**
     * Returns the first hand, in enum order, whose non-empty stack has the bow use action.
     * Returns null when none does.
     */
    private static class_1268 handWithBow(class_1657 player) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960() && stack.method_7976() == class_1839.field_8953) return hand;
        }
        return null;
    }
}
