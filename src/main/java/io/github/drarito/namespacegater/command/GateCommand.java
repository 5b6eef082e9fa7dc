/*
 * Builds the /ngater command tree on brigadier and routes each subcommand to the GateManager of
 * the running server. Every handler first calls manager(), which reports a not-ready error and
 * yields null when no server is active, so each handler can simply return 0. Grant and revoke
 * share one word-argument node whose suggestions come from the current config's stage ids. State
 * changes go through GateManager, which rebuilds the block rules and resyncs recipes itself, so
 * the handlers here only validate input and format feedback.
 */
package io.github.drarito.namespacegater.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.Enforcement;
import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.StageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;

/**
 * The {@code /ngater} command tree.
 *
 * <ul>
 *   <li>{@code /ngater list} — every stage with a granted/missing mark, the
 *       derived blocked namespaces, and a warning for every blocking behaviour
 *       the config has disabled.</li>
 *   <li>{@code /ngater next} — grant the next stage in order.</li>
 *   <li>{@code /ngater reload} — re-read {@code stages.json} and reapply the rules.</li>
 *   <li>{@code /ngater grant <stage>} / {@code /ngater revoke <stage>}.</li>
 * </ul>
 */
public final class GateCommand {

    /**
     * Checked once on the root literal, so a source below this level can neither run nor see any
     * of the subcommands.
     */
    public static final int PERMISSION_LEVEL = 2;

