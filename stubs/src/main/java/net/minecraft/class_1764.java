// Stand-in for Minecraft's CrossbowItem (intermediary class_1764): a full pull (25 ticks) loads it, use on a loaded one shoots.
package net.minecraft;

public class class_1764 extends class_1792 {
    @Override
    public class_1839 useAction() {
        return class_1839.field_8947;
    }

    public static boolean method_7781(class_1799 stack) {
        return stack.charged;
    }

    /**
     * Always 25 here; Minecraft shortens the pull with Quick Charge.
     */
    public static int method_7775(class_1799 stack, class_1309 user) {
        return 25;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!stack.charged) {
            return super.method_7836(world, user, hand);
        }
        // The server shoots and unloads; the client's copy follows it.
        if (!world.field_9236) {
            world.shoot(1.0F);
            stack.charged = false;
        }
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (stack.method_7935(user) - remainingUseTicks >= method_7775(stack, user)) {
            stack.charged = true;
        }
    }
}
