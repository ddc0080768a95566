// Stand-in for Minecraft's ItemStack (intermediary class_1799); a crossbow's loaded state lives on it.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792());

    private final class_1792 item;
    public boolean charged;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return this == field_8037;
    }

    public class_1839 method_7976() {
        return item.useAction();
    }

    public int method_7935(class_1309 user) {
        // 72000 for any use action here; Minecraft gives a crossbow its pull time plus 3.
        return method_7976() == class_1839.NONE ? 0 : 72000;
    }
}
