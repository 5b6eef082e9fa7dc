// Stand-in for Minecraft 1.21.1 (the real game can't be had here): SynchronizeRecipesS2CPacket.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public record class_2788(List<class_8786<?>> recipes) implements class_2596 {
    public class_2788(Collection<class_8786<?>> recipes) {
        this(List.copyOf(recipes));
    }

    @Override
    public String toString() {
        return "recipes synced: " + recipes.size();
    }
}
