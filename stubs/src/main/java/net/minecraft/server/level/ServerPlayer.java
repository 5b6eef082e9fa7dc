// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerPlayer under its Mojang name, the player object the stand-in server creates.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer extends class_3222 {
    public ServerPlayer(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(server, profile, permissionLevel);
    }
}
