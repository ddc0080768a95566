package com.yourname.intervalbow;

import com.yourname.intervalbow.config.ModConfig;
import com.yourname.intervalbow.net.OpeningShotPayload;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class IntervalBowMod implements ModInitializer {
    /**
     * At most one pending timed release per player. computeIfAbsent keeps the first endTick, so
     * repeated use events while charging never push the release back.
     */
    private static final Map<UUID, LegacyChargeState> LEGACY_CHARGING = new ConcurrentHashMap<>();
    /**
     * An entry stays while the same hand keeps using a matching weapon. Each server tick fires
     * again once the item is off cooldown.
     */
    private static final Map<UUID, RapidFireState> RAPID_FIRE = new ConcurrentHashMap<>();
    /**
     * Single-use passes for shouldSuppressRelease. A UUID here lets exactly one release through
     * and is consumed by it, so every release this class triggers adds one just before it.
     */
    private static final Set<UUID> ALLOW_RELEASE_ONCE = ConcurrentHashMap.newKeySet();
    /**
     * The server's own count of each player's quiet ticks, kept as CombatTracker keeps the client's, so an opening
     * shot is fired only out of combat whatever the client sends.
     */
    private static final Map<UUID, CombatState> COMBAT = new ConcurrentHashMap<>();

    /**
     * Returns true while the player is drawing a bow or crossbow, so the
     * item-use slowdown can be skipped.
     */
    public static boolean shouldIgnoreUseSlowdown(class_1657 player) {
        // A null player, or one not using an item, never skips the slowdown.
        if (!ModConfig.noSlowWhileDrawing || player == null || !player.method_6115()) {
            return false;
        }

        class_1799 active = player.method_6030();
        class_1839 action = active.method_7976();
        return action == class_1839.field_8953 || action == class_1839.field_8947;
    }

    /**
     * Called whenever the player is about to stop using an item. Returning true
     * swallows the stop, so the bow/crossbow keeps drawing.
     */
    public static boolean shouldSuppressRelease(class_1657 player, class_1799 activeStack) {
        // Only bow and crossbow use actions are ever held. Every other item releases
        // normally.
        class_1839 action = activeStack.method_7976();
        if (action != class_1839.field_8953 && action != class_1839.field_8947) {
            return false;
        }

        // With autoChargeOnTap or instantIntervalMode on, the server never holds a release: only the legacy timed
        // charge does, and letting go must end rapid fire.
        if (ModConfig.autoChargeOnTap || ModConfig.instantIntervalMode) {
            return false;
        }
        // remove returns true only when a pass was present, so one pass covers one release.
        if (ALLOW_RELEASE_ONCE.remove(player.method_5667())) {
            return false;
        }
        return true;
    }

    @Override
    public void onInitialize() {
        ModConfig.load();

        PayloadTypeRegistry.playC2S().register(OpeningShotPayload.ID, OpeningShotPayload.CODEC);
        // The shot is queued through the server's execute rather than run inside the receiver
        // callback.
        ServerPlayNetworking.registerGlobalReceiver(OpeningShotPayload.ID, (payload, context) ->
                context.player().field_13995.execute(() -> fireOpeningShot(context.player(), payload.offHand())));

        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            class_1799 stack = player.method_5998(hand);
            class_1839 action = stack.method_7976();
            if (action == class_1839.field_8953 || action == class_1839.field_8947) {
                return class_1269.field_5814;
            }

            return class_1269.field_5811;
        });

        // The checks run in a fixed order. Empty stacks, other use actions and autoChargeOnTap all
        // pass the stack back unchanged. instantIntervalMode takes precedence over the legacy
        // timer.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) {
                return class_1271.method_22430(stack);
            }

            class_1839 action = stack.method_7976();
            if (action != class_1839.field_8953 && action != class_1839.field_8947) {
                return class_1271.method_22430(stack);
            }

            if (ModConfig.autoChargeOnTap) {
                return class_1271.method_22430(stack);
            }

            if (ModConfig.instantIntervalMode) {
                return handleInstantIntervalUse(player, world, hand, stack, action);
            }

            return handleLegacyUse(player, world, hand, stack, action);
        });

        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
    }

    /**
     * Server-side handler for the out-of-combat opening shot: fires a full-power
     * arrow from a bow with no draw and applies the cooldown.
     */
    private void fireOpeningShot(class_3222 player, boolean offHand) {
        if (!ModConfig.outOfCombatInstantShot) {
            return;
        }
        // The payload carries only a flag; false selects the main hand.
        class_1268 hand = offHand ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return;
        }

        class_1839 action = stack.method_7976();
        if (action != class_1839.field_8953) {
            return;
        }
        // A request is dropped while the item is on cooldown or the player is already using an
        // item, so it cannot overlap a draw.
        if (player.method_7357().method_7904(stack.method_7909())) {
            return;
        }
        if (player.method_6115()) {
            return;
        }
        // It is also dropped in combat, by the server's own count, whatever the client saw.
        CombatState combat = COMBAT.get(player.method_5667());
        if (combat == null || player.field_13995.method_3780() - combat.lastCombatTick < ModConfig.outOfCombatTicks) {
            return;
        }
        // Like CombatTracker.noteAttack, the shot starts a new quiet period.
        combat.lastCombatTick = player.field_13995.method_3780();

        // clearActiveItem ends the use without going through shouldSuppressRelease, so no pass is
        // added here; an unused one would let the next held release through.
        player.method_6019(hand);
        stack.method_7909().method_7840(stack, player.method_37908(), player, 0);
        player.method_6021();

        applyCooldown(player, stack);
    }

    private class_1271<class_1799> handleLegacyUse(class_1657 player, class_1937 world, class_1268 hand, class_1799 stack, class_1839 action) {
        if (player.method_7357().method_7904(stack.method_7909())) {
            return class_1271.method_22430(stack);
        }

        if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
            // An existing entry is never replaced, so the end tick is fixed by the first use of
            // this charge.
            LEGACY_CHARGING.computeIfAbsent(serverPlayer.method_5667(), ignored -> {
                int pullTicks = action == class_1839.field_8947
                        ? getCrossbowPull(stack, serverPlayer)
                        : ModConfig.chargeTicks;
                // Negative pull times clamp to 0, so the release fires on the next tick check.
                // Example: server tick 1000 with 20 pull ticks gives endTick 1020.
                long endTick = serverPlayer.method_5682().method_3780() + Math.max(0, pullTicks);
                return new LegacyChargeState(endTick, hand, action);
            });
        }

        return class_1271.method_22430(stack);
    }

    private class_1271<class_1799> handleInstantIntervalUse(class_1657 player, class_1937 world, class_1268 hand, class_1799 stack, class_1839 action) {
        if (player.method_7357().method_7904(stack.method_7909())) {
            // Unlike handleLegacyUse, a stack on cooldown returns a consume result here.
            return class_1271.method_22428(stack);
        }

        // setCurrentHand runs on both sides; state and firing happen only on the server.
        player.method_6019(hand);

        if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
            // put replaces any earlier entry, so hand and action follow the latest use.
            RAPID_FIRE.put(serverPlayer.method_5667(), new RapidFireState(hand, action));
            fireInstantShot(serverPlayer, stack, hand, action);
        }

        return class_1271.method_22428(stack);
    }

    private void onServerTick(MinecraftServer server) {
        // Timed releases are processed before rapid fire on each server tick.
        tickCombatStates(server);
        tickLegacyStates(server);
        tickRapidFireStates(server);
    }

    private void tickCombatStates(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            // A player's quiet period starts when the server first sees them.
            CombatState state = COMBAT.computeIfAbsent(player.method_5667(), ignored -> new CombatState(server.method_3780()));
            // A rising hurtTime means the player was just hurt; restart the quiet period.
            if (player.field_6235 > state.lastHurtTime) {
                state.lastCombatTick = server.method_3780();
            }
            state.lastHurtTime = player.field_6235;
        }
    }

    private void tickLegacyStates(MinecraftServer server) {
        if (LEGACY_CHARGING.isEmpty()) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            LegacyChargeState state = LEGACY_CHARGING.get(player.method_5667());
            if (state == null) {
                continue;
            }

            // Stopping use, changing the weapon or going on cooldown cancels the timer without
            // firing.
            if (!player.method_6115()) {
                LEGACY_CHARGING.remove(player.method_5667());
                continue;
            }

            class_1799 stack = player.method_5998(state.hand);
            if (!isMatchingWeapon(stack, state.useAction)) {
                LEGACY_CHARGING.remove(player.method_5667());
                continue;
            }

            if (player.method_7357().method_7904(stack.method_7909())) {
                LEGACY_CHARGING.remove(player.method_5667());
                continue;
            }

            // Fires on the first tick at or after endTick. The entry is removed only after the
            // shot and the cooldown.
            if (server.method_3780() >= state.endTick) {
                if (state.useAction == class_1839.field_8953) {
                    autoReleaseBow(player);
                } else {
                    autoFireCrossbowAfterLoad(player, stack, state.hand);
                }
                applyCooldown(player, stack);
                LEGACY_CHARGING.remove(player.method_5667());
            }
        }
    }

    private void tickRapidFireStates(MinecraftServer server) {
        if (RAPID_FIRE.isEmpty()) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            RapidFireState state = RAPID_FIRE.get(player.method_5667());
            if (state == null) {
                continue;
            }

            // Leaving the mode, stopping use or switching hands ends rapid fire. Being on cooldown
            // only skips this tick and keeps the entry.
            if (!ModConfig.instantIntervalMode || !player.method_6115() || player.method_6058() != state.hand) {
                RAPID_FIRE.remove(player.method_5667());
                continue;
            }

            class_1799 stack = player.method_5998(state.hand);
            if (!isMatchingWeapon(stack, state.useAction)) {
                RAPID_FIRE.remove(player.method_5667());
                continue;
            }

            if (player.method_7357().method_7904(stack.method_7909())) {
                continue;
            }

            fireInstantShot(player, stack, state.hand, state.useAction);
        }
    }

    private boolean isMatchingWeapon(class_1799 stack, class_1839 expectedAction) {
        if (stack.method_7960()) {
            return false;
        }
        class_1839 actualAction = stack.method_7976();
        // The action must equal the expected one and be one of the two ranged actions. Empty
        // stacks never match.
        return actualAction == expectedAction && (actualAction == class_1839.field_8953 || actualAction == class_1839.field_8947);
    }

    private void fireInstantShot(class_3222 player, class_1799 stack, class_1268 hand, class_1839 action) {
        if (action == class_1839.field_8953) {
            fireFullPowerBow(player, stack);
        } else {
            fireReadyCrossbow(player, stack, hand);
        }
        // The cooldown is applied after every shot, even when firing threw. With cooldownTicks at
        // 0 or below, rapid fire shoots on every server tick while held.
        applyCooldown(player, stack);
    }

    private void fireFullPowerBow(class_3222 player, class_1799 stack) {
        stack.method_7909().method_7840(stack, player.method_37908(), player, 0);
    }

    private void fireReadyCrossbow(class_3222 player, class_1799 stack, class_1268 hand) {
        // Loading runs both before and after firing, so the item is left ready for the next
        // rapid-fire tick.
        ensureCrossbowLoaded(player, stack);

        try {
            stack.method_7909().method_7836(player.method_37908(), player, hand);
        } catch (Throwable ignored) {
            // Ignore failures from items with custom firing.
        }

        ensureCrossbowLoaded(player, stack);
    }

    private void ensureCrossbowLoaded(class_3222 player, class_1799 stack) {
        // Only a charged crossbow skips the call. Every other item always gets onStoppedUsing.
        if (stack.method_7909() instanceof class_1764 && class_1764.method_7781(stack)) {
            return;
        }

        try {
            stack.method_7909().method_7840(stack, player.method_37908(), player, 0);
        } catch (Throwable ignored) {
            // Keep the server tick loop going if the item fails to load.
        }
    }

    private void applyCooldown(class_3222 player, class_1799 stack) {
        // A cooldownTicks of zero or below sets no cooldown.
        if (ModConfig.cooldownTicks > 0) {
            player.method_7357().method_7906(stack.method_7909(), ModConfig.cooldownTicks);
        }
    }

    private void autoReleaseBow(class_3222 player) {
        // The pass is added before stopUsingItem so this release gets through shouldSuppressRelease.
        ALLOW_RELEASE_ONCE.add(player.method_5667());
        player.method_6075();
    }

    private void autoFireCrossbowAfterLoad(class_3222 player, class_1799 stack, class_1268 hand) {
        // First stop the use action, letting this release through.
        ALLOW_RELEASE_ONCE.add(player.method_5667());
        player.method_6075();

        // Then try firing the loaded crossbow.
        try {
            stack.method_7909().method_7836(player.method_37908(), player, hand);
        } catch (Throwable ignored) {
            // Ignore failures from items with custom firing.
        }
    }

    private int getCrossbowPull(class_1799 stack, class_1657 player) {
        // Fallback order: the config switch, then the crossbow's own pull time, then a reflective
        // getPullTime, then crossbowChargeTicks. A non-Integer result falls back, but a zero or
        // negative Integer is returned and later clamped to 0.
        if (!ModConfig.crossbowAutoPullTime) {
            return ModConfig.crossbowChargeTicks;
        }

        if (stack.method_7909() instanceof class_1764) {
            return class_1764.method_7775(stack, player);
        }

        // Compatibility for other crossbow-like items that expose getPullTime.
        try {
            Method method = stack.method_7909().getClass().getMethod("getPullTime", class_1799.class, class_1309.class);
            Object result = method.invoke(stack.method_7909(), stack, player);
            if (result instanceof Integer pullTicks) {
                return pullTicks;
            }
        } catch (Throwable ignored) {
            // Fall through to the configured fallback.
        }

        return ModConfig.crossbowChargeTicks;
    }

    /**
     * Fixed at the first use. tickLegacyStates drops the entry if the hand's weapon no longer has
     * useAction.
     */
    private static final class LegacyChargeState {
        private final long endTick;
        private final class_1268 hand;
        private final class_1839 useAction;

        private LegacyChargeState(long endTick, class_1268 hand, class_1839 useAction) {
            this.endTick = endTick;
            this.hand = hand;
            this.useAction = useAction;
        }
    }

    private static final class CombatState {
        private long lastCombatTick;
        private int lastHurtTime;

        private CombatState(long lastCombatTick) {
            this.lastCombatTick = lastCombatTick;
        }
    }

    private static final class RapidFireState {
        private final class_1268 hand;
        private final class_1839 useAction;

        private RapidFireState(class_1268 hand, class_1839 useAction) {
            this.hand = hand;
            this.useAction = useAction;
        }
    }
}
