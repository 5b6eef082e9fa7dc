// Stand-in for the Fabric API (the real one can't be had here): client-side sending over the in-process connection.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_8710;

import standin.PayloadChannel;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        PayloadChannel.sendToServer(payload);
    }
}
