// Stand-in for Minecraft 1.21.1 (the real game can't be had here): RegistryByteBuf, the buffer play payloads are written to.
package net.minecraft;

public class class_9129 extends class_2540 {
}
