/*
 * Describes one installed mod for display and search. Its text fields are normalised on
 * construction, so the rest of the code can rely on non-null, trimmed values.
 */
package io.github.drarito.namespacegater.platform;

import java.util.Comparator;
import java.util.Locale;

public record ModEntry(String id, String name, String version, String description, boolean nested) {

    public static final Comparator<ModEntry> BY_NAME =
            Comparator.comparing(m -> m.name().toLowerCase(Locale.ROOT));

    /**
     * A null id, version or description becomes an empty string. A null or blank name falls back
     * to the already-trimmed id, so id " foo " with no name shows as "foo".
     */
    public ModEntry {
        id = id == null ? "" : id.trim();
        name = name == null || name.isBlank()
                ? id
                : name.trim();
        version = version == null ? "" : version.trim();
        // flattened to a single line of text
        description = description == null
                ? ""
                : description.replace('\n', ' ').replace('\r', ' ').trim();
    }

    public boolean isInstalled() {
        return true;
    }

    // case-insensitive text search over id and name
    public boolean matches(String query) {
        if (query == null || query.isBlank()) {
            return true;
        }
        String needle = query.toLowerCase(Locale.ROOT).trim();
        return id.toLowerCase(Locale.ROOT).contains(needle)
                || name.toLowerCase(Locale.ROOT).contains(needle);
    }
}
