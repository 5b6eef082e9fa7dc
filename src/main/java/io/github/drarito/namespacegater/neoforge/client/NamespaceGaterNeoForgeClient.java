package io.github.drarito.namespacegater.neoforge.client;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.gui.AdminScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only entry point, so the screen classes are loaded only on the client.
 */
@Mod(value = NamespaceGater.MOD_ID, dist = Dist.CLIENT)
public final class NamespaceGaterNeoForgeClient {

    public NamespaceGaterNeoForgeClient(ModContainer container) {
        // The factory's own container argument is unused, and the admin screen opens over the
        // calling screen.
        IConfigScreenFactory factory = (modContainer, parentScreen) -> new AdminScreen(parentScreen);
        container.registerExtensionPoint(IConfigScreenFactory.class, () -> factory);
    }
}
