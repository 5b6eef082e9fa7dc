// Stand-in for Minecraft 1.21.1 (the real game can't be had here): WorldSavePath, a place inside the world folder.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
