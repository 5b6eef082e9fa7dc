package io.github.drarito.namespacegater.config;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Switches controlling which kinds of player actions are refused for blocked
 * namespaces, whether operators bypass the refusal, and the default refusal
 * text.
 */
public record Enforcement(
        boolean blockInteractions,
        boolean blockBreaking,
        boolean blockPlacing,
        boolean blockEntitySpawns,
        boolean blockEquipping,
        boolean blockAttacking,
        boolean bypassForOperators,
        String blockedMessage) {

    public static final String DEFAULT_MESSAGE = "Эта технология вам еще неизвестна...";

    /**
     * Every action kind is refused and operators bypass by default; the loader falls back to these
     * values one key at a time.
     */
    public static final Enforcement DEFAULT = new Enforcement(
            true, true, true, true, true, true, true, DEFAULT_MESSAGE);

    public Enforcement {
        // A null message becomes empty, which refusal() treats as a silent refuse, so callers
        // never need a null check.
        blockedMessage = blockedMessage == null ? "" : blockedMessage;
    }

    public class_2561 refusalMessage() {
        return refusal(blockedMessage);
    }

    /**
     * A red refusal line with colour codes translated.
     *
     * @return the message, or {@code null} when the text is blank (silent refuse)
     */
    public static class_2561 refusal(String raw) {
        // Whitespace-only text counts as blank too, so "  " also refuses silently.
        if (raw == null || raw.isBlank()) {
            return null;
        }
        return class_2561.method_43470(ColorCodes.translate(raw)).method_27692(class_124.field_1061);
    }
}
