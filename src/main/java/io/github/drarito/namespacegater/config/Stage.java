package io.github.drarito.namespacegater.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One step of the ladder.
 *
 * @param id              stage identifier
 * @param unblocks        namespaces released by this stage
 * @param allowExceptions entries excepted from this stage's release
 * @param denyExtra       additional entries denied by this stage
 * @param unblockMessage  lines shown when the stage completes; may be empty
 * @param blockedMessage  refusal text for namespaces this stage unblocks; empty for none
 * @param blockedMessages per-namespace refusal text (namespace → text)
 * @param triggerType     what in-game activity completes this stage
 * @param triggerTarget   the trigger's argument; empty when unused
 * @param actionCommand   command run when the stage completes; empty for none
 */
public record Stage(String id, Set<String> unblocks, Set<String> allowExceptions, Set<String> denyExtra,
                    List<String> unblockMessage, String blockedMessage,
                    Map<String, String> blockedMessages,
                    TriggerType triggerType, String triggerTarget, String actionCommand) {

    /**
     * Every component is normalised so callers never see null. Collections are copied into
     * unmodifiable, insertion-ordered copies, so later changes to the caller's collections never
     * reach the stage.
     */
    public Stage {
        // Trimming here means " a " and "a" are the same id for byId and indexOf.
        id = id == null ? "" : id.trim();
        unblocks = immutableCopy(unblocks);
        allowExceptions = immutableCopy(allowExceptions);
        denyExtra = immutableCopy(denyExtra);
        unblockMessage = unblockMessage == null ? List.of() : List.copyOf(unblockMessage);
        blockedMessage = blockedMessage == null ? "" : blockedMessage;
        blockedMessages = blockedMessages == null || blockedMessages.isEmpty()
                ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(blockedMessages));
        triggerType = triggerType == null ? TriggerType.NONE : triggerType;
        // The trigger target is trimmed, but actionCommand below is kept exactly as given.
        triggerTarget = triggerTarget == null ? "" : triggerTarget.trim();
        actionCommand = actionCommand == null ? "" : actionCommand;
    }

    /**
     * Four-field constructor — a stage without messages, trigger or command.
     */
    public Stage(String id, Set<String> unblocks, Set<String> allowExceptions, Set<String> denyExtra) {
        this(id, unblocks, allowExceptions, denyExtra, List.of(), "", Map.of(),
                TriggerType.NONE, "", "");
    }

    /**
     * Null or empty input yields Set.of(). Otherwise a LinkedHashSet keeps the configured order,
     * which the writer reproduces.
     */
    private static Set<String> immutableCopy(Set<String> source) {
        if (source == null || source.isEmpty()) {
            return Set.of();
        }
        return Collections.unmodifiableSet(new LinkedHashSet<>(source));
    }
}
