// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Player under its Mojang name, one chain with class_1657.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;

public abstract class Player extends class_1657 {
    protected Player(class_1937 world, GameProfile profile, int permissionLevel) {
        super(world, profile, permissionLevel);
    }
}
