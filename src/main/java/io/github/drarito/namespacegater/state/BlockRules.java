/*
 * Decides which item ids are blocked for a given set of granted stages. resolve() combines the
 * stage config with the granted stage ids into an immutable snapshot. isBlocked() then answers for
 * each item using only that snapshot.
 */
package io.github.drarito.namespacegater.state;

import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.StageConfig;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2960;

public final class BlockRules {

    /**
     * Shared instance that resolve() returns whenever no namespace is blocked and no item is
     * denied.
     */
    public static final BlockRules NOTHING_BLOCKED =
            new BlockRules(Set.of(), Set.of(), Set.of());

    private final Set<String> blockedNamespaces;
    private final Set<String> allowedItems;
    private final Set<String> deniedItems;

    private BlockRules(Set<String> blockedNamespaces, Set<String> allowedItems, Set<String> deniedItems) {
        this.blockedNamespaces = blockedNamespaces;
        this.allowedItems = allowedItems;
        this.deniedItems = deniedItems;
    }

    /**
     * Starts from the namespaces blocked by default and removes those unblocked by each granted
     * stage; granted ids that the config doesn't define are ignored. The allow and deny item lists
     * come from every stage, granted or not. Allow entries alone never make the rules non-empty.
     */
    public static BlockRules resolve(StageConfig config, Set<String> grantedStages) {
        Set<String> blocked = new LinkedHashSet<>(config.blockedByDefault());
        for (String id : grantedStages) {
            config.byId(id).ifPresent(stage -> blocked.removeAll(stage.unblocks()));
        }

        Set<String> allowed = new LinkedHashSet<>();
        Set<String> denied = new LinkedHashSet<>();
        for (Stage stage : config.stages()) {
            allowed.addAll(stage.allowExceptions());
            denied.addAll(stage.denyExtra());
        }

        if (blocked.isEmpty() && denied.isEmpty()) {
            return NOTHING_BLOCKED;
        }
        return new BlockRules(Collections.unmodifiableSet(blocked), Collections.unmodifiableSet(allowed), Collections.unmodifiableSet(denied));
    }

    public boolean isEmpty() {
        return blockedNamespaces.isEmpty() && deniedItems.isEmpty();
    }

    public Set<String> blockedNamespaces() {
        return blockedNamespaces;
    }

    /**
     * Checks in this order: an allow entry wins, then a deny entry, then the namespace. Example:
     * with namespace "examplemod" blocked and "examplemod:wrench" allowed, examplemod:wrench is
     * not blocked but examplemod:gear is.
     */
    public boolean isBlocked(class_2960 id) {
        if (id == null) {
            return false;
        }
        String asString = id.toString();
        if (allowedItems.contains(asString)) {
            return false;
        }
        if (deniedItems.contains(asString)) {
            return true;
        }
        return blockedNamespaces.contains(id.method_12836());
    }
}
