// Stand-in for Minecraft's BowItem (intermediary class_1753): power grows with the ticks drawn, full at 20.
package net.minecraft;

public class class_1753 extends class_1792 {
    @Override
    public class_1839 useAction() {
        return class_1839.field_8953;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Power rises linearly here; Minecraft's bow uses (t*t + 2t) / 3 with t = ticks / 20.
        float power = Math.min(1.0F, (stack.method_7935(user) - remainingUseTicks) / 20.0F);
        if (power >= 0.1F) {
            world.shoot(power);
        }
    }
}
