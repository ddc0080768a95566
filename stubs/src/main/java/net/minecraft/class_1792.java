// Stand-in for Minecraft's Item (intermediary class_1792); a plain item has no use action.
package net.minecraft;

public class class_1792 {
    public class_1839 useAction() {
        return class_1839.NONE;
    }

    /** Items with a use action start being used; others pass. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (stack.method_7976() == class_1839.NONE) {
            return class_1271.method_22430(stack);
        }
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }
}
