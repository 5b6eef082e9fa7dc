/*
 * Serialises a StageConfig back to JSON and stores it on disk. save copies any existing file to a
 * .bak sibling, writes the pretty-printed tree to a .tmp sibling, and then moves that over the
 * target; on an I/O error it logs and returns false instead of throwing. toJson always emits the
 * top-level keys and each stage's id and unblocks. Optional fields are written only when they
 * differ from what StageConfigLoader falls back to, so omitted keys load back as those same
 * defaults.
 */
package io.github.drarito.namespacegater.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes {@code stages.json}: the document goes to a {@code .tmp} sibling
 * first and is then moved over the target, with a {@code .bak} copy of the
 * file it replaces.
 *
 * <p>Formatting of the original file is not preserved.
 */
public final class StageConfigWriter {

    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater/Config");
    /**
     * Gson instances are thread-safe, so one shared instance serves every save; pretty printing
     * keeps the file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private StageConfigWriter() {}

    /**
     * Writes {@code config} to {@code file}. An existing file is first copied
     * to {@code <file>.bak}.
     *
     * @return {@code true} on success; failures are logged
     */
    public static boolean save(Path file, StageConfig config) {
        try {
            Path parent = file.getParent();
            // getParent is null for a bare relative file name, in which case no directories need
            // creating.
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // The backup is taken before anything is written. REPLACE_EXISTING means only the most
            // recent previous version is kept.
            if (Files.exists(file)) {
                Path backup = file.resolveSibling(file.getFileName() + ".bak");
                Files.copy(file, backup, StandardCopyOption.REPLACE_EXISTING);
            }
            Path temp = file.resolveSibling(file.getFileName() + ".tmp");
            // The writer is closed, and so flushed, before the move below, so the file that is
            // moved in is complete.
            try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                GSON.toJson(toJson(config), writer);
            }
            // The target is replaced only after the temp file is fully written. If writing throws,
            // this move is skipped and the existing file stays as it was.
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LOGGER.error("Could not write {}", file, e);
            return false;
        }
    }

    /** Renders the document in the same shape {@link StageConfigLoader} parses. */
    public static JsonObject toJson(StageConfig config) {
        JsonObject root = new JsonObject();
        root.add("blockedByDefault", toArray(config.blockedByDefault()));
        root.add("enforcement", enforcement(config.enforcement()));
        // Left out when empty; the loader reads a missing key as an empty map.
        if (!config.blockedMessages().isEmpty()) {
            root.add("blockedMessages", toObject(config.blockedMessages()));
        }
        JsonArray stages = new JsonArray();
        for (Stage stage : config.stages()) {
            stages.add(stage(stage));
        }
        root.add("stages", stages);
        return root;
    }

    private static JsonObject enforcement(Enforcement values) {
        JsonObject obj = new JsonObject();
        obj.addProperty("blockInteractions", values.blockInteractions());
        obj.addProperty("blockBreaking", values.blockBreaking());
        obj.addProperty("blockPlacing", values.blockPlacing());
        obj.addProperty("blockEntitySpawns", values.blockEntitySpawns());
        obj.addProperty("blockEquipping", values.blockEquipping());
        obj.addProperty("blockAttacking", values.blockAttacking());
        obj.addProperty("bypassForOperators", values.bypassForOperators());
        // All eight enforcement fields are always written, so the saved file lists every switch
        // even when it equals the default.
        obj.addProperty("blockedMessage", values.blockedMessage());
        return obj;
    }

    private static JsonObject stage(Stage stage) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", stage.id());
        obj.add("unblocks", toArray(stage.unblocks()));
        // Always written as an array, even for a single line; the loader accepts both an array and
        // a bare string.
        if (!stage.unblockMessage().isEmpty()) {
            obj.add("unblockMessage", toArray(stage.unblockMessage()));
        }
        if (stage.blockedMessage() != null && !stage.blockedMessage().isEmpty()) {
            obj.addProperty("blockedMessage", stage.blockedMessage());
        }
        if (!stage.blockedMessages().isEmpty()) {
            obj.add("blockedMessages", toObject(stage.blockedMessages()));
        }
        if (stage.triggerType() != TriggerType.NONE) {
            // Written as the upper-case constant name, which readTriggerType turns back into the
            // constant with valueOf. NONE is omitted because a missing key already loads as NONE.
            obj.addProperty("triggerType", stage.triggerType().name());
        }
        if (!stage.triggerTarget().isEmpty()) {
            obj.addProperty("triggerTarget", stage.triggerTarget());
        }
        if (!stage.actionCommand().isEmpty()) {
            obj.addProperty("actionCommand", stage.actionCommand());
        }
        if (!stage.allowExceptions().isEmpty()) {
            obj.add("allowExceptions", toArray(stage.allowExceptions()));
        }
        if (!stage.denyExtra().isEmpty()) {
            obj.add("denyExtra", toArray(stage.denyExtra()));
        }
        return obj;
    }

    private static JsonObject toObject(Map<String, String> values) {
        JsonObject obj = new JsonObject();
        // Properties are added in the map's iteration order, so the insertion order built by the
        // loader carries through to the file.
        values.forEach(obj::addProperty);
        return obj;
    }

    private static JsonArray toArray(Set<String> values) {
        // List.copyOf keeps the set's iteration order, so entries are written in the order they
        // were read.
        return toArray(List.copyOf(values));
    }

    private static JsonArray toArray(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
