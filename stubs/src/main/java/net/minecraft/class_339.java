// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a box with a message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    /**
     * Ignores visibility and the active flag, both of which Minecraft's widget checks before
     * testing the box.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
    }
}
