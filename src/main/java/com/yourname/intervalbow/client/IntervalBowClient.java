/*
 * Sets up the client side: registers the config key, adds the AutoDraw, CombatTracker and
 * OpeningShot tick handlers and the charge bar HUD, then loads the config. The tick handlers are
 * registered in this order, before the key handler, at the end of each client tick.
 */
package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class IntervalBowClient implements ClientModInitializer {
    private static class_304 openConfig;

    @Override
    public void onInitializeClient() {
        openConfig = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.intervalbow.open_config",
                GLFW.GLFW_KEY_O,
                "category.intervalbow"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(AutoDraw::tick);
        ClientTickEvents.END_CLIENT_TICK.register(CombatTracker::tick);
        ClientTickEvents.END_CLIENT_TICK.register(client -> OpeningShot.tick());

        HudRenderCallback.EVENT.register((context, tickCounter) ->
                ChargeBarHud.render(context, class_310.method_1551()));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press of the key, opening the screen with the current
            // screen as its parent; with no player it returns early and leaves the rest queued.
            while (openConfig.method_1436()) {
                if (client.field_1724 == null) {
                    return;
                }
                client.method_1507(new IntervalBowConfigScreen(client.field_1755));
            }
        });

        // The config is loaded here as well as in the common initializer.
        ModConfig.load();
    }
}
