// Stand-in for NeoForge (the real one can't be had here): block events; cancelling stops the break or placement.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_1297;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * The base class implements ICancellableEvent, so every event here can be cancelled. In NeoForge,
 * BlockEvent itself is not cancellable, and cancelling comes with subclasses such as BreakEvent
 * and EntityPlaceEvent.
 */
public abstract class BlockEvent extends Event implements ICancellableEvent {
    private final class_1936 level;
    private final class_2338 pos;
    private final BlockState state;

    protected BlockEvent(class_1936 level, class_2338 pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public class_1936 getLevel() {
        return level;
    }

    public class_2338 getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(class_1936 level, class_2338 pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final class_1297 entity;

        public EntityPlaceEvent(class_1936 level, class_2338 pos, BlockState placed, class_1297 entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        public class_1297 getEntity() {
            return entity;
        }

        public BlockState getPlacedBlock() {
            return getState();
        }
    }
}
