// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ResourceManager under its Mojang name; the stand-in's data packs hold nothing to read.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
