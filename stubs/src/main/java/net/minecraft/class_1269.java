// Stand-in for Minecraft's ActionResult (intermediary class_1269): PASS, FAIL and CONSUME.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5814, CONSUME
}
