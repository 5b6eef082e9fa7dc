// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerEntityManager, the entities of a world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_5579<T extends class_5568> {
    private final MinecraftServer server;
    private final List<T> entities = new ArrayList<>();

    public class_5579(MinecraftServer server) {
        this.server = server;
    }

    /** Adds an entity, new or loaded from disk (existing); false when it is turned away or already there. */
    public boolean method_31820(T entity, boolean existing) {
        if (entities.contains(entity)
                || (entity instanceof class_1297 e && !server.hooks().entityJoin(e, existing))) {
            return false;
        }
        return entities.add(entity);
    }

    public List<T> entities() {
        return entities;
    }
}
