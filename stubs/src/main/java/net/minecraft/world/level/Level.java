// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Level under its Mojang name, between class_1937 and class_3218 in one chain.
package net.minecraft.world.level;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level extends class_1937 {
    protected Level(boolean client) {
        super(client);
    }

    public BlockState getBlockState(class_2338 pos) {
        return (BlockState) method_8320(pos);
    }
}
