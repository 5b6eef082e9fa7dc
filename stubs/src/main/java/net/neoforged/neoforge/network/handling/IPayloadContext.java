// Stand-in for NeoForge (the real one can't be had here): what a payload handler is told besides the payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    Player player();
}
