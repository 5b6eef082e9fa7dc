package io.github.drarito.namespacegater.gate;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.TriggerType;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

/**
 * Routes in-world player actions to the stage-trigger engine. Each hook resolves the action subject's
 * namespaced id, the acting player, and fires every stage trigger bound to that (action, id) pair.
 */
public final class TriggerGate {

    private TriggerGate() {
    }

    /** A player finished breaking {@code state}. */
    public static void onBreak(class_1657 player, class_2680 state) {
        // Only blockId tolerates a null subject. The item and entity hooks need non-null
        // arguments.
        fire(TriggerType.BREAK, AccessGate.blockId(state), player);
    }

    /** A player killed {@code killed}. */
    public static void onKill(class_1657 killer, class_1297 killed) {
        fire(TriggerType.KILL, AccessGate.entityId(killed), killer);
    }

    /** A player crafted {@code crafted}. */
    public static void onCraft(class_1657 player, class_1799 crafted) {
        fire(TriggerType.CRAFT, AccessGate.itemId(crafted), player);
    }

    /** A player interacted with (right-clicked) a block. */
    public static void onInteractBlock(class_1657 player, class_2680 state) {
        fire(TriggerType.INTERACT, AccessGate.blockId(state), player);
    }

    /** A player interacted with (right-clicked at) an entity. */
    public static void onInteractEntity(class_1657 player, class_1297 target) {
        fire(TriggerType.INTERACT, AccessGate.entityId(target), player);
    }

    /** A player equipped {@code stack} into an equipment slot. */
    public static void onEquip(class_1657 player, class_1799 stack) {
        fire(TriggerType.EQUIP, AccessGate.itemId(stack), player);
    }

    private static void fire(TriggerType type, class_2960 id, class_1657 player) {
        // Nothing fires on the client side or for a null id. Triggers receive the full id as a
        // string.
        if (id == null || player == null || player.method_37908().field_9236) {
            return;
        }
        var manager = GateManager.active();
        if (manager != null) {
            // Triggers fire whatever the enforcement settings, exemptions or blocked namespaces
            // are.
            manager.triggers().fire(type, id.toString(), player);
        }
    }
}
