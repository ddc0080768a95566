/*
 * Draws a horizontal charge bar near the screen centre whose filled length follows
 * AutoDraw.progress(), switching to the ready fill colour once AutoDraw reports a full draw.
 * ModConfig supplies the bar's size, offsets and opacity, and the bar draws nothing when the draw
 * has no progress.
 */
package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * HUD bar showing bow/crossbow draw progress.
 */
public final class ChargeBarHud {
    /**
     * Colours are 24-bit RGB with no alpha byte; render ORs the configured alpha into the top
     * byte.
     */
    private static final int BORDER = 0x000000;
    private static final int TRACK = 0x303030;
    private static final int FILL = 0xC8C8C8;
    private static final int FILL_READY = 0xFFD457;

    private ChargeBarHud() {
    }

    public static void render(class_332 context, class_310 client) {
        // Hidden when the bar is off, there is no player, the HUD is hidden, or a screen is open.
        if (!ModConfig.chargeBarEnabled || client.field_1724 == null
                || client.field_1690.field_1842 || client.field_1755 != null) {
            return;
        }

        float progress = AutoDraw.progress();
        if (progress <= 0.0F) {
            return;
        }

        // Opacity 0-100% → 0-255 alpha; a zero-opacity bar draws nothing.
        int alpha = Math.round(ModConfig.chargeBarOpacity / 100.0F * 255.0F);
        if (alpha <= 0) {
            return;
        }
        int width = ModConfig.chargeBarWidth;
        int height = ModConfig.chargeBarHeight;
        // Centred then offset: a 400-wide screen and an 80-wide bar with offset 0 give x = 200 -
        // 40 = 160.
        int x = context.method_51421() / 2 - width / 2 + ModConfig.chargeBarOffsetX;
        int y = context.method_51443() / 2 + ModConfig.chargeBarOffsetY;

        // At 50% opacity, alpha is round(127.5) = 128, shifted into the top byte.
        int border = (alpha << 24) | BORDER;
        int track = (alpha << 24) | TRACK;
        int base = (alpha << 24) | (AutoDraw.isFullyDrawn() ? FILL_READY : FILL);
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, border);
        context.method_25294(x, y, x + width, y + height, track);
        // A width of 80 at progress 0.5 fills 40 pixels; a progress small enough to round to 0
        // draws no fill.
        int filled = Math.round(width * progress);
        if (filled > 0) {
            context.method_25294(x, y, x + filled, y + height, base);
        }
    }
}
