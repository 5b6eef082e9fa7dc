// Stand-in for Minecraft 1.21.1 (the real game can't be had here): NativeImage, a decoded PNG (its real width and height).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Keeps only the width and height. The game's NativeImage also holds the pixels in native memory
 * and must be closed.
 */
public final class class_1011 {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final int width;
    private final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        BufferedImage image = bytes.length >= 8 && Arrays.equals(Arrays.copyOf(bytes, 8), PNG_SIGNATURE)
                ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
        if (image == null) {
            throw new IOException("Bad PNG file");
        }
        return new class_1011(image.getWidth(), image.getHeight());
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }
}
