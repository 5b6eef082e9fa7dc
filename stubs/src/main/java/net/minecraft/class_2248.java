// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Block.
package net.minecraft;

import net.minecraft.world.level.block.state.BlockState;

public class class_2248 {
    private final BlockState defaultState = new BlockState(this);

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.method_10221(this));
    }
}
