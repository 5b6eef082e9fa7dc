// Stand-in for the Fabric API (the real one can't be had here): server-side receivers of client payloads.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

import standin.PayloadChannel;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Fails for a type not registered client-to-server first. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                       PlayPayloadHandler<T> handler) {
        PayloadChannel.receive(type, (payload, player) -> handler.receive(payload, new Context(player)));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
