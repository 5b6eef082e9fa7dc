// Stand-in for Minecraft 1.21.1 (the real game can't be had here): InteractionResult under its Mojang name.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
