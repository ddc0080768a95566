/*
 * Checks the charge bar by rendering frames and reading pixel colours. The filled share of the
 * bar's middle row follows the draw and turns gold at full draw. Nothing shows at the bar's centre
 * when the bar is off, when the HUD is hidden or when a screen is open.
 */
package com.yourname.intervalbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.yourname.intervalbow.config.ModConfig;

import java.awt.image.BufferedImage;
import java.util.stream.IntStream;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ChargeBarTest extends GameTest {
    // Centred on the 640x360 screen plus the offsets below: x 310 to 350, y 188 to 192.
    private static final int X = 310;
    private static final int Y = 188;

    @Test
    void barFillsWithTheDrawAndTurnsGoldAtFullDraw() {
        ModConfig.chargeBarOpacity = 100;
        ModConfig.chargeBarOffsetX = 10;
        ModConfig.chargeBarOffsetY = 8;
        ModConfig.chargeBarWidth = 40;
        ModConfig.chargeBarHeight = 4;
        run("give main bow", "press use", "tick", "release use", "tick 10");
        // Use is held for the first tick and then 10 more pass, so 11 of 20 ticks are drawn; 11/20
        // of the 40 pixels gives 22 filled and 18 empty.
        assertEquals(22, count(0xFFC8C8C8), "11 of 20 ticks drawn");
        assertEquals(18, count(0xFF303030));
        BufferedImage frame = client.render().image;
        // One black border pixel sits left of the bar, with nothing beyond it.
        assertEquals(0xFF000000, frame.getRGB(X - 1, Y + 4), "border");
        assertEquals(0, frame.getRGB(X - 2, Y + 5));

        run("tick 10");
        assertEquals(40, count(0xFFFFD457));
    }

    @Test
    void barIsNotDrawnWhenOffWithTheHudHiddenOrUnderAScreen() {
        // The default bar spans x 289 to 351, y 198 to 203.
        run("give main bow", "press use", "tick", "release use", "tick 5");
        // Pixel 320,200 lies inside the default bar, so it serves as the probe for every case.
        assertNotEquals(0, client.render().image.getRGB(320, 200));
        ModConfig.chargeBarEnabled = false;
        assertEquals(0, client.render().image.getRGB(320, 200));
        ModConfig.chargeBarEnabled = true;
        run("press f1");
        assertEquals(0, client.render().image.getRGB(320, 200));
        // The second F1 shows the HUD again, so only the open screen can hide the bar in the last
        // check.
        run("press f1");
        client.method_1507(new class_437(class_2561.method_43470("empty")) {
        });
        assertEquals(0, client.render().image.getRGB(320, 200));
    }

    private long count(int argb) {
        BufferedImage frame = client.render().image;
        // Scans row Y+2 from the left border column X-1 through X+40.
        return IntStream.range(X - 1, X + 41).filter(x -> frame.getRGB(x, Y + 2) == argb).count();
    }
}
