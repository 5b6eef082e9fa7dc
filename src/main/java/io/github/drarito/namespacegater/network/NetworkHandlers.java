/*
 * Applies admin edits on the server by rebuilding the whole stage configuration. Each handler
 * checks the sender's level, reads the current config from the running GateManager or from the
 * config file if none is active, and builds a new StageConfig that swaps in only the edited part.
 * It then saves that config and reloads the running gate only if the save succeeded. A blank or
 * unknown id makes the handler log a warning and return before anything is saved.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.command.GateCommand;
import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.StageConfigLoader;
import io.github.drarito.namespacegater.config.StageConfigWriter;
import io.github.drarito.namespacegater.config.TriggerType;
import io.github.drarito.namespacegater.platform.Services;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side application of admin edits. Every handler re-checks op level — the client GUI is a
 * convenience, never an authority — then goes through {@link StageConfigWriter} and refreshes the
 * running gate, so an edit persists and takes effect without anyone running a command.
 */
public final class NetworkHandlers {

    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater/Network");

    private NetworkHandlers() {}

    public static void handleUpdateGlobalSettings(class_3222 player, UpdateGlobalSettingsPayload payload) {
        if (!authorize(player)) {
            return;
        }

        StageConfig latest = currentConfig();
        // Only enforcement is replaced. Default blocks, blocked messages and stages carry over
        // from the current config.
        StageConfig next = new StageConfig(
                latest.blockedByDefault(),
                payload.toEnforcement(),
                latest.blockedMessages(),
                latest.stages()
        );

        if (save(next)) {
            refreshIfActive();
            LOGGER.info("{} updated the global enforcement settings", name(player));
        } else {
            LOGGER.error("Could not save enforcement settings requested by {}", name(player));
        }
    }

    public static void handleToggleModLock(class_3222 player, ToggleModLockPayload payload) {
        if (!authorize(player)) {
            return;
        }

        StageConfig latest = currentConfig();
        // A LinkedHashSet keeps the existing order, appends newly locked ids in payload order and
        // never holds an id twice. Unlocking an id that is not blocked changes nothing, but the
        // config is still saved and the gate reloaded.
        Set<String> blocked = new LinkedHashSet<>(latest.blockedByDefault());
        if (payload.locked()) {
            blocked.addAll(payload.modIds());
        } else {
            blocked.removeAll(payload.modIds());
        }

        StageConfig next = new StageConfig(blocked, latest.enforcement(), latest.blockedMessages(), latest.stages());

        if (save(next)) {
            refreshIfActive();
            LOGGER.info("{} {} {}", name(player), payload.locked() ? "locked" : "unlocked", payload.modIds());
        } else {
            LOGGER.error("Could not save mod lock state requested by {}", name(player));
        }
    }

    public static void handleUpdateStage(class_3222 player, UpdateStagePayload payload) {
        if (!authorize(player)) {
            return;
        }

        // The new id is trimmed, but the original id below is compared as sent.
        String newId = payload.newId().trim();
        if (newId.isEmpty()) {
            LOGGER.warn("{} tried to save a stage with a blank id — ignored", name(player));
            return;
        }

        StageConfig latest = currentConfig();
        List<Stage> stages = new ArrayList<>(latest.stages());

        // Example: stages [x, y], original x, new id y. The loop marks x first, then finds y and
        // switches to it, so y is replaced and x keeps its place. If no stage has either id,
        // nothing matches and a new stage is appended.
        int matchIndex = -1;
        for (int i = 0; i < stages.size(); i++) {
            String id = stages.get(i).id();
            // A stage that has the new id wins over the one with the original id, wherever it
            // stands: that stage is replaced and the original keeps its place, so no two stages
            // share an id.
            if (id.equals(newId)) {
                matchIndex = i;
                break;
            }
            if (matchIndex < 0 && id.equals(payload.originalId())) {
                matchIndex = i;
            }
        }

        // Duplicate ids in the payload collapse, keeping the order they were first seen.
        Set<String> unblocks = new LinkedHashSet<>(payload.unblocks());

        Stage updated;
        if (matchIndex >= 0) {
            // A matched stage keeps every other setting and takes only the new id and unblock set.
            updated = withIdAndUnblocks(stages.get(matchIndex), newId, unblocks);
        } else {
            // A brand-new stage uses the four-argument constructor with both other sets empty.
            updated = new Stage(newId, unblocks, Set.of(), Set.of());
        }

        if (matchIndex >= 0) {
            stages.set(matchIndex, updated);
        } else {
            stages.add(updated);
        }

        StageConfig next = new StageConfig(latest.blockedByDefault(), latest.enforcement(), latest.blockedMessages(), stages);

        if (save(next)) {
            refreshIfActive();
            // The rename note appears only when a non-blank original id differs from the trimmed
            // new id.
            LOGGER.info("{} saved stage \"{}\"{}", name(player), newId,
                    !payload.originalId().isBlank() && !payload.originalId().equals(newId)
                            ? " (renamed from \"" + payload.originalId() + "\")" : "");
        } else {
            LOGGER.error("Could not save stage \"{}\" requested by {}", newId, name(player));
        }
    }

