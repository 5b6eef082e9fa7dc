// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ShapelessRecipe, reduced to its result.
package net.minecraft;

import net.minecraft.world.item.ItemStack;

public record class_1867(class_1792 result) implements class_1860<Object> {
    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return new ItemStack(result, 1);
    }
}
