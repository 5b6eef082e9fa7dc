package io.github.drarito.namespacegater.fabric.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.drarito.namespacegater.gui.AdminScreen;

/** Mod Menu entry point exposing the admin screen as this mod's config screen. */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen constructor takes the parent screen, matching the factory's single argument.
        return AdminScreen::new;
    }
}
