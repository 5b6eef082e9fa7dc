// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ParentElement, an element that hands input to its children.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    /** Takes the focus flag from the old child and gives it to the new one, which is returned. */
    static class_364 refocus(class_364 old, class_364 focused) {
        if (old != null && old != focused) {
            old.method_25365(false);
        }
        if (focused != null) {
            focused.method_25365(true);
        }
        return focused;
    }

    /** The first child that takes the click gets the focus. */
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }
}
