// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Screen. Set on the client it is given the client and the
// window size; the first time it builds its children (init), later it only lays them out again, so its state survives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        if (initialized) {
            method_48640();
        } else {
            method_25426();
        }
        initialized = true;
    }

    protected void method_25426() {
    }

    protected void method_48640() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {
        children.remove(child);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = class_4069.refocus(this.focused, focused);
    }

    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    /** Escape closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    public void method_52752(class_332 context) {
    }

    /** hasShiftDown. */
    public static boolean method_25442() {
        return class_310.method_1551().isKeyDown(340) || class_310.method_1551().isKeyDown(344);
    }

    /** hasControlDown. */
    public static boolean method_25441() {
        return class_310.method_1551().isKeyDown(341) || class_310.method_1551().isKeyDown(345);
    }
}
