// Stand-in for Minecraft 1.21.1 (the real game can't be had here): LivingEntity under its Mojang name, between class_1309 and class_1657 in one chain.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends class_1309 {
    public LivingEntity(class_1299<?> type, class_1937 world) {
        this(type, world, UUID.randomUUID());
    }

    protected LivingEntity(class_1299<?> type, class_1937 world, UUID uuid) {
        super(type, world, uuid);
    }

    public ItemStack getMainHandItem() {
        return (ItemStack) method_6047();
    }
}
