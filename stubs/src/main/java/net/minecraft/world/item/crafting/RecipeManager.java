// Stand-in for Minecraft 1.21.1 (the real game can't be had here): RecipeManager under its Mojang name, the object the stand-in server creates.
package net.minecraft.world.item.crafting;

import net.minecraft.class_1863;

public class RecipeManager extends class_1863 {
}
