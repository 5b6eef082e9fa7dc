// Stand-in for Minecraft 1.21.1's server (the real game can't be had here): one overworld, the
// connected players, the recipes of the content file, the command manager and the saved data of a
// world folder. The loader joins through standin.LoaderHooks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2788;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_7225;
import net.minecraft.server.level.ServerPlayer;

import standin.Content;
import standin.LoaderHooks;

public class MinecraftServer {
    private final Path worldDir;
    private final LoaderHooks hooks;
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private final class_2170 commandManager;
    private class_1863 recipeManager;
    private boolean running;

    public MinecraftServer(Path worldDir, LoaderHooks hooks) {
        Content.load();
        this.worldDir = worldDir;
        try {
            java.nio.file.Files.createDirectories(worldDir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        this.hooks = hooks;
        this.overworld = new class_3218(this, worldDir.resolve("data"));
        this.commandManager = new class_2170(this);
    }

    /** Loads the data (recipes), registers the commands and starts. */
    public void start() {
        class_1863 recipes = Content.recipes();
        hooks.reloading(this, recipes);
        recipeManager = recipes;
        hooks.registerCommands(commandManager.method_9235());
        running = true;
        System.out.println("[Server] Done: server started on world " + worldDir);
        hooks.started(this);
    }

    /** Connects a player; level 4 makes an operator. */
    public class_3222 join(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new ServerPlayer(this, new GameProfile(id, name), permissionLevel);
        playerManager.method_14571().add(player);
        overworld.entityManager().method_31820(player, false);
        System.out.println("[Server] " + name + " joined the game");
        return player;
    }

    /** The data-pack reload: fresh recipes from the content, the loader told, clients resynced. */
    public void reload() {
        class_1863 fresh = Content.recipes();
        hooks.reloading(this, fresh);
        recipeManager = fresh;
        hooks.reloaded(this);
        playerManager.method_14581(new class_2788(recipeManager.method_59822()));
    }

    /** Stops: saved data written, then the loader told. */
    public void method_3747() {
        if (!running) {
            return;
        }
        running = false;
        overworld.method_17983().method_125();
        hooks.stopped(this);
        System.out.println("[Server] Stopped");
    }

    public boolean method_3806() {
        return running;
    }

    /** One game tick. */
    public void tick() {
        overworld.tick();
    }

    public LoaderHooks hooks() {
        return hooks;
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_7225.class_7874 method_30611() {
        return registries;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4);
    }

    public class_2170 method_3734() {
        return commandManager;
    }
}
