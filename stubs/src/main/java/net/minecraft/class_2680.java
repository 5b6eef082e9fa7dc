// Stand-in for Minecraft 1.21.1 (the real game can't be had here): BlockState; the stand-in world creates the Mojang-named subclass.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }
}
