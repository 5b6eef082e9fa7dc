// Stand-in for Mod Menu's API (the real one can't be had here): the modmenu entrypoint, offering a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The factory of the mod's config screen; by default the mod has none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
