// Stand-in for NeoForge (the real one can't be had here): sends payloads; to the server over the in-process connection here.
package net.neoforged.neoforge.network;

import net.minecraft.class_8710;

import standin.PayloadChannel;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(class_8710 payload) {
        PayloadChannel.sendToServer(payload);
    }
}
