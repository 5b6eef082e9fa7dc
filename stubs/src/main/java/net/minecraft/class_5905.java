// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TitleFadeS2CPacket.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596 {
    @Override
    public String toString() {
        return "title times: " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
