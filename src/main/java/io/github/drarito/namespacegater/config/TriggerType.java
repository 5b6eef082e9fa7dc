package io.github.drarito.namespacegater.config;

/**
 * How a stage completes; {@link #NONE} means no automatic trigger.
 */
public enum TriggerType {
    /**
     * Missing, non-string or unknown names load as NONE, and the writer omits NONE.
     */
    NONE,
    KILL,
    CRAFT,
    INTERACT,
    EQUIP,
    BREAK
}
