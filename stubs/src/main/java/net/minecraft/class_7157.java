// Stand-in for Minecraft 1.21.1 (the real game can't be had here): CommandRegistryAccess, handed to command registration.
package net.minecraft;

public interface class_7157 {
}
