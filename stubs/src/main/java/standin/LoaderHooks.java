// Part of the stand-in host (the real game and loaders can't be had here): the points where a loader
// joins the game. The stand-in server and players call these; each host launcher answers them with its
// loader's events. The defaults are the game without a loader: everything allowed, nothing told.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public interface LoaderHooks {
    default void registerCommands(CommandDispatcher<class_2168> dispatcher) {
    }

    /** Data is (re)loading with fresh recipes, before the server switches to them. */
    default void reloading(MinecraftServer server, class_1863 freshRecipes) {
    }

    default void reloaded(MinecraftServer server) {
    }

    default void started(MinecraftServer server) {
    }

    default void stopped(MinecraftServer server) {
    }

    default boolean attackBlock(class_3222 player, class_2338 pos) {
        return true;
    }

    default boolean breakBlock(class_3222 player, class_2338 pos, class_2680 state) {
        return true;
    }

    default boolean useBlock(class_3222 player, class_1268 hand, class_2338 pos) {
        return true;
    }

    default boolean placeBlock(class_3222 player, class_2338 pos, class_2680 state) {
        return true;
    }

    default boolean useItem(class_3222 player, class_1268 hand) {
        return true;
    }

    default boolean useEntity(class_3222 player, class_1268 hand, class_1297 target) {
        return true;
    }

    default boolean attackEntity(class_3222 player, class_1297 target) {
        return true;
    }

    default void killed(class_3222 player, class_1309 victim) {
    }

    default boolean entityJoin(class_1297 entity, boolean loadedFromDisk) {
        return true;
    }

    default void crafted(class_3222 player, class_1799 stack) {
    }
}
