// Stand-in for Minecraft's UseAction (intermediary class_1839): BOW, CROSSBOW, or NONE for items with no such use.
package net.minecraft;

public enum class_1839 {
    NONE, field_8953, field_8947
}
