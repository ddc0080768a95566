// Stand-in for Minecraft's KeyBinding (intermediary class_304): a key code, its held state and its counted presses.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public final int code;
    public int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
