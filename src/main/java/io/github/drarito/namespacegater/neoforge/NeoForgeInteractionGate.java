/*
 * Turns NeoForge gameplay events into checks against AccessGate and TriggerGate. Handlers that can
 * deny an action ask AccessGate first and cancel the event on denial; where a trigger follows,
 * TriggerGate runs only when the action was allowed, so a blocked break, block use or entity
 * interaction never fires a trigger. Left click, item use, attack, placement and spawn handlers
 * only check access, while kill and craft handlers only report to TriggerGate.
 */
package io.github.drarito.namespacegater.neoforge;

import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.gate.TriggerGate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Subscriber for NeoForge interaction events. Each handler delegates to the
 * shared {@link AccessGate} / {@link TriggerGate} predicates and flips the
 * cancellation state accordingly.
 */
final class NeoForgeInteractionGate {

    private NeoForgeInteractionGate() {}

    /**
     * Called from the mod constructor with the game bus; the event type each handler listens for
     * is taken from its parameter type.
     */
    static void register(IEventBus bus) {
        bus.addListener(NeoForgeInteractionGate::onLeftClickBlock);
        bus.addListener(NeoForgeInteractionGate::onBreak);
        bus.addListener(NeoForgeInteractionGate::onRightClickBlock);
        bus.addListener(NeoForgeInteractionGate::onRightClickItem);
        bus.addListener(NeoForgeInteractionGate::onEntityInteract);
        bus.addListener(NeoForgeInteractionGate::onEntityInteractSpecific);
        bus.addListener(NeoForgeInteractionGate::onAttackEntity);
        bus.addListener(NeoForgeInteractionGate::onEntityPlace);
        bus.addListener(NeoForgeInteractionGate::onEntityJoinLevel);
        bus.addListener(NeoForgeInteractionGate::onLivingDeath);
        bus.addListener(NeoForgeInteractionGate::onItemCrafted);
    }

    /**
     * Applies the same deniesBreak test as onBreak, so a gated block is stopped at the first click
     * as well as at the break itself.
     */
    private static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (AccessGate.deniesBreak(event.getEntity(), state)) event.setCanceled(true);
    }

    private static void onBreak(BlockEvent.BreakEvent event) {
        // Returning here keeps a cancelled break from reaching TriggerGate.onBreak.
        if (AccessGate.deniesBreak(event.getPlayer(), event.getState())) {
            event.setCanceled(true);
            return;
        }
        TriggerGate.onBreak(event.getPlayer(), event.getState());
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        BlockState clicked = event.getLevel().getBlockState(event.getPos());
        // The event only carries a position, so the block state is read from the level first; use
        // is denied when either the clicked block or the held item is gated.
        if (AccessGate.deniesBlockUse(event.getEntity(), clicked)
                || AccessGate.deniesItemUse(event.getEntity(), event.getItemStack())) {
            // The FAIL result is set before cancelling so the cancelled interaction reports
            // failure instead of a default result.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        TriggerGate.onInteractBlock(event.getEntity(), clicked);
    }

    private static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (AccessGate.deniesItemUse(event.getEntity(), event.getItemStack())) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (AccessGate.deniesEntityUse(event.getEntity(), event.getTarget())
                || AccessGate.deniesItemUse(event.getEntity(), event.getItemStack())) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        TriggerGate.onInteractEntity(event.getEntity(), event.getTarget());
    }

    /**
     * Receives the same deny checks and entity trigger as onEntityInteract, for the
     * position-specific variant of the entity click.
     */
    private static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (AccessGate.deniesEntityUse(event.getEntity(), event.getTarget())
                || AccessGate.deniesItemUse(event.getEntity(), event.getItemStack())) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        TriggerGate.onInteractEntity(event.getEntity(), event.getTarget());
    }

    private static void onAttackEntity(AttackEntityEvent event) {
        // Only the main-hand item is tested, as the held weapon for the attack.
        if (AccessGate.deniesAttackWith(event.getEntity(), event.getEntity().getMainHandItem())) {
            event.setCanceled(true);
        }
    }

    private static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
        // Passes the level along with the placing entity and placed block state; whether placement
        // is denied is decided entirely in AccessGate.
        if (AccessGate.deniesPlacement(event.getLevel(), event.getEntity(), event.getPlacedBlock())) {
            event.setCanceled(true);
        }
    }

    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // loadedFromDisk lets AccessGate tell entities read back from saved chunks apart from
        // newly joining ones.
        if (AccessGate.deniesSpawn(event.getEntity(), event.loadedFromDisk())) {
            event.setCanceled(true);
        }
    }

    private static void onLivingDeath(LivingDeathEvent event) {
        // Only deaths whose damage source names a ServerPlayer as its responsible entity count as
        // kills; deaths with no entity or a non-player entity behind them are ignored.
        if (event.getSource().getEntity() instanceof ServerPlayer killer) {
            TriggerGate.onKill(killer, event.getEntity());
        }
    }

    private static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // The instanceof skips any crafting player that is not a ServerPlayer, such as a
        // client-side player, so triggers only run on the server.
        if (event.getEntity() instanceof ServerPlayer player) {
            TriggerGate.onCraft(player, event.getCrafting());
        }
    }
}
