// Stand-in for NeoForge (the real one can't be had here): an entity is added to a level, new or loaded from disk; cancelling keeps it out.
package net.neoforged.neoforge.event.entity;

import net.minecraft.class_1297;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityJoinLevelEvent extends Event implements ICancellableEvent {
    private final class_1297 entity;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(class_1297 entity, boolean loadedFromDisk) {
        this.entity = entity;
        this.loadedFromDisk = loadedFromDisk;
    }

    public class_1297 getEntity() {
        return entity;
    }

    public boolean loadedFromDisk() {
        return loadedFromDisk;
    }
}
