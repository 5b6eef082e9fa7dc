// Stand-in for NeoForge (the real one can't be had here): a player attacks an entity; cancelling stops the attack.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.class_1297;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class AttackEntityEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final class_1297 target;

    public AttackEntityEvent(Player player, class_1297 target) {
        this.player = player;
        this.target = target;
    }

    public Player getEntity() {
        return player;
    }

    public class_1297 getTarget() {
        return target;
    }
}
