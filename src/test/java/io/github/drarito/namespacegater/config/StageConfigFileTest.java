/*
 * Exercises StageConfigLoader and StageConfigWriter on a temporary folder. The tests cover the
 * defaults written on first run, lenient parsing that drops bad entries and keeps the rest, the
 * fallback to StageConfig.EMPTY for an unusable file, and a save that round-trips while keeping
 * the replaced file as a backup.
 */
package io.github.drarito.namespacegater.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading and writing stages.json. */
class StageConfigFileTest {

    @TempDir
    Path dir;

    @Test
    void firstRunWritesTheDefaultFileWithThreeEmptyStages() throws Exception {
        StageConfig config = StageConfigLoader.loadOrCreate(dir);
        assertEquals(List.of("stage1", "stage2", "stage3"), config.stageIds());
        assertTrue(config.blockedByDefault().isEmpty());
        // The second call must read the file the first one wrote and give an equal config.
        assertEquals(config, StageConfigLoader.loadOrCreate(dir));
        assertTrue(Files.readString(dir.resolve("stages.json")).contains("\"stage3\""));
    }

    @Test
    void malformedEntriesAreSkippedAndTheRestKept() {
        StageConfig config = StageConfigLoader.parse(JsonParser.parseString("""
                {"blockedByDefault": ["create", 5, {"x": 1}, " "],
                 "enforcement": {"blockBreaking": "no", "blockedMessage": ""},
                 "stages": [42, {"unblocks": ["a"]}, {"id": " s1 ", "triggerType": " kill ", "unblocks": "create"},
                            {"id": "s1"}, {"id": "s2", "unblockMessage": "one line", "triggerType": "FLY"}]}
                """));
        // "create" is kept and the number 5 becomes "5", while the object and the blank string are
        // dropped.
        assertEquals(Set.of("create", "5"), config.blockedByDefault());
        // "no" is not a boolean, so blockBreaking keeps its default of true; an empty
        // blockedMessage stays empty and is not replaced by a default.
        assertTrue(config.enforcement().blockBreaking());
        assertEquals("", config.enforcement().blockedMessage());
        // 42 and the stage without an id are skipped, " s1 " is trimmed, and the second s1 is
        // dropped as a duplicate, which leaves s1 and s2 in file order.
        assertEquals(List.of("s1", "s2"), config.stageIds());
        // " kill " is trimmed and matched regardless of case.
        assertEquals(TriggerType.KILL, config.stages().get(0).triggerType());
        // unblocks given as a plain string instead of an array yields an empty set.
        assertTrue(config.stages().get(0).unblocks().isEmpty());
        // A single string becomes a one-line message list, and the unknown trigger FLY falls back
        // to NONE.
        assertEquals(List.of("one line"), config.stages().get(1).unblockMessage());
        assertEquals(TriggerType.NONE, config.stages().get(1).triggerType());
    }

    @Test
    void anUnparseableFileGivesEmpty() throws Exception {
        Files.writeString(dir.resolve("stages.json"), "{ not json");
        // assertSame checks that the shared EMPTY instance comes back, both for text that is not
        // JSON and for JSON whose top level is an array.
        assertSame(StageConfig.EMPTY, StageConfigLoader.loadOrCreate(dir));
        Files.writeString(dir.resolve("stages.json"), "[1, 2]");
        assertSame(StageConfig.EMPTY, StageConfigLoader.loadOrCreate(dir));
    }

    @Test
    void writingRoundTripsAndKeepsTheFileItReplacesAsBak() throws Exception {
        // s2 uses the four-argument Stage constructor, so the round trip also covers a stage whose
        // other fields keep their defaults.
        StageConfig config = new StageConfig(Set.of("create"),
                new Enforcement(true, false, true, false, true, false, false, ""), Map.of("create", "&cNo"),
                List.of(new Stage("s1", Set.of("create"), Set.of("create:a"), Set.of("create:b"),
                        List.of("&6Hi", "two"), "closed", Map.of("create", "x"), TriggerType.CRAFT, "create:a",
                        "say %player%"), new Stage("s2", Set.of(), Set.of(), Set.of())));
        Path file = dir.resolve("stages.json");
        Files.writeString(file, "old");
        // save reports success with true. The former "old" content must end up in stages.json.bak,
        // and no stages.json.tmp may be left behind.
        assertTrue(StageConfigWriter.save(file, config));
        assertEquals("old", Files.readString(dir.resolve("stages.json.bak")));
        assertEquals(config, StageConfigLoader.loadOrCreate(dir));
        assertTrue(Files.notExists(dir.resolve("stages.json.tmp")));
    }
}
