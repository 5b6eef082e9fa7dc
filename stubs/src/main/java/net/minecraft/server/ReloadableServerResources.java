// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ReloadableServerResources under its Mojang name: the data of one (re)load.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public record ReloadableServerResources(RecipeManager getRecipeManager) {
}
