// Stand-in for Minecraft 1.21.1 (the real game can't be had here): DataFixTypes; no data is upgraded here.
package net.minecraft;

public enum class_4284 {
    field_45077
}
