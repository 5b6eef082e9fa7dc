package io.github.drarito.namespacegater;

/**
 * Shared constants of the namespace-gating mod.
 */
public final class NamespaceGater {

    public static final String MOD_ID = "namespacegater";

    /** The saved-data id. */
    public static final String SAVED_DATA_ID = MOD_ID;

    /** Progress dump written to the world's root folder. */
    public static final String PROGRESS_DUMP_FILE = MOD_ID + "-progress.json";

    /** Stage registry file name. */
    public static final String CONFIG_FILE = "stages.json";

    /**
     * Holds constants only and is never instantiated.
     */
    private NamespaceGater() {}
}
