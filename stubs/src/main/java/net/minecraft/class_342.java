// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): typed characters append, Backspace (259) deletes.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Appends any character without limit; Minecraft's field rejects invalid characters and stops
     * at its maximum length, 32 by default.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259 || text.isEmpty()) {
            return false;
        }
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        context.method_51433(textRenderer, text, x + 4, y + (height - 9) / 2, 0xE0E0E0, true);
    }
}
