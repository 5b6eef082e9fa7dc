// Stand-in for Minecraft 1.21.1 (the real game can't be had here): DamageSource under its Mojang name: what dealt a death blow.
package net.minecraft.world.damagesource;

import net.minecraft.class_1297;

public record DamageSource(class_1297 getEntity) {
}
