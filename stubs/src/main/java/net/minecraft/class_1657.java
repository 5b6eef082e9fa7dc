// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.LivingEntity;

public abstract class class_1657 extends LivingEntity {
    private final GameProfile profile;
    private final int permissionLevel;
    private boolean spectator;

    protected class_1657(class_1937 world, GameProfile profile, int permissionLevel) {
        super(class_7923.field_41177.method_10223(class_2960.method_60655("minecraft", "player")), world, profile.getId());
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    /** Shows a message in chat, or above the hotbar when actionBar is true. */
    public abstract void method_7353(class_2561 message, boolean actionBar);

    @Override
    public String toString() {
        return profile.getName();
    }
}
