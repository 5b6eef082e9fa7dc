/*
 * Wires the mod into NeoForge: the constructor subscribes four static handlers on the game event
 * bus, hands that same bus to NeoForgeInteractionGate for its own subscriptions, and registers
 * networking on the mod bus. Command registration goes to GateCommand, and server start and stop
 * go to GateManager. Every resource reload gets a new ReapplyOnReload that holds the recipe
 * manager built by that reload and passes it to the active GateManager, if any, once the reload
 * reaches its apply stage.
 */
package io.github.drarito.namespacegater.neoforge;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.command.GateCommand;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

@Mod(NamespaceGater.MOD_ID)
public final class NamespaceGaterNeoForge {

    /**
     * NeoForge passes the mod-specific bus to the constructor; payload registration is fired
     * there, while commands, server lifecycle and reload events are fired on NeoForge.EVENT_BUS,
     * so each listener is added to the bus that fires its event.
     */
    public NamespaceGaterNeoForge(IEventBus modBus) {
        IEventBus gameBus = NeoForge.EVENT_BUS;
        gameBus.addListener(NamespaceGaterNeoForge::onRegisterCommands);
        gameBus.addListener(NamespaceGaterNeoForge::onServerStarted);
        gameBus.addListener(NamespaceGaterNeoForge::onServerStopped);
        gameBus.addListener(NamespaceGaterNeoForge::onAddReloadListener);
        NeoForgeInteractionGate.register(gameBus);
        modBus.addListener(NeoForgeNetworking::register);
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        GateCommand.register(event.getDispatcher());
    }

    private static void onServerStarted(ServerStartedEvent event) {
        GateManager.onServerStarted(event.getServer());
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        GateManager.onServerStopped();
    }

    private static void onAddReloadListener(AddReloadListenerEvent event) {
        // The recipe manager comes from the server resources this reload is building, not the ones
        // currently in use, and is captured now so the apply step can hand it on later.
        event.addListener(new ReapplyOnReload(event.getServerResources().getRecipeManager()));
    }

    /**
     * Hands the fresh recipe manager to the active {@link GateManager} once a
     * datapack / resource reload reaches its apply stage.
     */
    private static final class ReapplyOnReload implements PreparableReloadListener {
        private final RecipeManager freshManager;

        private ReapplyOnReload(RecipeManager freshManager) {
            this.freshManager = freshManager;
        }

        @Override
        public CompletableFuture<Void> reload(
                PreparableReloadListener.PreparationBarrier barrier,
                ResourceManager resourceManager,
                ProfilerFiller prepareProfiler,
                ProfilerFiller applyProfiler,
                Executor prepareExecutor,
                Executor applyExecutor) {
            // barrier.wait(null) contributes no prepared data and ends this listener's preparation
            // stage, so the lambda runs on applyExecutor only after all listeners have prepared;
            // if GateManager.active() is null at that moment, the fresh manager is simply dropped.
            return barrier.wait(null).thenRunAsync(() -> {
                GateManager manager = GateManager.active();
                if (manager != null) manager.reload(this.freshManager, false);
            }, applyExecutor);
        }

        @Override
        public String getName() {
            // Names this listener by the mod id.
            return NamespaceGater.MOD_ID;
        }
    }
}
