// Stand-in for Minecraft 1.21.1 (the real game can't be had here): BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
