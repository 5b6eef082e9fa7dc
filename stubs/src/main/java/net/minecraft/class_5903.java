// Stand-in for Minecraft 1.21.1 (the real game can't be had here): SubtitleS2CPacket.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596 {
    @Override
    public String toString() {
        return "subtitle: " + text.getString();
    }
}
