// Stand-in for Minecraft's Screen (intermediary class_437): keeps its widgets and hands clicks and keys to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    public final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    /**
     * The title is dropped here, unlike Minecraft's Screen, which keeps it for its title getter
     * and narration.
     */
    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.render(context, field_22793);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                focused = child;
                return child.method_25402(mouseX, mouseY, button);
            }
        }
        return false;
    }

    /** Escape (256) closes the screen when it allows it; other keys go to the focused widget. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
