// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TitleS2CPacket.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596 {
    @Override
    public String toString() {
        return "title: " + text.getString();
    }
}
