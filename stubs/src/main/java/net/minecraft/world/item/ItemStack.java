// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ItemStack under its Mojang name, one object with class_1799.
package net.minecraft.world.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class ItemStack extends class_1799 {
    public ItemStack(class_1792 item, int count) {
        super(item, count);
    }
}
