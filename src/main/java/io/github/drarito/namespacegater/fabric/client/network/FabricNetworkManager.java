/*
 * Client-side NetworkManager that hands each payload to ClientPlayNetworking.send for delivery to
 * the connected server.
 */
package io.github.drarito.namespacegater.fabric.client.network;

import io.github.drarito.namespacegater.network.NetworkManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

/** Sends client payloads through {@link ClientPlayNetworking}. */
public final class FabricNetworkManager implements NetworkManager {

    @Override
    public void sendToServer(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }
}
