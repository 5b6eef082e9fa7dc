// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PreparableReloadListener under its Mojang name: a part of the data reload that prepares, waits at
// the barrier for every other listener, then applies.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager resourceManager,
                                   ProfilerFiller prepareProfiler, ProfilerFiller applyProfiler,
                                   Executor prepareExecutor, Executor applyExecutor);

    default String getName() {
        return getClass().getSimpleName();
    }

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T prepared);
    }
}
