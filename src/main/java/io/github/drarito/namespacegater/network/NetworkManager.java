/*
 * Sends a custom payload from the client to the server.
 */
package io.github.drarito.namespacegater.network;

import net.minecraft.class_8710;

public interface NetworkManager {
    void sendToServer(class_8710 payload);
}
