// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ContainerWidget, a widget holding child elements.
package net.minecraft;

public abstract class class_9017 extends class_339 implements class_4069 {
    protected class_364 focused;

    public class_9017(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = class_4069.refocus(this.focused, focused);
    }

    /** Losing the focus takes it from the focused child too. */
    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
        if (!focused) {
            method_25395(null);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return class_4069.super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return class_4069.super.method_25400(chr, modifiers);
    }
}
