// Stand-in for Minecraft 1.21.1 (the real game can't be had here): LifecycledResourceManager, the data packs of a reload.
package net.minecraft;

public interface class_6860 {
}
