// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Recipe.
package net.minecraft;

public interface class_1860<C> {
    class_1799 method_8110(class_7225.class_7874 registries);
}
