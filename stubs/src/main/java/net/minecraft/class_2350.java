// Stand-in for Minecraft's Direction (intermediary class_2350).
package net.minecraft;

public enum class_2350 {
    /**
     * Only UP here; Minecraft's Direction has all six faces.
     */
    UP
}