    private GateCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(root());
    }

    /**
     * The grant and revoke literals each hang their own action off a stageArgument node; list,
     * next and reload take no arguments.
     */
    private static LiteralArgumentBuilder<class_2168> root() {
        return class_2170.method_9247("ngater")
                .requires(source -> source.method_9259(PERMISSION_LEVEL))
                .then(class_2170.method_9247("list")
                        .executes(GateCommand::list))
                .then(class_2170.method_9247("next")
                        .executes(GateCommand::next))
                .then(class_2170.method_9247("reload")
                        .executes(GateCommand::reload))
                .then(class_2170.method_9247("grant")
                        .then(stageArgument(GateCommand::grant)))
                .then(class_2170.method_9247("revoke")
                        .then(stageArgument(GateCommand::revoke)));
    }

    /**
     * The argument is read with StringArgumentType.word(), so a stage id must be typed as one
     * unquoted word. Suggestions are computed when requested, so after a reload they show the new
     * ids. With no active manager they fall back to an empty list instead of failing.
     */
    private static RequiredArgumentBuilder<class_2168, String> stageArgument(
            Command<class_2168> action) {
        return class_2170.method_9244("stage", StringArgumentType.word())
                .suggests((context, builder) -> {
                    GateManager manager = GateManager.active();
                    List<String> ids = manager == null
                            ? List.of()
                            : manager.config().stageIds();
                    return class_2172.method_9265(ids, builder);
                })
                .executes(action);
    }

    /**
     * Returns the number of configured stages as the command result. It returns 0 both when no
     * server is active and when the config defines no stages.
     */
    private static int list(CommandContext<class_2168> context) {
        GateManager manager = manager(context);
        if (manager == null) {
            return 0;
        }

        StageConfig config = manager.config();
        Set<String> granted = manager.state().granted();

        if (config.stages().isEmpty()) {
            context.getSource().method_9226(
                    () -> class_2561.method_43471("namespacegater.command.list.none").method_27692(class_124.field_1054),
                    false);
            return 0;
        }

        context.getSource().method_9226(
                () -> class_2561.method_43471("namespacegater.command.list.success").method_27692(class_124.field_1067),
                false);

        for (Stage stage : config.stages()) {
            boolean isGranted = granted.contains(stage.id());
            // For example, a granted stage "iron" that unblocks ["create", "mekanism"] prints " ✔
            // iron → create, mekanism"; a stage with no unblocks prints only its mark and id.
            String unblocks = stage.unblocks().isEmpty() ? "" : " → " + String.join(", ", stage.unblocks());
            context.getSource().method_9226(
                    () -> class_2561.method_43470(" " + (isGranted ? "✔ " : "✘ ") + stage.id() + unblocks)
                            .method_27692(isGranted ? class_124.field_1060 : class_124.field_1080),
                    false);
        }

        // These are granted ids the config does not define, so they appear in no stage line above
        // and are listed here instead.
        List<String> unknown = manager.state().unknownStages(config);
        if (!unknown.isEmpty()) {
            context.getSource().method_9226(
                    () -> class_2561.method_43469("namespacegater.command.list.granted.unknown", String.join(", ", unknown))
                            .method_27692(class_124.field_1054),
                    false);
        }

        Set<String> blocked = manager.rules().blockedNamespaces();
        // The "nothing" fallback is a literal English word passed into the translated message, not
        // a translation key.
        String blockedText = blocked.isEmpty() ? "nothing" : String.join(", ", blocked);
        context.getSource().method_9226(
                () -> class_2561.method_43469("namespacegater.command.list.blocked", blockedText),
                false);

        reportDisabledEnforcement(context, config.enforcement());
        return config.stages().size();
    }

    /**
     * Report every blocking behaviour the config switched off.
     */
    private static void reportDisabledEnforcement(CommandContext<class_2168> context, Enforcement enforcement) {
        // Names are collected in a fixed order and joined into one line. When every behaviour is
        // enabled the list stays empty and no line is sent.
        List<String> disabled = new ArrayList<>();
        if (!enforcement.blockInteractions()) {
            disabled.add("interactions");
        }
        if (!enforcement.blockBreaking()) {
            disabled.add("breaking");
        }
        if (!enforcement.blockPlacing()) {
            disabled.add("placing");
        }
        if (!enforcement.blockEntitySpawns()) {
            disabled.add("entity spawns");
        }
        if (!enforcement.blockEquipping()) {
            disabled.add("equipping");
        }
        if (!enforcement.blockAttacking()) {
            disabled.add("attacking");
        }
        if (disabled.isEmpty()) {
            return;
        }

        context.getSource().method_9226(
                () -> class_2561.method_43469("namespacegater.command.list.not_enforced", String.join(", ", disabled))
                        .method_27692(class_124.field_1054),
                false);
    }

    private static int next(CommandContext<class_2168> context) {
        GateManager manager = manager(context);
        if (manager == null) {
            return 0;
        }

        // advance() returns null when the state reports no next stage, which is read here as every
        // stage already being granted.
        String granted = manager.advance();
        if (granted == null) {
            context.getSource().method_9213(class_2561.method_43471("namespacegater.command.next.all_granted"));
            return 0;
        }

        context.getSource().method_9226(
                () -> class_2561.method_43469("namespacegater.command.next.success", granted).method_27692(class_124.field_1060),
                true);
        return 1;
    }

    private static int grant(CommandContext<class_2168> context) {
        GateManager manager = manager(context);
        if (manager == null) {
            return 0;
        }

        String stage = StringArgumentType.getString(context, "stage");
        // The id is checked against the config before state is touched, so a typo is reported as
        // unknown rather than being granted as an id that no stage defines.
        if (!manager.config().contains(stage)) {
            context.getSource().method_9213(class_2561.method_43469("namespacegater.command.grant.unknown", stage));
            return 0;
        }
        // A false result means the stage was already granted. On success GateManager has already
        // refreshed the rules, resynced recipes and shown the stage title before this feedback is
        // sent.
        if (!manager.grant(stage)) {
            context.getSource().method_9213(class_2561.method_43469("namespacegater.command.grant.already", stage));
            return 0;
        }

        context.getSource().method_9226(
                () -> class_2561.method_43469("namespacegater.command.grant.success", stage).method_27692(class_124.field_1060),
                true);
        return 1;
    }

    private static int revoke(CommandContext<class_2168> context) {
        GateManager manager = manager(context);
        if (manager == null) {
            return 0;
        }

        // Unlike grant, this handler does not check the id against the config, so whether it
        // succeeds is decided by the saved state alone.
        String stage = StringArgumentType.getString(context, "stage");
        if (!manager.revoke(stage)) {
            context.getSource().method_9213(class_2561.method_43469("namespacegater.command.revoke.not_granted", stage));
            return 0;
        }

        context.getSource().method_9226(
                () -> class_2561.method_43469("namespacegater.command.revoke.success", stage).method_27692(class_124.field_1054),
                true);
        return 1;
    }

    /**
     * Re-reads the config and reapplies the rules through GateManager.reload, which also reindexes
     * the triggers and warns about saved stages the config no longer defines.
     */
    private static int reload(CommandContext<class_2168> context) {
        GateManager manager = manager(context);
        if (manager == null) {
            return 0;
        }

        // Keep the existing recipe capture and resync clients afterwards.
        manager.reload(null, true);
        context.getSource().method_9226(
                () -> class_2561.method_43471("namespacegater.command.reload.success").method_27692(class_124.field_1060),
                true);
        return 1;
    }

    /**
     * Sends the not-ready error itself, so callers only need to test for null and return 0.
     */
    private static GateManager manager(CommandContext<class_2168> context) {
        GateManager manager = GateManager.active();
        if (manager == null) {
            context.getSource().method_9213(class_2561.method_43471("namespacegater.command.not_ready"));
        }
        return manager;
    }
}
