// Stand-in for Minecraft 1.21.1 (the real game can't be had here): CommandManager: the server's dispatcher with the vanilla commands this stand-in has (reload, stop, say <word>).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(MinecraftServer server) {
        dispatcher.register(method_9247("reload").requires(s -> s.method_9259(2)).executes(c -> {
            c.getSource().method_9226(() -> class_2561.method_43470("Reloading!"), true);
            server.reload();
            return 1;
        }));
        dispatcher.register(method_9247("stop").requires(s -> s.method_9259(4)).executes(c -> {
            c.getSource().method_9226(() -> class_2561.method_43470("Stopping the server"), true);
            server.method_3747();
            return 1;
        }));
        // One word only: the stand-in's dispatcher has no greedy strings.
        dispatcher.register(method_9247("say").requires(s -> s.method_9259(2))
                .then(method_9244("message", StringArgumentType.word()).executes(class_2170::say)));
    }

    private static int say(com.mojang.brigadier.context.CommandContext<class_2168> context) {
        context.getSource().method_9211().method_3760().method_43514(
                class_2561.method_43470("[Server] " + context.getArgument("message", String.class)), false);
        return 1;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** Runs a command line, a leading slash allowed; a failure is told to the source. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    public enum class_5364 {
        field_25419, field_25420, field_25421
    }
}
