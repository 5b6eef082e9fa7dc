// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ScreenRect, left, top, width and height; the record's
// components carry the names of the game's accessors.
package net.minecraft;

public record class_8030(int method_49620, int method_49618, int comp_1196, int comp_1197) {
    public int method_49619() {
        return method_49618 + comp_1197;
    }
}
