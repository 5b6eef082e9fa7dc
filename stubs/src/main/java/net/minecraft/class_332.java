// Stand-in for Minecraft 1.21.1 (the real game can't be had here): DrawContext; the renderer draws nothing.
package net.minecraft;

public class class_332 {
    /**
     * Empty body: nothing is filled or drawn in this stub, unlike the game, which fills the
     * rectangle with the colour.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth,
                             int regionHeight, int textureWidth, int textureHeight) {
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
    }
}
