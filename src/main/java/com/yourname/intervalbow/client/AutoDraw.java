package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;

import java.lang.reflect.Method;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_310;

/**
 * Client-side draw tracking for bows and crossbows. With Auto-Charge on Tap it
 * releases automatically a configurable time after full draw, through the
 * vanilla interaction manager.
 */
public final class AutoDraw {
    private AutoDraw() {
    }

    private static boolean active;
    private static boolean autoMode;   // release automatically (Auto-Charge on Tap)
    private static boolean releasing;  // released this hold
    private static long startTick;
    /**
     * -1 means full draw not reached yet; every full-draw check tests for 0 or more.
     */
    private static long fullDrawTick = -1L;
    /**
     * Advances on every client tick, even with no player. All freeze and delay timers compare
     * against it.
     */
    private static long clientTick;
    private static long frozenUntilTick;

    private static float progress; // 0..1 toward full draw, for the charge-bar HUD

    /** Whether movement input should currently be frozen. */
    public static boolean isMovementFrozen() {
        // frozenUntilTick is exclusive. Example: at clientTick 100 with frozenUntilTick 102, ticks
        // 100 and 101 are frozen.
        return ModConfig.freezeOnFullDraw && clientTick < frozenUntilTick;
    }

    /** Draw progress 0..1 for the charge bar, only while charging. */
    public static float progress() {
        return active ? progress : 0.0F;
    }

    /** Whether the bow/crossbow is currently fully drawn. */
    public static boolean isFullyDrawn() {
        return active && fullDrawTick >= 0;
    }

    /** Whether a draw is currently in progress. */
    public static boolean isActive() {
        return active;
    }

    /** While auto-charging and not yet released, the draw should be held. */
    public static boolean shouldHoldDraw() {
        return active && autoMode && !releasing;
    }

    /** Whether other inputs should be locked while auto-charging. */
    public static boolean inputsLocked() {
        return active && autoMode && ModConfig.lockInputsWhileCharging;
    }

    /**
     * clientTick, startTick and frozenUntilTick are left as they are, so a freeze set just before
     * a reset survives it.
     */
    public static void reset() {
        active = false;
        autoMode = false;
        releasing = false;
        fullDrawTick = -1L;
        progress = 0.0F;
    }

    public static void tick(class_310 client) {
        clientTick++;
        class_1657 player = client.field_1724;

        // No player or interaction manager: clear all state.
        if (player == null || client.field_1761 == null) {
            reset();
            // This is the only place a pending freeze is cleared.
            frozenUntilTick = 0;
            return;
        }

        // A draw that starts on this tick is only recorded. Progress is first computed on the next
        // tick.
        if (!active) {
            maybeStart(player);
            return;
        }

        class_1799 stack = player.method_6030();
        if (!player.method_6115() || !isRanged(stack)) {
            // Drawing stopped; after a full draw keep movement frozen briefly.
            if (fullDrawTick >= 0) {
                frozenUntilTick = clientTick + ModConfig.postShotFreezeTicks;
            }
            reset();
            return;
        }

        // Example: 30 minus 20 gives 10 drawn ticks; with 20 required, progress is 0.5.
        int drawn = stack.method_7935(player) - player.method_6014();
        int required = requiredDrawTicks(stack, player);

        // A required value of zero or below counts as fully drawn. Progress is capped at 1.
        progress = Math.min(1.0F, required <= 0 ? 1.0F : (float) drawn / required);

        if (fullDrawTick < 0 && drawn >= required) {
            fullDrawTick = clientTick;
        }

        // Once full draw has lasted freezeDelayTicks, keep movement frozen a little ahead.
        if (fullDrawTick >= 0 && clientTick - fullDrawTick >= ModConfig.freezeDelayTicks) {
            // Each refresh extends the freeze only two ticks ahead, so it lapses soon after full
            // draw ends. max keeps a longer post-shot freeze from being shortened.
            frozenUntilTick = Math.max(frozenUntilTick, clientTick + 2);
        }

        if (!autoMode) {
            return; // charge-bar-only mode: the player releases manually
        }

        boolean delayElapsed = fullDrawTick >= 0 && clientTick - fullDrawTick >= ModConfig.releaseDelayTicks;
        // Counted from startTick, so a draw that never reaches full power still releases after
        // maxChargeWaitTicks.
        boolean waitedTooLong = clientTick - startTick >= ModConfig.maxChargeWaitTicks;

        if (delayElapsed || waitedTooLong) {
            releasing = true;
            // Release through the interaction manager.
            client.field_1761.method_2897(player);
            // Keep movement frozen for a moment after the shot.
            frozenUntilTick = clientTick + ModConfig.postShotFreezeTicks;
            reset();
        }
    }

    private static void maybeStart(class_1657 player) {
        if (!player.method_6115() || !isRanged(player.method_6030())) {
            return;
        }
        // Only track the draw when a feature needs it.
        if (!ModConfig.autoChargeOnTap && !ModConfig.freezeOnFullDraw && !ModConfig.chargeBarEnabled) {
            return;
        }
        active = true;
        // Auto mode is fixed when the draw starts; a config change only affects the next draw.
        autoMode = ModConfig.autoChargeOnTap;
        releasing = false;
        startTick = clientTick;
        fullDrawTick = -1L;
        progress = 0.0F;
    }

    private static boolean isRanged(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        class_1839 action = stack.method_7976();
        return action == class_1839.field_8953 || action == class_1839.field_8947;
    }

    /**
     * Ticks the draw needs to reach full power: an item's own pull time if it
     * exposes one, else the configured value.
     */
    private static int requiredDrawTicks(class_1799 stack, class_1657 player) {
        // Crossbow time is at least 1. The bow fallback is not clamped, so a bowChargeTicks of
        // zero or below shows full progress at once.
        if (stack.method_7976() == class_1839.field_8947) {
            return Math.max(1, ModConfig.crossbowAutoPullTime
                    ? crossbowPull(stack, player) : ModConfig.crossbowChargeTicks);
        }
        Integer pull = pullTime(stack, player);
        return pull != null ? pull : ModConfig.bowChargeTicks;
    }

    /** Crossbow ready time: the item's pull time, else the configured fallback. */
    private static int crossbowPull(class_1799 stack, class_1657 player) {
        Integer pull = pullTime(stack, player);
        return pull != null ? pull : ModConfig.crossbowChargeTicks;
    }

    /**
     * The item's draw time from a {@code getPullTime} method, if it exposes one.
     * Returns null rather than throwing if there is no such method, it fails, or
     * the value is not positive.
     */
    private static Integer pullTime(class_1799 stack, class_1657 player) {
        try {
            Method method = stack.method_7909().getClass().getMethod("getPullTime", class_1799.class, class_1309.class);
            Object result = method.invoke(stack.method_7909(), stack, player);
            // Any non-Integer, or a value of zero or below, becomes null.
            return (result instanceof Integer pull && pull > 0) ? pull : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
