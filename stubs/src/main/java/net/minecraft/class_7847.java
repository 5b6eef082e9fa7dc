// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Positioner, where a widget sits in its grid cell.
package net.minecraft;

public class class_7847 {
    float alignX;

    /** alignHorizontalCenter. */
    public class_7847 method_46467() {
        alignX = 0.5F;
        return this;
    }
}
