/*
 * Turns the config file into a StageConfig. loadOrCreate first writes a three-stage starter file
 * through StageConfigWriter when none exists, then parses the file with Gson and hands the tree to
 * parse. parse reads each top-level key through small typed readers; each reader logs a warning
 * and substitutes an empty or default value instead of failing. Stage entries without a usable or
 * unique id are dropped. Only I/O errors, JSON syntax errors or a non-object root give up on the
 * whole file, yielding StageConfig.EMPTY.
 */
package io.github.drarito.namespacegater.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.github.drarito.namespacegater.NamespaceGater;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads {@code stages.json}, creating a default skeleton on first run.
 *
 * <p>Lenient: every malformed entry is logged and skipped, so a typo in one
 * stage never costs the whole config. An unreadable or unparseable file logs
 * an error and yields {@link StageConfig#EMPTY}, which blocks nothing.
 */
public final class StageConfigLoader {

    /**
     * The logger category is the same one StageConfigWriter uses, so loading and saving messages
     * appear under one name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater/Config");

    private StageConfigLoader() {}

    /**
     * Loads the config from {@code <configDir>/stages.json}, writing a default
     * file first when it does not exist yet.
     *
     * @param configDir the directory holding {@code stages.json}
     * @return the parsed config; {@link StageConfig#EMPTY} on I/O or parse failure
     */
    public static StageConfig loadOrCreate(Path configDir) {
        Path file = configDir.resolve(NamespaceGater.CONFIG_FILE);
        try {
            // The directory and starter file are created only on first run. If writing the default
            // fails, writeDefault throws IOException, and the catch below returns EMPTY instead of
            // reading a half-written file.
            if (Files.notExists(file)) {
                Files.createDirectories(configDir);
                writeDefault(file);
                LOGGER.info("Created default config at {}", file);
            }
            // The file is decoded as UTF-8 whatever the platform default is, which matters for
            // non-ASCII refusal texts. The reader is closed even when parsing throws.
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return parse(JsonParser.parseReader(reader));
            }
        } catch (IOException | JsonParseException e) {
            // JsonParseException covers malformed JSON syntax. A document that is valid JSON but
            // wrongly shaped reaches parse instead and is handled entry by entry.
            LOGGER.error("Could not read {} — no namespaces will be blocked until this is fixed", file, e);
            return StageConfig.EMPTY;
        }
    }

    /**
     * Parses an already-loaded document.
     *
     * @param root the parsed JSON tree
     * @return the config, with one warning per skipped entry
     */
    static StageConfig parse(JsonElement root) {
        // A top-level array, string or null gives EMPTY rather than a partial config, since none
        // of the keys below can be looked up on it.
        if (root == null || !root.isJsonObject()) {
            LOGGER.error("stages.json must contain a JSON object at the top level");
            return StageConfig.EMPTY;
        }
        JsonObject obj = root.getAsJsonObject();

        // The three top-level readers run independently, so a malformed enforcement block does not
        // affect blockedByDefault or the stages. Missing keys give an empty set,
        // Enforcement.DEFAULT and an empty map.
        Set<String> blockedByDefault = readStringSet(obj.get("blockedByDefault"), "blockedByDefault");
        Enforcement enforcement = readEnforcement(obj.get("enforcement"));
        Map<String, String> blockedMessages = readStringMap(obj.get("blockedMessages"), "blockedMessages");

        List<Stage> stages = new ArrayList<>();
        // Holds the ids accepted so far in file order; add returning false is how a duplicate is
        // detected.
        Set<String> seenIds = new LinkedHashSet<>();
        JsonElement stagesElement = obj.get("stages");
        if (stagesElement != null && stagesElement.isJsonArray()) {
            JsonArray array = stagesElement.getAsJsonArray();
            // An index loop rather than for-each, so that each warning can name the entry's
            // position, for example "stages[3]".
            for (int i = 0; i < array.size(); i++) {
                JsonElement entry = array.get(i);
                if (!entry.isJsonObject()) {
                    LOGGER.warn("stages[{}] is not an object — skipped", i);
                    continue;
                }
                JsonObject stageObj = entry.getAsJsonObject();
                // A missing, non-primitive or blank id skips the stage.
                String id = stageObj.has("id") && stageObj.get("id").isJsonPrimitive()
                        ? stageObj.get("id").getAsString().trim() : "";
                if (id.isEmpty()) {
                    LOGGER.warn("stages[{}] has no usable \"id\" — skipped", i);
                    continue;
                }
                // The first occurrence wins. With ids "a", "b", "a", the third entry is skipped
                // and stages holds a then b.
                if (!seenIds.add(id)) {
                    LOGGER.warn("Duplicate stage id \"{}\" at stages[{}] — skipped", id, i);
                    continue;
                }
                // Field names such as "stage2.unblocks" make warnings point at the stage by id.
                // Every field other than id falls back to empty or NONE, so an object holding only
                // an id is a valid stage.
                stages.add(new Stage(
                        id,
                        readStringSet(stageObj.get("unblocks"), id + ".unblocks"),
                        readStringSet(stageObj.get("allowExceptions"), id + ".allowExceptions"),
                        readStringSet(stageObj.get("denyExtra"), id + ".denyExtra"),
                        readStringList(stageObj.get("unblockMessage"), id + ".unblockMessage"),
                        readString(stageObj.get("blockedMessage"), id + ".blockedMessage", ""),
                        readStringMap(stageObj.get("blockedMessages"), id + ".blockedMessages"),
                        readTriggerType(stageObj.get("triggerType"), id + ".triggerType"),
                        readString(stageObj.get("triggerTarget"), id + ".triggerTarget", ""),
                        readString(stageObj.get("actionCommand"), id + ".actionCommand", "")));
            }
        } else if (stagesElement != null) {
            // A present but non-array "stages" value is dropped, and the rest of the file still
            // loads as a config with no stages.
            LOGGER.error("\"stages\" must be an array — ignoring it");
        }

        // The StageConfig constructor copies the mutable collections built here into unmodifiable
        // ones.
        StageConfig config = new StageConfig(blockedByDefault, enforcement, blockedMessages, stages);
        // Runs on the finished config and only logs; the namespace stays in the stage's unblocks.
        warnAboutUnreachableUnblocks(config);
        return config;
    }

    /**
     * Reads the {@code enforcement} object; every key falls back to
     * {@link Enforcement#DEFAULT} on its own, so the block can override parts
     * of it without restating the rest.
     */
    private static Enforcement readEnforcement(JsonElement element) {
        // An absent or null block silently means all defaults; only a value of the wrong type
        // earns a warning.
        if (element == null || element.isJsonNull()) {
            return Enforcement.DEFAULT;
        }
        if (!element.isJsonObject()) {
            LOGGER.warn("\"enforcement\" must be an object — using the defaults instead");
            return Enforcement.DEFAULT;
        }
        JsonObject obj = element.getAsJsonObject();
        Enforcement defaults = Enforcement.DEFAULT;
        // Each key falls back on its own. For example, {"blockBreaking": false} gives the defaults
        // with only blockBreaking turned off, and the message is still DEFAULT_MESSAGE.
        return new Enforcement(
                readBoolean(obj.get("blockInteractions"), "enforcement.blockInteractions", defaults.blockInteractions()),
                readBoolean(obj.get("blockBreaking"), "enforcement.blockBreaking", defaults.blockBreaking()),
                readBoolean(obj.get("blockPlacing"), "enforcement.blockPlacing", defaults.blockPlacing()),
                readBoolean(obj.get("blockEntitySpawns"), "enforcement.blockEntitySpawns", defaults.blockEntitySpawns()),
                readBoolean(obj.get("blockEquipping"), "enforcement.blockEquipping", defaults.blockEquipping()),
                readBoolean(obj.get("blockAttacking"), "enforcement.blockAttacking", defaults.blockAttacking()),
                readBoolean(obj.get("bypassForOperators"), "enforcement.bypassForOperators", defaults.bypassForOperators()),
                readString(obj.get("blockedMessage"), "enforcement.blockedMessage", defaults.blockedMessage()));
    }

    private static boolean readBoolean(JsonElement element, String field, boolean fallback) {
        if (element == null || element.isJsonNull()) {
            return fallback;
        }
        // Only a JSON boolean counts. The string "false" or the number 0 is rejected with a
        // warning, and the fallback is kept.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            LOGGER.warn("\"{}\" must be true or false — using {}", field, fallback);
            return fallback;
        }
        return element.getAsBoolean();
    }

    private static TriggerType readTriggerType(JsonElement element, String field) {
        if (element == null || element.isJsonNull()) {
            return TriggerType.NONE;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            // An unparseable trigger degrades to NONE rather than dropping the stage.
            LOGGER.warn("\"{}\" must be a string — using NONE", field);
            return TriggerType.NONE;
        }
        // Upper-casing with Locale.ROOT makes " kill " become KILL regardless of the system
        // locale. valueOf then needs an exact constant name.
        String raw = element.getAsString().trim().toUpperCase(Locale.ROOT);
        try {
            return TriggerType.valueOf(raw);
        } catch (IllegalArgumentException e) {
            LOGGER.warn("\"{}\" names an unknown trigger type \"{}\" — using NONE", field, raw);
            return TriggerType.NONE;
        }
    }

    private static String readString(JsonElement element, String field, String fallback) {
        if (element == null || element.isJsonNull()) {
            return fallback;
        }
        // Numbers and booleans are rejected here, unlike in readStringSet, which accepts any
        // primitive.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            LOGGER.warn("\"{}\" must be a string — using the default", field);
            return fallback;
        }
        return element.getAsString();
    }

    private static void warnAboutUnreachableUnblocks(StageConfig config) {
        for (Stage stage : config.stages()) {
            for (String namespace : stage.unblocks()) {
                // This is an exact string comparison, so an unblock that differs only in case from
                // a blockedByDefault entry also triggers the warning.
                if (!config.blockedByDefault().contains(namespace)) {
                    LOGGER.warn("Stage \"{}\" unblocks \"{}\", which is not in blockedByDefault — it has no effect",
                            stage.id(), namespace);
                }
            }
        }
    }

    /** Reads a JSON array of trimmed strings, skipping (and warning about) non-primitive entries. */
    private static Set<String> readStringSet(JsonElement element, String field) {
        if (element == null || element.isJsonNull()) {
            return Set.of();
        }
        if (!element.isJsonArray()) {
            LOGGER.warn("\"{}\" must be an array of strings — ignoring it", field);
            return Set.of();
        }
        Set<String> values = new LinkedHashSet<>();
        for (JsonElement entry : element.getAsJsonArray()) {
            // Any primitive passes and is converted by getAsString, so 42 becomes "42". Arrays,
            // objects and JSON null entries are the ones warned about.
            if (!entry.isJsonPrimitive()) {
                LOGGER.warn("\"{}\" contains a non-string entry — skipped", field);
                continue;
            }
            // Trimming before adding to the set means " mod " and "mod" collapse into one entry.
            String value = entry.getAsString().trim();
            // Blank entries are dropped silently.
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Reads {@code unblockMessage}, which may be a single string or a JSON
     * array of strings.
     */
    private static List<String> readStringList(JsonElement element, String field) {
        if (element == null || element.isJsonNull()) {
            return List.of();
        }
        // A bare string becomes a one-element list. Lines are not trimmed here, unlike set
        // entries, so leading spaces in message text survive.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return List.of(element.getAsString());
        }
        if (!element.isJsonArray()) {
            LOGGER.warn("\"{}\" must be a string or an array of strings — ignoring it", field);
            return List.of();
        }
        List<String> lines = new ArrayList<>();
        for (JsonElement entry : element.getAsJsonArray()) {
            // Only real JSON strings are kept, so a number inside the array is skipped with a
            // warning.
            if (entry.isJsonPrimitive() && entry.getAsJsonPrimitive().isString()) {
                lines.add(entry.getAsString());
            } else {
                LOGGER.warn("\"{}\" contains a non-string entry — skipped", field);
            }
        }
        return lines;
    }

    /**
     * Reads a JSON object of string-to-string pairs (a per-namespace message
     * map), skipping — with a warning — anything that is not a string pair.
     */
    private static Map<String, String> readStringMap(JsonElement element, String field) {
        if (element == null || element.isJsonNull()) {
            return Map.of();
        }
        if (!element.isJsonObject()) {
            LOGGER.warn("\"{}\" must be an object of namespace-to-message pairs — ignoring it", field);
            return Map.of();
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // The value is checked before the key, so a non-string value drops its key even when
            // the key is valid.
            if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
                LOGGER.warn("\"{}.{}\" must be a string — skipped", field, entry.getKey());
                continue;
            }
            // Keys are trimmed and blank keys are dropped without a warning. If two keys trim to
            // the same namespace, such as "mod" and " mod", the later one overwrites the earlier.
            String namespace = entry.getKey().trim();
            if (!namespace.isEmpty()) {
                values.put(namespace, value.getAsString());
            }
        }
        return values;
    }

    /** Writes a starter {@code stages.json}: three empty stages and no namespaces. */
    private static void writeDefault(Path file) throws IOException {
        // The starter document is built with the normal constructors and written by
        // StageConfigWriter, so the first-run file has the same shape as any later save.
        StageConfig defaults = new StageConfig(Set.of(), Enforcement.DEFAULT, Map.of(), List.of(
                new Stage("stage1", Set.of(), Set.of(), Set.of()),
                new Stage("stage2", Set.of(), Set.of(), Set.of()),
                new Stage("stage3", Set.of(), Set.of(), Set.of())));
        // save signals failure by returning false instead of throwing; turning that into an
        // IOException sends it to loadOrCreate's catch.
        if (!StageConfigWriter.save(file, defaults)) {
            throw new IOException("Could not write the default config to " + file);
        }
    }
}
