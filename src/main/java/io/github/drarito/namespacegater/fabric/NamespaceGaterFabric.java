/*
 * Fabric entry point that registers the gate command, the interaction listeners and the payload
 * receivers. It also ties GateManager to server start, server stop and data pack reloads.
 */
package io.github.drarito.namespacegater.fabric;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.command.GateCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

/** Fabric initializer wiring commands, gating events and the state lifecycle. */
public final class NamespaceGaterFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                GateCommand.register(dispatcher));

        FabricInteractionGate.register();
        FabricNetworking.register();

        ServerLifecycleEvents.SERVER_STARTED.register(GateManager::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> GateManager.onServerStopped());

        // Reloads only when a manager is currently active and the data pack reload succeeded. It
        // passes the server's method_3772 result and true.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> {
            GateManager manager = GateManager.active();
            if (manager != null && success) {
                manager.reload(server.method_3772(), true);
            }
        });
    }
}
