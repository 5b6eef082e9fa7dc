package io.github.drarito.namespacegater.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * The parsed contents of {@code stages.json}: the namespaces blocked by
 * default, the enforcement settings, file-wide per-namespace refusal texts and
 * the ordered list of stages.
 */
public record StageConfig(Set<String> blockedByDefault, Enforcement enforcement,
                          Map<String, String> blockedMessages, List<Stage> stages) {

    public static final StageConfig EMPTY =
            new StageConfig(Set.of(), Enforcement.DEFAULT, Map.of(), List.of());

    /**
     * Same normalisation as Stage. The stages list order is the ladder order that indexOf reports.
     */
    public StageConfig {
        blockedByDefault = blockedByDefault == null || blockedByDefault.isEmpty()
                ? Set.of() : Collections.unmodifiableSet(new LinkedHashSet<>(blockedByDefault));
        enforcement = enforcement == null ? Enforcement.DEFAULT : enforcement;
        blockedMessages = blockedMessages == null || blockedMessages.isEmpty()
                ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(blockedMessages));
        stages = stages == null || stages.isEmpty() ? List.of() : Collections.unmodifiableList(new ArrayList<>(stages));
    }

    public Optional<Stage> byId(String id) {
        if (id == null) {
            return Optional.empty();
        }
        // The first match wins. The loader drops duplicate ids, so a loaded config has at most one
        // match.
        return stages.stream().filter(stage -> stage.id().equals(id)).findFirst();
    }

    public boolean contains(String id) {
        return byId(id).isPresent();
    }

    /** Position in {@link #stages()}, or {@code -1} when absent. */
    public int indexOf(String id) {
        // Stage ids are never null, so a null id simply finds nothing and returns -1.
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public List<String> stageIds() {
        return stages.stream().map(Stage::id).toList();
    }

    /**
     * The refusal text for {@code namespace}. Stages are checked in order: a
     * stage that unblocks the namespace and has a {@code blockedMessage} wins,
     * otherwise a stage's {@code blockedMessages} entry for the namespace. Then
     * the file-wide {@code blockedMessages} entry, and last
     * {@code enforcement.blockedMessage}.
     *
     * @return the text, colour codes included; empty when the refusal is silent
     */
    public String refusalTextFor(String namespace) {
        if (namespace != null) {
            // Order matters: an earlier stage wins even through its blockedMessages entry. For
            // example, if stage1 maps create to "A" and stage2 unblocks create with blockedMessage
            // "B", the result is "A".
            for (Stage stage : stages) {
                // Within one stage, the stage's own blockedMessage beats its per-namespace entry,
                // but only for namespaces that this stage unblocks.
                if (stage.unblocks().contains(namespace) && stage.blockedMessage() != null
                        && !stage.blockedMessage().isEmpty()) {
                    return stage.blockedMessage();
                }
                String override = stage.blockedMessages().get(namespace);
                if (override != null) {
                    return override;
                }
            }
            String modLevel = blockedMessages.get(namespace);
            if (modLevel != null) {
                return modLevel;
            }
        }
        // A null namespace comes straight here. An empty result means a silent refusal.
        return enforcement.blockedMessage();
    }
}
