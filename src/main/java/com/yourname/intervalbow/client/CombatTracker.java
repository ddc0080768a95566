package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;

import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Tracks how long the player has gone without being hurt or attacking, for the
 * out-of-combat opening-shot feature.
 */
public final class CombatTracker {
    private CombatTracker() {
    }

    /**
     * Starts at 0, so out-of-combat status is reached only after outOfCombatTicks quiet ticks.
     */
    private static int quietTicks;
    private static int lastHurtTime;

    /** Whether enough quiet ticks have passed to count as out of combat. */
    public static boolean isOutOfCombat() {
        return quietTicks >= ModConfig.outOfCombatTicks;
    }

    public static int quietTicks() {
        return quietTicks;
    }

    public static void noteAttack() {
        quietTicks = 0;
    }

    public static void tick(class_310 client) {
        class_1657 player = client.field_1724;
        if (player == null) {
            quietTicks = 0;
            lastHurtTime = 0;
            return;
        }

        // A rising hurtTime means the player was just hurt; restart the quiet timer.
        int hurtTime = player.field_6235;
        // Only a rise resets the timer; a steady or falling value does not.
        if (hurtTime > lastHurtTime) {
            noteAttack();
        }
        lastHurtTime = hurtTime;

        // Saturates at Integer.MAX_VALUE instead of wrapping to a negative count.
        if (quietTicks < Integer.MAX_VALUE) {
            quietTicks++;
        }
    }
}
