/*
 * Stores the set of granted stage ids as server saved data, read from and written to a list under
 * "granted". get() fetches the stored instance or creates it. grant() and revoke() change the set
 * and flag it for saving. The query methods compare the set against a StageConfig.
 */
package io.github.drarito.namespacegater.state;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.config.StageConfig;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class StageState extends class_18 {

    private static final String KEY_GRANTED = "granted";

    /**
     * Insertion-ordered, so grant order is what method_75 writes out and what loading reads back.
     */
    private final Set<String> granted = new LinkedHashSet<>();

    private StageState() {

    }

    /**
     * Trims each stored id and skips blank ones, so whitespace-only entries are dropped on load.
     */
    private StageState(class_2487 tag) {
        class_2499 list = tag.method_10554(KEY_GRANTED, 8);
        for (int i = 0; i < list.size(); i++) {
            String id = list.method_10608(i).trim();
            if (!id.isEmpty()) {
                granted.add(id);
            }
        }
    }

    public static class_18.class_8645<StageState> factory() {
        return new class_18.class_8645<>(
                StageState::new, (tag, provider) -> new StageState(tag), class_4284.field_45077);
    }

    /**
     * Looked up in the storage of the world returned by method_30002 under SAVED_DATA_ID.
     * factory() supplies a new empty state when nothing is stored yet, or one loaded from the tag.
     */
    public static StageState get(MinecraftServer server) {
        return server.method_30002()
                .method_17983()
                .method_17924(factory(), NamespaceGater.SAVED_DATA_ID);
    }

    public Set<String> granted() {
        return Collections.unmodifiableSet(granted);
    }

    public boolean isGranted(String stageId) {
        return granted.contains(stageId);
    }

    /**
     * Returns true, and flags the data through method_80, only when the set actually changed.
     * Granting an id that is already granted returns false and flags nothing. revoke() mirrors
     * this.
     */
    public boolean grant(String stageId) {
        if (!granted.add(stageId)) {
            return false;
        }
        method_80();
        return true;
    }

    public boolean revoke(String stageId) {
        if (!granted.remove(stageId)) {
            return false;
        }
        method_80();
        return true;
    }

    /**
     * Returns the first stage id in config order that isn't granted, or null once all are.
     * Example: with stages a, b and c and only a granted, it returns b.
     */
    public String nextStage(StageConfig config) {
        for (String id : config.stageIds()) {
            if (!granted.contains(id)) {
                return id;
            }
        }
        return null;
    }

    /**
     * Granted ids that the config no longer defines, such as a stage removed from the config after
     * it was granted.
     */
    public List<String> unknownStages(StageConfig config) {
        return granted.stream().filter(id -> !config.contains(id)).toList();
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
        class_2499 list = new class_2499();
        for (String id : granted) {
            list.add(class_2519.method_23256(id));
        }
        tag.method_10566(KEY_GRANTED, list);
        return tag;
    }
}
