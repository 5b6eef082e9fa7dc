/*
 * Hides recipes whose output item is blocked by the current BlockRules, while keeping a full
 * snapshot so those recipes can come back later. capture() must run first to record every recipe
 * from the manager. Each apply() then filters that snapshot, never the manager's current contents,
 * and installs the result. resync() then pushes the server's recipe state out.
 */
package io.github.drarito.namespacegater.recipe;

import io.github.drarito.namespacegater.state.BlockRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2788;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecipeGate {

    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater/Recipes");

    /**
     * Snapshot taken by capture(). Until then it stays empty and captured stays false.
     */
    private List<class_8786<?>> allRecipes = List.of();
    private boolean captured;

    public void capture(class_1863 manager) {
        this.allRecipes = List.copyOf(manager.method_8126());
        this.captured = true;
        LOGGER.info("Captured {} recipes", allRecipes.size());
    }

    /**
     * Sends a class_2788 built from the server's current recipe data through method_14581 of
     * method_3760, so clients can pick up what apply() installed.
     */
    public static void resync(MinecraftServer server) {
        server.method_3760()
                .method_14581(new class_2788(server.method_3772().method_59822()));
    }

    public boolean hasCapture() {
        return captured;
    }

    /**
     * Returns how many recipes were withheld. Without a capture it changes nothing and returns 0,
     * since installing the empty snapshot would drop every recipe. With empty rules it reinstalls
     * the full snapshot. Example: with 500 captured recipes, 12 of which have blocked outputs, 488
     * are installed and 12 is returned.
     */
    public int apply(class_1863 manager, class_7225.class_7874 registries, BlockRules rules) {
        if (!captured) {
            LOGGER.error("apply() called before capture() — skipping to avoid losing recipes");
            return 0;
        }
        if (rules.isEmpty()) {
            manager.method_20702(allRecipes);
            return 0;
        }

        List<class_8786<?>> permitted = new ArrayList<>(allRecipes.size());
        int blocked = 0;
        for (class_8786<?> holder : allRecipes) {
            if (isBlocked(holder, registries, rules)) {
                blocked++;
            } else {
                permitted.add(holder);
            }
        }

        manager.method_20702(permitted);
        LOGGER.info(
                "Blocked {} of {} recipes ({})",
                blocked,
                allRecipes.size(),
                rules.blockedNamespaces()
        );
        return blocked;
    }

    // blocks if the output is a blocked item
    private static boolean isBlocked(
            class_8786<?> holder, class_7225.class_7874 registries, BlockRules rules) {
        // A recipe whose result can't be read is kept rather than hidden. A null or empty result
        // is never blocked.
        class_1799 result;
        try {
            result = holder.comp_1933().method_8110(registries);
        } catch (Exception e) {
            LOGGER.warn("Could not read the result of recipe {} — leaving it available",
                    holder.comp_1932(), e);
            return false;
        }

        return result != null && !result.method_7960()
                && rules.isBlocked(itemId(result));
    }

    private static class_2960 itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909());
    }
}
