// Stand-in for Minecraft's DrawContext (intermediary class_332): draws into an image in screen pixels.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    public final BufferedImage image;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    /** Blends the ARGB colour over what is there. */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int rgb) {
        // Widths here come from an AWT sans-serif font, so they differ from widths measured with
        // Minecraft's own font.
        int width = image.createGraphics().getFontMetrics(textRenderer.font).stringWidth(text.getString());
        method_51433(textRenderer, text.getString(), centerX - width / 2, y, rgb, true);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int rgb, boolean shadow) {
        Graphics2D g = image.createGraphics();
        g.setFont(textRenderer.font);
        int baseline = y + g.getFontMetrics().getAscent();
        if (shadow) {
            g.setColor(new Color((rgb & 0xFCFCFC) >> 2));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(rgb));
        g.drawString(text, x, baseline);
        int end = x + g.getFontMetrics().stringWidth(text);
        g.dispose();
        return end;
    }
}
