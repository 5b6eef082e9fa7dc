// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ProfilerFiller under its Mojang name; nothing is profiled.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
