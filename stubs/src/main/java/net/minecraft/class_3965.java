// Stand-in for Minecraft 1.21.1 (the real game can't be had here): BlockHitResult, the block a player aimed at.
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;

    public class_3965(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_17777() {
        return pos;
    }
}
