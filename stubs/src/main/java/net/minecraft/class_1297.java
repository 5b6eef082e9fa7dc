// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 implements class_5568 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid;

    public class_1297(class_1299<?> type, class_1937 world, UUID uuid) {
        this.type = type;
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** Permission level 0 unless a player says otherwise. */
    public boolean method_5687(int level) {
        return level <= 0;
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
