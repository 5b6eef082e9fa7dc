/*
 * Binds each client-to-server payload type to its stream codec and to a matching handler in
 * NetworkHandlers, all under network version "1". The registration runs when NeoForge fires
 * RegisterPayloadHandlersEvent on the mod bus. Each lambda only casts the sending player and
 * passes it on together with the decoded payload, leaving every check and state change to
 * NetworkHandlers.
 */
package io.github.drarito.namespacegater.neoforge;

import io.github.drarito.namespacegater.network.DeleteStagePayload;
import io.github.drarito.namespacegater.network.NetworkHandlers;
import io.github.drarito.namespacegater.network.SaveStageConfigPayload;
import io.github.drarito.namespacegater.network.ToggleModLockPayload;
import io.github.drarito.namespacegater.network.UpdateGlobalSettingsPayload;
import io.github.drarito.namespacegater.network.UpdateStagePayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the five client → server packets through NeoForge's payload
 * registrar ({@link RegisterPayloadHandlersEvent}). Each handler funnels into the
 * loader-agnostic {@link NetworkHandlers}.
 */
final class NeoForgeNetworking {

    /**
     * Version handed to the registrar, which NeoForge compares between client and server when
     * checking that both sides use matching payloads.
     */
    private static final String NETWORK_VERSION = "1";

    private NeoForgeNetworking() {}

    static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(NETWORK_VERSION);
        // These payloads are registered play-to-server only, so the sender is always a server-side
        // player and each cast holds.

        registrar.playToServer(UpdateGlobalSettingsPayload.TYPE, UpdateGlobalSettingsPayload.STREAM_CODEC,
                (payload, context) -> NetworkHandlers.handleUpdateGlobalSettings((ServerPlayer) context.player(), payload));

        // Each registration pairs the payload's TYPE id with its STREAM_CODEC, which decodes the
        // incoming bytes into the payload object before the handler is called.
        registrar.playToServer(ToggleModLockPayload.TYPE, ToggleModLockPayload.STREAM_CODEC,
                (payload, context) -> NetworkHandlers.handleToggleModLock((ServerPlayer) context.player(), payload));

        registrar.playToServer(SaveStageConfigPayload.TYPE, SaveStageConfigPayload.STREAM_CODEC,
                (payload, context) -> NetworkHandlers.handleSaveStageConfig((ServerPlayer) context.player(), payload));

        registrar.playToServer(UpdateStagePayload.TYPE, UpdateStagePayload.STREAM_CODEC,
                (payload, context) -> NetworkHandlers.handleUpdateStage((ServerPlayer) context.player(), payload));

        registrar.playToServer(DeleteStagePayload.TYPE, DeleteStagePayload.STREAM_CODEC,
                (payload, context) -> NetworkHandlers.handleDeleteStage((ServerPlayer) context.player(), payload));
    }
}
