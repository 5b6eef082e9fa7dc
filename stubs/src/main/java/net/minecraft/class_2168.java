// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerCommandSource: who runs a command. Feedback goes to the player, or is printed for the console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int required) {
        return level >= required;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        show(feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        show("error: " + error.getString());
    }

    private void show(String line) {
        if (player != null) {
            player.show(line);
        } else {
            System.out.println("[Server] " + line);
        }
    }
}
