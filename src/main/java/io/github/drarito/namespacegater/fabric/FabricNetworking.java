/*
 * Makes five client-to-server payload types known to Fabric, each with its stream codec. It then
 * attaches a receiver for each type that forwards the decoded payload and the sending player to
 * the matching NetworkHandlers method. All codec registrations come before the receivers, so
 * packets of each type can be decoded once they are received. Adding a payload needs both a type
 * registration and a receiver.
 */
package io.github.drarito.namespacegater.fabric;

import io.github.drarito.namespacegater.network.DeleteStagePayload;
import io.github.drarito.namespacegater.network.NetworkHandlers;
import io.github.drarito.namespacegater.network.SaveStageConfigPayload;
import io.github.drarito.namespacegater.network.ToggleModLockPayload;
import io.github.drarito.namespacegater.network.UpdateGlobalSettingsPayload;
import io.github.drarito.namespacegater.network.UpdateStagePayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/** Registers the client-to-server payload types and their server receivers. */
final class FabricNetworking {

    private FabricNetworking() {}

    static void register() {
        // The TYPE and STREAM_CODEC pair tells Fabric how to read each payload from the client's
        // packet.
        PayloadTypeRegistry.playC2S().register(UpdateGlobalSettingsPayload.TYPE, UpdateGlobalSettingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(ToggleModLockPayload.TYPE, ToggleModLockPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveStageConfigPayload.TYPE, SaveStageConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateStagePayload.TYPE, UpdateStagePayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(DeleteStagePayload.TYPE, DeleteStagePayload.STREAM_CODEC);

        // The player comes from the networking context, so handlers act on the actual sender
        // rather than on anything carried inside the payload.
        ServerPlayNetworking.registerGlobalReceiver(UpdateGlobalSettingsPayload.TYPE,
                (payload, context) -> NetworkHandlers.handleUpdateGlobalSettings(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(ToggleModLockPayload.TYPE,
                (payload, context) -> NetworkHandlers.handleToggleModLock(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(SaveStageConfigPayload.TYPE,
                (payload, context) -> NetworkHandlers.handleSaveStageConfig(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(UpdateStagePayload.TYPE,
                (payload, context) -> NetworkHandlers.handleUpdateStage(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(DeleteStagePayload.TYPE,
                (payload, context) -> NetworkHandlers.handleDeleteStage(context.player(), payload));
    }
}
