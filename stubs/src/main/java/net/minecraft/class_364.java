// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Element, a part of a screen that takes input.
package net.minecraft;

public interface class_364 {
    /** mouseClicked: true when this element took the click. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed, with the GLFW key code. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped. */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    default void method_25365(boolean focused) {
    }

    default boolean method_25370() {
        return false;
    }
}
