// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ActionResult.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814
}
