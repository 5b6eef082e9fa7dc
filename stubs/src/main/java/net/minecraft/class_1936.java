// Stand-in for Minecraft 1.21.1 (the real game can't be had here): WorldAccess.
package net.minecraft;

public interface class_1936 {
    boolean method_8608();
}
