// Stand-in for Minecraft 1.21.1 (the real game can't be had here): EntityHitResult, the entity a player aimed at.
package net.minecraft;

public record class_3966(class_1297 method_17782) {
}
