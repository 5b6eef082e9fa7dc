// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ClickableWidget, a widget with a place, a size and a message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public int field_22758;
    public int field_22759;
    /** active: takes clicks. */
    public boolean field_22763 = true;
    /** visible. */
    public boolean field_22764 = true;
    private int x;
    private int y;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_48229(int x, int y) {
        method_46421(x);
        method_46419(y);
    }

    public int method_25364() {
        return field_22759;
    }

    public int method_55442() {
        return x + field_22758;
    }

    public void method_25358(int width) {
        field_22758 = width;
    }

    public void method_55445(int width, int height) {
        field_22758 = width;
        field_22759 = height;
    }

    public void method_55444(int width, int height, int x, int y) {
        method_55445(width, height);
        method_48229(x, y);
    }

    public class_8030 method_48202() {
        return new class_8030(x, y, field_22758, field_22759);
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Only visibility is checked here; unlike the game, no hovered state is worked out before
     * drawing.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758
                && mouseY < y + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) {
            return false;
        }
        // No click sound is played here, unlike the game, whose widgets play one before running
        // the click.
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick. */
    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}
