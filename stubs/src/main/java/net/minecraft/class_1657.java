// Stand-in for Minecraft's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1796 cooldowns;

    /**
     * Takes the cooldown manager as given; Minecraft's player creates its own.
     */
    protected class_1657(UUID uuid, class_1937 world, class_1796 cooldowns) {
        super(uuid, world);
        this.cooldowns = cooldowns;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }
}
