// Stand-in for Minecraft 1.21.1 (the real game can't be had here): NarrationMessageBuilder; nothing is narrated here.
package net.minecraft;

public interface class_6382 {
}
