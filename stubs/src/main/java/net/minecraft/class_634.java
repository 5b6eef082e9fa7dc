// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ClientPlayNetworkHandler, present while the client is connected.
package net.minecraft;

public class class_634 {
}
