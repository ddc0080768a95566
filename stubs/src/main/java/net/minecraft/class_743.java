// Stand-in for Minecraft's KeyboardInput (intermediary class_743): movement input read from the movement keys.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    /**
     * Reads no sneak key, unlike Minecraft's keyboard input, which also sets sneaking.
     */
    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = settings.field_1894.method_1434();
        field_3909 = settings.field_1881.method_1434();
        field_3908 = settings.field_1913.method_1434();
        field_3906 = settings.field_1849.method_1434();
        field_3904 = settings.field_1903.method_1434();
        field_3905 = (field_3910 ? 1.0F : 0.0F) - (field_3909 ? 1.0F : 0.0F);
        field_3907 = (field_3908 ? 1.0F : 0.0F) - (field_3906 ? 1.0F : 0.0F);
        if (slowDown) {
            field_3905 *= slowDownFactor;
            field_3907 *= slowDownFactor;
        }
    }
}
