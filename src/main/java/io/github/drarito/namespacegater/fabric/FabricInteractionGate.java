/*
 * Registers Fabric event listeners that ask AccessGate whether a player's action is refused and
 * report allowed actions to TriggerGate. Each handler checks for a denial first and returns early,
 * so a trigger never fires for a refused action. Block use and entity use are refused if either
 * the target or the stack in the used hand is denied. Block attacks, entity attacks and item use
 * are only gated and fire no trigger. Kills are reported after they happen and cannot be refused
 * here.
 */
package io.github.drarito.namespacegater.fabric;

import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.gate.TriggerGate;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/**
 * Routes the Fabric interaction events through the shared
 * {@link AccessGate} / {@link TriggerGate} rules.
 */
public final class FabricInteractionGate {

    private FabricInteractionGate() {}

    public static void register() {
        // The callback supplies a position, not a state, so the state is read from the level at
        // pos before asking AccessGate. A denial returns field_5814, and anything else returns
        // field_5811.
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) ->
                AccessGate.deniesBreak(player, level.method_8320(pos))
                        ? class_1269.field_5814 : class_1269.field_5811);

        // In the Fabric BEFORE phase, returning false cancels the break. onBreak therefore runs
        // before the block is removed, and only when this gate lets the break go on.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            if (AccessGate.deniesBreak(player, state)) {
                return false;
            }
            TriggerGate.onBreak(player, state);
            return true;
        });

        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            class_2680 clicked = level.method_8320(hitResult.method_17777());
            // The clicked block is checked before the held stack. Because of short-circuiting, the
            // item check is skipped once the block is already denied.
            if (AccessGate.deniesBlockUse(player, clicked)
                    || AccessGate.deniesItemUse(player, player.method_5998(hand))) {
                return class_1269.field_5814;
            }
            TriggerGate.onInteractBlock(player, clicked);
            return class_1269.field_5811;
        });

        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1799 held = player.method_5998(hand);
            // Item use has no trigger. The held stack is wrapped in both branches, and only the
            // wrapping method differs between denial and allowance.
            return AccessGate.deniesItemUse(player, held)
                    ? class_1271.method_22431(held) : class_1271.method_22430(held);
        });

        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (AccessGate.deniesEntityUse(player, entity)
                    || AccessGate.deniesItemUse(player, player.method_5998(hand))) {
                return class_1269.field_5814;
            }
            TriggerGate.onInteractEntity(player, entity);
            return class_1269.field_5811;
        });

        // Uses the stack from method_6047, not the stack for the hand argument.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) ->
                AccessGate.deniesAttackWith(player, player.method_6047())
                        ? class_1269.field_5814 : class_1269.field_5811);

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
            // Only class_3222 killers are reported, and kills by any other entity are ignored.
            if (killer instanceof class_3222 player) {
                TriggerGate.onKill(player, killed);
            }
        });
    }
}
