package io.github.drarito.namespacegater.fabric.client;

import net.fabricmc.api.ClientModInitializer;

/** Client entry point; nothing is set up here on Fabric. */
public final class NamespaceGaterFabricClient implements ClientModInitializer {

    /**
     * This satisfies the client entrypoint and does nothing.
     */
    @Override
    public void onInitializeClient() {
        // No client-side setup is done here.
    }
}
