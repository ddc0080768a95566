// Stand-in for Minecraft's GameOptions (intermediary class_315): the HUD switch and the game's key bindings (GLFW codes; 0 and 1 are the mouse buttons).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1904 = new class_304("key.use", 1, "key.categories.gameplay");
    public final class_304 field_1886 = new class_304("key.attack", 0, "key.categories.gameplay");
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final List<class_304> allKeys = new ArrayList<>(List.of(
            field_1904, field_1886, field_1894, field_1881, field_1913, field_1849, field_1903));

    /**
     * Reads no options file, unlike Minecraft's GameOptions, which loads saved settings and key
     * codes when built.
     */
    public class_315() {
        allKeys.addAll(KeyBindingHelper.KEYS);
    }
}
