// Stand-in for Minecraft's LivingEntity (intermediary class_1309): two hands, item use and hurt time.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    public int field_6235;
    public final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private int useTimeLeft;

    protected class_1309(UUID uuid, class_1937 world) {
        super(uuid, world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    public int method_6014() {
        return useTimeLeft;
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            activeHand = hand;
            activeItem = stack;
            useTimeLeft = stack.method_7935(this);
        }
    }

    public void method_6075() {
        if (method_6115()) {
            activeItem.method_7909().method_7840(activeItem, method_37908(), this, useTimeLeft);
        }
        method_6021();
    }

    public void method_6021() {
        activeItem = class_1799.field_8037;
        useTimeLeft = 0;
    }

    @Override
    public void method_5773() {
        if (field_6235 > 0) {
            field_6235--;
        }
        // Another stack in the hand, or the use time run out, ends the use.
        if (method_6115() && (method_5998(activeHand) != activeItem || --useTimeLeft <= 0)) {
            method_6021();
        }
        method_6007();
    }

    /**
     * Empty here, unlike Minecraft's LivingEntity, whose movement tick moves the entity and
     * applies its input.
     */
    public void method_6007() {
    }
}
