// Stand-in for Minecraft 1.21.1 (the real game can't be had here): BlockState under its Mojang name, one object with class_2680.
package net.minecraft.world.level.block.state;

import net.minecraft.class_2248;
import net.minecraft.class_2680;

public class BlockState extends class_2680 {
    public BlockState(class_2248 block) {
        super(block);
    }
}
