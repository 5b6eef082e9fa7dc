/*
 * Shared fixtures for the server-job tests of both loaders: a stages.json text, a starter that
 * writes it and boots a server through a host factory, and helpers that act in the started world.
 * STAGES blocks create and mekanism by default, gives mekanism its own refusal text, and ties each
 * stage to a different trigger type (BREAK, KILL, INTERACT), so each trigger can be fired on its
 * own. run slices the player's seen list to return only what one command produced. place keeps a
 * shared counter so each block lands on a fresh position.
 */
package io.github.drarito.namespacegater;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import standin.Host;

/** The stages and the player's moves that the server-job tests of both loaders share. */
public final class JobFixtures {

    private JobFixtures() {}

    /**
     * stage1 also denies create:wrench, has a two-line unblock message that starts with an & code,
     * and runs say %player% as its action. stage3 unblocks nothing.
     */
    public static final String STAGES = """
            {"blockedByDefault": ["create", "mekanism"],
             "enforcement": {"blockedMessage": "&cLocked"},
             "blockedMessages": {"mekanism": "No Mekanism yet"},
             "stages": [
              {"id": "stage1", "unblocks": ["create"], "denyExtra": ["create:wrench"],
               "unblockMessage": ["&6Create!", "Build away"],
               "triggerType": "BREAK", "triggerTarget": "minecraft:stone", "actionCommand": "say %player%"},
              {"id": "stage2", "unblocks": ["mekanism"], "triggerType": "KILL", "triggerTarget": "minecraft:zombie"},
              {"id": "stage3", "triggerType": "INTERACT", "triggerTarget": "minecraft:oak_door"}]}
            """;

    /** Writes stages.json (unless null) under run and starts a server through the host made by loader. */
    public static MinecraftServer start(Path run, String stages, BiFunction<ClassLoader, Path, Host> loader)
            throws IOException {
        if (stages != null) {
            Files.createDirectories(run.resolve("config/namespacegater"));
            Files.writeString(run.resolve("config/namespacegater/stages.json"), stages);
        }
        // The host gets this class's own class loader together with the run folder.
        return loader.apply(JobFixtures.class.getClassLoader(), run).startServer();
    }

    public static class_3222 op(MinecraftServer server) {
        // Returns the first entry of the server's player list; the server tests run their
        // level-two commands as this player.
        return server.method_3760().method_14571().get(0);
    }

    public static List<String> run(class_3222 player, String command) {
        // Only messages added after this point are returned, so chat from joining or earlier
        // commands is left out, and the copy keeps later messages out of the result.
        int before = player.seen.size();
        player.method_5682().method_3734().method_44252(player.method_5671(), command);
        return List.copyOf(player.seen.subList(before, player.seen.size()));
    }

    public static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    /**
     * Shared by every test and never reset, so positions keep climbing along z at x 0, y 64; the
     * first call places at z 1.
     */
    public static int placed;

    public static class_2338 place(MinecraftServer server, String block) {
        class_2338 pos = new class_2338(0, 64, ++placed);
        server.method_30002().method_8652(pos,
                class_7923.field_41175.method_10223(class_2960.method_60654(block)).method_9564(), 3);
        return pos;
    }

    public static class_1297 spawn(MinecraftServer server, String type) {
        // The entity is created in the same world that place uses and is added there, so callers
        // can attack or use it at once.
        class_1297 entity = class_7923.field_41177.method_10223(class_2960.method_60654(type))
                .method_5883(server.method_30002());
        server.method_30002().method_8649(entity);
        return entity;
    }

}
