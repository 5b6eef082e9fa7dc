// Stand-in for Mod Menu's API (the real one can't be had here): makes a mod's config screen over the mod list.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
