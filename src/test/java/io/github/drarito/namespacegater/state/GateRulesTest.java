/*
 * Checks how BlockRules resolves blocked ids from a config and granted stages, how StageConfig
 * picks a refusal text, and how StageState grants, revokes and finds the next stage. One shared
 * config with three stages drives most cases.
 */
package io.github.drarito.namespacegater.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.drarito.namespacegater.config.Enforcement;
import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.TriggerType;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** Block rules, refusal texts and the granted-stage state. */
class GateRulesTest {

    /**
     * Builds a stage with no trigger, so only its block lists and refusal texts vary.
     */
    private static Stage stage(String id, Set<String> unblocks, Set<String> allow, Set<String> deny, String blocked,
                               Map<String, String> perNamespace) {
        return new Stage(id, unblocks, allow, deny, List.of(), blocked, perNamespace, TriggerType.NONE, "", "");
    }

    /**
     * create and mek are blocked by default; s1 opens create but denies create:denied and allows
     * mek:allowed, s2 opens mek and other with its own text, and s3 changes nothing.
     */
    private static final StageConfig CONFIG = new StageConfig(Set.of("create", "mek"),
            new Enforcement(true, true, true, true, true, true, true, "default"), Map.of("mek", "file-wide"),
            List.of(stage("s1", Set.of("create"), Set.of("mek:allowed"), Set.of("create:denied"), "", Map.of("mek", "s1 map")),
                    stage("s2", Set.of("mek", "other"), Set.of(), Set.of(), "s2 own", Map.of()),
                    stage("s3", Set.of(), Set.of(), Set.of(), "", Map.of())));

    private static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

    @Test
    void allowBeatsDenyBeatsNamespace() {
        // The unknown granted id is ignored; a deny entry blocks an id in an open namespace, and
        // an allow entry opens one in a blocked namespace.
        BlockRules rules = BlockRules.resolve(CONFIG, Set.of("s1", "unknown"));
        assertEquals(Set.of("mek"), rules.blockedNamespaces());
        assertFalse(rules.isBlocked(id("create:cogwheel")));
        assertTrue(rules.isBlocked(id("create:denied")));
        assertTrue(rules.isBlocked(id("mek:miner")));
        assertFalse(rules.isBlocked(id("mek:allowed")));
        assertFalse(rules.isBlocked(null));
        // With nothing blocked by default and nothing granted, resolve gives the shared
        // NOTHING_BLOCKED instance, even though a stage has an allow entry.
        assertSame(BlockRules.NOTHING_BLOCKED, BlockRules.resolve(new StageConfig(Set.of(), null, null,
                List.of(stage("a", Set.of(), Set.of("x:y"), Set.of(), "", Map.of()))), Set.of()));
    }

    @Test
    void refusalTextComesFromTheFirstStageThenTheFileThenTheDefault() {
        // mek takes s1's map entry over s2's text because s1 comes first; create falls past s1's
        // empty text to the default, since the file has no entry for it.
        assertEquals("s1 map", CONFIG.refusalTextFor("mek"));
        assertEquals("s2 own", CONFIG.refusalTextFor("other"));
        assertEquals("default", CONFIG.refusalTextFor("create"));
        assertEquals("default", CONFIG.refusalTextFor(null));
        StageConfig fileWide = new StageConfig(CONFIG.blockedByDefault(), CONFIG.enforcement(), CONFIG.blockedMessages(),
                List.of(CONFIG.stages().get(2)));
        assertEquals("file-wide", fileWide.refusalTextFor("mek"));
        assertNull(Enforcement.refusal("  "));
        // A blank text gives no refusal, and & is turned into the section sign.
        assertEquals("\u00a7cNo", Enforcement.refusal("&cNo").getString());
    }

    @Test
    void grantedStatesGiveTheNextStageAndGrantAndRevokeOnce() {
        StageState state = StageState.factory().constructor().get();
        assertEquals("s1", state.nextStage(CONFIG));
        assertTrue(state.grant("s1"));
        assertFalse(state.grant("s1"));
        // An id not in the config is still granted and is later reported by unknownStages.
        assertTrue(state.grant("gone"));
        assertEquals("s2", state.nextStage(CONFIG));
        assertEquals(List.of("gone"), state.unknownStages(CONFIG));
        assertTrue(state.revoke("s1"));
        assertFalse(state.revoke("s1"));
        // nextStage is the first stage in config order that is not granted, so revoking s1 makes
        // it next again; once all are granted it is null.
        assertEquals("s1", state.nextStage(CONFIG));
        state.grant("s1");
        state.grant("s2");
        state.grant("s3");
        assertNull(state.nextStage(CONFIG));
    }
}
