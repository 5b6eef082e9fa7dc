// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerWorld, the overworld of the stand-in server.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class class_3218 extends Level {
    private final MinecraftServer server;
    private final class_26 stateManager;
    private final class_5579<class_1297> entityManager;

    public class_3218(MinecraftServer server, Path dataFolder) {
        super(false);
        this.server = server;
        this.stateManager = new class_26(dataFolder, server.method_30611());
        this.entityManager = new class_5579<>(server);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return stateManager;
    }

    public class_5579<class_1297> entityManager() {
        return entityManager;
    }

    /** Spawns a new entity; false when something turned it away. */
    public boolean method_8649(class_1297 entity) {
        return entityManager.method_31820(entity, false);
    }
}
