// Stand-in for Minecraft 1.21.1 (the real game can't be had here): EntityLike, what the entity manager stores.
package net.minecraft;

public interface class_5568 {
}
