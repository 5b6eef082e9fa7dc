// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Packet, what the server sends a client; toString is what the player sees.
package net.minecraft;

public interface class_2596 {
}