    /**
     * Copies the stage through the ten-argument constructor, replacing only the id and unblocks.
     * The argument order must match that constructor.
     */
    private static Stage withIdAndUnblocks(Stage original, String newId, Set<String> unblocks) {
        return new Stage(
                newId,
                unblocks,
                original.allowExceptions(),
                original.denyExtra(),
                original.unblockMessage(),
                original.blockedMessage(),
                original.blockedMessages(),
                original.triggerType(),
                original.triggerTarget(),
                original.actionCommand()
        );
    }

    public static void handleDeleteStage(class_3222 player, DeleteStagePayload payload) {
        if (!authorize(player)) {
            return;
        }

        StageConfig latest = currentConfig();
        List<Stage> stages = new ArrayList<>(latest.stages());
        // Removes every stage whose id equals the payload id exactly; unlike the update handlers,
        // this id is not trimmed.
        boolean removed = stages.removeIf(stage -> stage.id().equals(payload.stageId()));

        if (!removed) {
            LOGGER.warn("{} tried to delete unknown stage \"{}\" — ignored", name(player), payload.stageId());
            return;
        }

        StageConfig next = new StageConfig(latest.blockedByDefault(), latest.enforcement(), latest.blockedMessages(), stages);

        if (save(next)) {
            refreshIfActive();
            LOGGER.info("{} deleted stage \"{}\"", name(player), payload.stageId());
        } else {
            LOGGER.error("Could not delete stage \"{}\" requested by {}", payload.stageId(), name(player));
        }
    }

    public static void handleSaveStageConfig(class_3222 player, SaveStageConfigPayload payload) {
        if (!authorize(player)) {
            return;
        }

        // Trimmed, then matched against the first stage with exactly this id.
        String stageId = payload.stageId().trim();
        if (stageId.isEmpty()) {
            LOGGER.warn("{} sent stage trigger config with a blank stage id — ignored", name(player));
            return;
        }

        StageConfig latest = currentConfig();
        List<Stage> stages = new ArrayList<>(latest.stages());
        int matchIndex = -1;
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).id().equals(stageId)) {
                matchIndex = i;
                break;
            }
        }

        if (matchIndex < 0) {
            LOGGER.warn("{} tried to configure unknown stage \"{}\" — ignored", name(player), stageId);
            return;
        }

        Stage original = stages.get(matchIndex);
        // A blank unblock message is stored as an empty list, while the blocked message is stored
        // as sent, even when it is blank.
        List<String> unblockMessage = payload.unblockMessage().isBlank()
                ? List.of()
                : List.of(payload.unblockMessage());
        // The id, unblocks, exceptions, extra denials and per-stage blocked message list are kept.
        // The message, trigger and action fields come from the payload.
        Stage updated = new Stage(
                original.id(),
                original.unblocks(),
                original.allowExceptions(),
                original.denyExtra(),
                unblockMessage,
                payload.blockedMessage(),
                original.blockedMessages(),
                parseTriggerType(payload.triggerType()),
                payload.triggerTarget(),
                payload.actionCommand()
        );
        stages.set(matchIndex, updated);

        StageConfig next = new StageConfig(latest.blockedByDefault(), latest.enforcement(), latest.blockedMessages(), stages);

        if (save(next)) {
            refreshIfActive();
            LOGGER.info("{} updated trigger config for stage \"{}\"", name(player), stageId);
        } else {
            LOGGER.error("Could not save trigger config for stage \"{}\" requested by {}", stageId, name(player));
        }
    }

    private static TriggerType parseTriggerType(String raw) {
        try {
            // Matching ignores case and surrounding spaces, so " none " resolves to NONE. Any text
            // that names no constant, including empty text, also falls back to NONE.
            return TriggerType.valueOf(raw.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return TriggerType.NONE;
        }
    }

    private static boolean authorize(class_3222 player) {
        // The same level the /ngater command requires.
        if (player.method_5687(GateCommand.PERMISSION_LEVEL)) {
            return true;
        }

        LOGGER.warn("{} sent a NamespaceGater admin packet without permission — ignored", name(player));
        return false;
    }

    private static String name(class_3222 player) {
        // Logs use the name from the player's profile.
        return player.method_7334().getName();
    }

    private static StageConfig currentConfig() {
        GateManager active = GateManager.active();
        // Prefers the running gate's in-memory config, so edits build on what is currently
        // enforced. With no active gate, the config is read from the config directory instead.
        return active != null
                ? active.config()
                : StageConfigLoader.loadOrCreate(Services.PLATFORM.configDir());
    }

    private static boolean save(StageConfig config) {
        Path file = Services.PLATFORM
                .configDir()
                .resolve(NamespaceGater.CONFIG_FILE);
        // The writer's boolean is the only success signal, and it decides whether the handlers
        // reload and log at info or log an error.
        return StageConfigWriter.save(file, config);
    }

    private static void refreshIfActive() {
        GateManager active = GateManager.active();
        if (active != null) {
            // Runs only after a successful save; with no active gate, the saved file is the only
            // thing that changes.
            active.reload(null, false);
        }
    }
}
