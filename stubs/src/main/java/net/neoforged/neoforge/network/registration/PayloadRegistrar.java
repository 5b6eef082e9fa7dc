// Stand-in for NeoForge (the real one can't be had here): registers payload types with their codec and handler.
package net.neoforged.neoforge.network.registration;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.PayloadChannel;

public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public String version() {
        return version;
    }

    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        PayloadChannel.register(type, codec);
        PayloadChannel.receive(type, (payload, player) -> handler.handle(payload, () -> player));
        return this;
    }
}
