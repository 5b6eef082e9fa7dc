package io.github.drarito.namespacegater;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.StageConfigLoader;
import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.platform.Services;
import io.github.drarito.namespacegater.recipe.RecipeGate;
import io.github.drarito.namespacegater.state.BlockRules;
import io.github.drarito.namespacegater.state.StageState;
import io.github.drarito.namespacegater.trigger.TriggerManager;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1863;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The orchestrator. One instance per running server, created when the server
 * has started and discarded when it stops.
 *
 * <ul>
 *   <li><b>Recipes.</b> {@link #recipeGate} captures the recipe set and
 *       applies the current block rules to it. Driven by {@link #reload}
 *       and {@link #refresh} (grants/revokes).</li>
 *   <li><b>Block enforcement.</b> The resolved {@link #rules} are exposed to
 *       the handlers through {@link #rules()}; {@link AccessGate} is reset
 *       when the server stops.</li>
 * </ul>
 */
public final class GateManager {

    /**
     * Every message of this class is logged under this one fixed name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Set for the lifetime of a server. */
    private static GateManager active;

    private final MinecraftServer server;
    private final RecipeGate recipeGate = new RecipeGate();
    private final TriggerManager triggerManager;

    /**
     * Null until the first reload captures a manager; onServerStarted passes one, so refresh never
     * sees null.
     */
    private class_1863 recipeManager;
    private StageConfig config = StageConfig.EMPTY;
    private BlockRules rules = BlockRules.NOTHING_BLOCKED;

    private GateManager(MinecraftServer server) {
        this.server = server;
        this.triggerManager = new TriggerManager(this, server);
    }

    /** The manager of the running server, or {@code null} when none is running. */
    public static GateManager active() {
        return active;
    }

    public static void onServerStarted(MinecraftServer server) {
        // Assigned before the first reload, so active() already returns this instance while that
        // reload runs.
        active = new GateManager(server);
        // The server's current recipe manager is captured at startup; no client resync is
        // requested here.
        active.reload(server.method_3772(), false);
    }

    public static void onServerStopped() {
        active = null;
        AccessGate.reset();
    }

    // --- Recipes & block rules -------------------------------------------

    /**
     * Capture the recipe set if needed, re-read the config, re-index the
     * triggers and then rebuild the block rules.
     *
     * @param freshManager the recipe manager to capture, or {@code null} to
     *                     keep the existing capture (capturing the server's
     *                     current manager if there is none yet).
     * @param announceResync true to resync recipes to connected clients.
     */
    public void reload(class_1863 freshManager, boolean announceResync) {
        // A non-null manager always replaces the capture. Null keeps the existing capture and only
        // captures the server's manager when there is none yet.
        if (freshManager != null) {
            this.recipeManager = freshManager;
            this.recipeGate.capture(freshManager);
        } else if (!this.recipeGate.hasCapture()) {
            this.recipeManager = this.server.method_3772();
            this.recipeGate.capture(this.recipeManager);
        }

        // Read again on every reload, so config edits take effect through /ngater reload without a
        // restart.
        this.config = StageConfigLoader.loadOrCreate(Services.PLATFORM.configDir());
        // Triggers are re-indexed against the new config before the rules are rebuilt from it.
        this.triggerManager.reindex(this.config);

        // Granted stages missing from the config are only logged. They stay in the save and count
        // again if the config defines them later.
        List<String> unknown = this.state().unknownStages(this.config);
        if (!unknown.isEmpty()) {
            LOGGER.warn("The save holds stages that {} does not define: {}. They are preserved and ignored.",
                    NamespaceGater.CONFIG_FILE, unknown);
        }

        refresh(announceResync);
    }

    /**
     * Rules come from the config and the currently granted set. They are applied to the captured
     * manager before any resync, and the dump is written last so it shows the new rules.
     */
    private void refresh(boolean announceResync) {
        this.rules = BlockRules.resolve(this.config, this.state().granted());
        this.recipeGate.apply(this.recipeManager, this.server.method_30611(), this.rules);
        if (announceResync) {
            RecipeGate.resync(this.server);
        }
        writeProgressDump();
    }

    // --- State access ----------------------------------------------------

    public StageState state() {
        return StageState.get(this.server);
    }

    public StageConfig config() {
        return this.config;
    }

    public BlockRules rules() {
        return this.rules;
    }

    public TriggerManager triggers() {
        return this.triggerManager;
    }

    // --- Mutations -------------------------------------------------------

    /**
     * Grant a stage and announce it.
     *
     * @return {@code false} if it was already granted.
     */
    public boolean grant(String stageId) {
        // A false result from the state means no refresh, log line or announcement.
        if (!state().grant(stageId)) {
            return false;
        }

        LOGGER.info("Granted stage \"{}\"", stageId);
        refresh(true);
        // Announced after the refresh and resync. An id the config does not define is granted, but
        // nothing is announced for it.
        this.config.byId(stageId)
                .ifPresent(stage -> StageAnnouncer.announce(this.server, stage));
        return true;
    }

    /** Revoke a stage. */
    public boolean revoke(String stageId) {
        // Unlike grant, nothing is announced to players.
        if (!state().revoke(stageId)) {
            return false;
        }

        LOGGER.info("Revoked stage \"{}\"", stageId);
        refresh(true);
        return true;
    }

    /** Grant the next stage in order, if any; returns it or {@code null}. */
    public String advance() {
        // Null when the state has no further stage for this config. Then nothing is granted.
        String next = state().nextStage(this.config);
        if (next != null) {
            grant(next);
        }
        return next;
    }

    /**
     * Write a human-readable progress dump to the world's root folder. A
     * failure here is logged and otherwise ignored.
     */
    private void writeProgressDump() {
        // Overwritten on every refresh. It is written but never read back.
        Path file = this.server.method_27050(class_5218.field_24188).resolve(NamespaceGater.PROGRESS_DUMP_FILE);
        Set<String> granted = state().granted();
        JsonObject root = new JsonObject();
        root.addProperty("_comment",
                "Generated by NamespaceGater. Read-only \u2014 edits here are ignored.");

        JsonArray grantedArray = new JsonArray();
        granted.forEach(grantedArray::add);
        root.add("granted", grantedArray);

        // "next" is left out of the dump when every stage is granted.
        String next = state().nextStage(this.config);
        if (next != null) {
            root.addProperty("next", next);
        }

        JsonArray blocked = new JsonArray();
        this.rules.blockedNamespaces().forEach(blocked::add);
        root.add("blockedNamespaces", blocked);

        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            LOGGER.warn("Could not write {}", file, e);
        }
    }
}
