// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): movement input, slowed while using an item.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_744 field_3913;

    public class_746(UUID uuid, class_1937 world, class_1796 cooldowns, class_744 input) {
        super(uuid, world, cooldowns);
        this.field_3913 = input;
    }

    @Override
    public void method_6007() {
        // Input is never sneak-slowed here, and the game's version also moves the player.
        field_3913.method_3129(false, 0.3F);
        if (method_6115()) {
            field_3913.field_3907 *= 0.2F;
            field_3913.field_3905 *= 0.2F;
        }
    }
}
