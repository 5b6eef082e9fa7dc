/*
 * Implements the NetworkManager interface for NeoForge by passing each client-to-server payload
 * straight to NeoForge's PacketDistributor.
 */
package io.github.drarito.namespacegater.neoforge.client.network;

import io.github.drarito.namespacegater.network.NetworkManager;

import net.minecraft.class_8710;
import net.neoforged.neoforge.network.PacketDistributor;

public final class NeoForgeNetworkManager implements NetworkManager {

    @Override
    public void sendToServer(class_8710 payload) {
        PacketDistributor.sendToServer(payload);
    }
}
