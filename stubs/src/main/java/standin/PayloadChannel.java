// Part of the stand-in host (the real game and loaders can't be had here): the in-process connection
// of single player. Client-to-server payload types are registered with their codec and receiver; a
// payload sent by the client is encoded, decoded on the server side and handed to the receiver with
// the connected player.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadChannel {
    private record Channel<T extends class_8710>(class_9139<? super class_9129, T> codec,
                                                 BiConsumer<T, class_3222> receiver) {
    }

    private static final Map<class_2960, Channel<?>> SERVERBOUND = new HashMap<>();

    /** The player of the local client while it is connected, else null. */
    public static class_3222 clientPlayer;

    private PayloadChannel() {
    }

    public static <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        if (SERVERBOUND.putIfAbsent(type.comp_2242(), new Channel<>(codec, null)) != null) {
            throw new IllegalArgumentException("Packet type " + type.comp_2242() + " is already registered");
        }
    }

    public static boolean isRegistered(class_8710.class_9154<?> type) {
        return SERVERBOUND.containsKey(type.comp_2242());
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_8710.class_9154<T> type, BiConsumer<T, class_3222> receiver) {
        Channel<T> channel = (Channel<T>) SERVERBOUND.get(type.comp_2242());
        if (channel == null) {
            throw new IllegalArgumentException("Cannot register a receiver for unknown payload type " + type.comp_2242());
        }
        SERVERBOUND.put(type.comp_2242(), new Channel<>(channel.codec(), receiver));
    }

    @SuppressWarnings("unchecked")
    public static void sendToServer(class_8710 payload) {
        if (clientPlayer == null) {
            throw new IllegalStateException("Cannot send packets when not in game");
        }
        Channel<class_8710> channel = (Channel<class_8710>) SERVERBOUND.get(payload.method_56479().comp_2242());
        if (channel == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().comp_2242() + " is not registered");
        }
        class_9129 buf = new class_9129();
        channel.codec().encode(buf, payload);
        class_8710 decoded = channel.codec().decode(buf);
        if (channel.receiver() != null) {
            channel.receiver().accept(decoded, clientPlayer);
        }
    }
}
