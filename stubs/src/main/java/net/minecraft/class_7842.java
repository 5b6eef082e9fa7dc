// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TextWidget, a line of text that takes no input.
package net.minecraft;

public class class_7842 extends class_339 {
    public class_7842(int width, int height, class_2561 message, class_327 font) {
        super(0, 0, width, height, message);
        field_22763 = false;
    }

    /** alignLeft; alignment only matters when drawing. */
    public class_7842 method_48597() {
        return this;
    }

    /** setTextColor; colour only matters when drawing. */
    public class_7842 method_46438(int color) {
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
