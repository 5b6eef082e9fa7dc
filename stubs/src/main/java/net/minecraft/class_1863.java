// Stand-in for Minecraft 1.21.1 (the real game can't be had here): RecipeManager, the recipes in force.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class class_1863 {
    private List<class_8786<?>> recipes = List.of();

    public Collection<class_8786<?>> method_8126() {
        return Collections.unmodifiableList(recipes);
    }

    /** The recipes sent to clients. */
    public Collection<class_8786<?>> method_59822() {
        return method_8126();
    }

    /** Replaces every recipe. */
    public void method_20702(Iterable<class_8786<?>> entries) {
        List<class_8786<?>> next = new ArrayList<>();
        entries.forEach(next::add);
        recipes = next;
    }
}
