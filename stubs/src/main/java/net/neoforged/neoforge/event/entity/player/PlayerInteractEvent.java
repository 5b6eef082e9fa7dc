// Stand-in for NeoForge (the real one can't be had here): a player's clicks; cancelling stops the interaction, with the cancellation result given back.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * getPos gives null for RightClickItem and EntityInteract here, unlike NeoForge, which gives the
 * block position of the player or of the target. No getHand is offered either, while NeoForge's
 * event has one.
 */
public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    private final class_1268 hand;
    private final class_2338 pos;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, class_1268 hand, class_2338 pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public Level getLevel() {
        return (Level) getEntity().method_37908();
    }

    public class_2338 getPos() {
        return pos;
    }

    public ItemStack getItemStack() {
        return (ItemStack) getEntity().method_5998(hand);
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        this.cancellationResult = result;
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, class_2338 pos) {
            super(player, class_1268.field_5808, pos);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, class_1268 hand, class_2338 pos) {
            super(player, hand, pos);
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, class_1268 hand) {
            super(player, hand, null);
        }
    }

    /** Right-click on an entity. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final class_1297 target;

        public EntityInteract(Player player, class_1268 hand, class_1297 target) {
            super(player, hand, null);
            this.target = target;
        }

        public class_1297 getTarget() {
            return target;
        }
    }

    /** Right-click at a spot on an entity, fired before EntityInteract. */
    public static class EntityInteractSpecific extends EntityInteract {
        public EntityInteractSpecific(Player player, class_1268 hand, class_1297 target) {
            super(player, hand, target);
        }
    }
}
