package io.github.drarito.namespacegater.gate;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.command.GateCommand;
import io.github.drarito.namespacegater.config.Enforcement;
import io.github.drarito.namespacegater.state.BlockRules;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * The single enforcement core: decides whether a player may touch a blocked namespace.
 *
 * <p>Every refusal answers {@code true} so the caller cancels the underlying action.
 */
public final class AccessGate {

    /** Minimum ticks between "not permitted" notices for the same player, to avoid chat spam. */
    private static final long NOTICE_COOLDOWN_TICKS = 20L;

    /** Last notice tick per player UUID. */
    private static final Map<UUID, Long> lastNotice = new ConcurrentHashMap<>();

    private AccessGate() {
    }

    /** Clears the notice-cooldown state. */
    public static void reset() {
        // Cooldown ticks are compared against each level's own clock. Clearing them makes the next
        // refusal notify at once. A stored tick larger than the current level's time would
        // otherwise make now - last negative, which stays below the cooldown.
        lastNotice.clear();
    }

    // ----------------------------------------------------------------------------- interaction gates

    /** Refuses breaking a blocked block — the target block or the tool held. */
    public static boolean deniesBreak(class_1657 player, class_2680 state) {
        // A null policy covers client side, an absent or empty rule set, spectators and bypassing
        // operators. Any of these lets the break through.
        Enforcement e = enforcementFor(player);
        if (e == null || !e.blockBreaking()) {
            return false;
        }
        // The target block is checked first. If it refuses, the tool is never looked at, so the
        // player gets only one notice.
        if (refuseIfBlocked(player, blockId(state), e)) {
            return true;
        }
        // The held tool is checked even when the block itself is allowed. An empty hand never
        // refuses.
        class_1799 tool = player.method_6047();
        return !tool.method_7960() && refuseIfBlocked(player, itemId(tool), e);
    }

    /** Refuses using a block already placed in the world (doors, buttons, chests, …). */
    public static boolean deniesBlockUse(class_1657 player, class_2680 state) {
        Enforcement e = enforcementFor(player);
        return e != null && e.blockInteractions() && refuseIfBlocked(player, blockId(state), e);
    }

    /** Refuses using an item; block items are gated by {@code blockPlacing}, others by {@code blockInteractions}. */
    public static boolean deniesItemUse(class_1657 player, class_1799 stack) {
        Enforcement e = enforcementFor(player);
        if (e == null || stack == null || stack.method_7960()) {
            return false;
        }
        // Stacks whose item is a class_1747 follow blockPlacing. Every other item follows
        // blockInteractions.
        if (!(stack.method_7909() instanceof class_1747)) {
            if (!e.blockInteractions()) {
                return false;
            }
        } else if (!e.blockPlacing()) {
            return false;
        }
        return refuseIfBlocked(player, itemId(stack), e);
    }

    /** Refuses interacting with a mount/entity. */
    public static boolean deniesEntityUse(class_1657 player, class_1297 target) {
        Enforcement e = enforcementFor(player);
        return e != null && target != null && e.blockInteractions()
                && refuseIfBlocked(player, entityId(target), e);
    }

    /** Refuses equipping an item into an equipment slot. */
    public static boolean deniesEquip(class_1657 player, class_1799 stack) {
        Enforcement e = enforcementFor(player);
        if (e == null || stack == null || stack.method_7960() || !e.blockEquipping()) {
            return false;
        }
        return refuseIfBlocked(player, itemId(stack), e);
    }

    /** Refuses attacking with a held item. */
    public static boolean deniesAttackWith(class_1657 player, class_1799 stack) {
        Enforcement e = enforcementFor(player);
        if (e == null || stack == null || stack.method_7960() || !e.blockAttacking()) {
            return false;
        }
        return refuseIfBlocked(player, itemId(stack), e);
    }

    // ----------------------------------------------------------------------- placement / spawn gates

    /**
     * Refuses a placement of a block whose namespace is blocked. A player placer is subject to the
     * spectator and operator exemptions and is notified; any other placer is refused silently.
     */
    public static boolean deniesPlacement(class_1936 level, @Nullable class_1297 placer, class_2680 state) {
        // A null level, or a client-side one, never refuses.
        if (level == null || level.method_8608()) {
            return false;
        }
        BlockRules rules = rules();
        if (rules == null) {
            return false;
        }
        // rules() returned non-null, so a manager is active here and this is the configured
        // policy, not DEFAULT.
        Enforcement e = enforcement();
        if (!e.blockPlacing()) {
            return false;
        }
        // Placers that are not players, including a null placer, get no exemptions and no notice.
        if (placer instanceof class_1657 player) {
            return deniesPlacementByPlayer(player, state, e, rules);
        }
        // Non-player source: refuse only on the block's own namespace.
        return rules.isBlocked(blockId(state));
    }

    private static boolean deniesPlacementByPlayer(
            class_1657 player, class_2680 state, Enforcement e, BlockRules rules) {
        // This repeats the exemptions of enforcementFor, which this path does not go through.
        if (player.method_7325() || bypasses(player, e)) {
            return false;
        }
        if (!rules.isBlocked(blockId(state))) {
            return false;
        }
        notifyRefused(player, blockId(state), e);
        return true;
    }

    /**
     * Refuses a newly spawned, non-player entity in a blocked namespace. Entities loaded from disk
     * always pass.
     */
    public static boolean deniesSpawn(class_1297 entity, boolean loadedFromDisk) {
        // Players are never refused here. Entities loaded from disk and spawns on a client-side
        // level always pass.
        if (loadedFromDisk || entity == null || entity instanceof class_1657 || entity.method_37908().field_9236) {
            return false;
        }
        BlockRules rules = rules();
        if (rules == null || !enforcement().blockEntitySpawns()) {
            return false;
        }
        return rules.isBlocked(entityId(entity));
    }

    // ----------------------------------------------------------------------------------------- core

    /**
     * Returns the enforcement policy if gating applies to {@code player}, or {@code null} to skip
     * (client side, no rules, spectators, bypassing operators).
     */
    @Nullable
    private static Enforcement enforcementFor(class_1657 player) {
        // Null players and client-side levels are turned away before any manager lookup.
        if (player == null || player.method_37908().field_9236) {
            return null;
        }
        BlockRules rules = rules();
        if (rules == null) {
            return null;
        }
        if (player.method_7325()) {
            return null;
        }
        Enforcement e = enforcement();
        return bypasses(player, e) ? null : e;
    }

    /** Refuses and notifies iff {@code id} is in a blocked namespace. */
    private static boolean refuseIfBlocked(class_1657 player, class_2960 id, Enforcement e) {
        // Rules are fetched again. If the manager is gone or emptied since the caller's check,
        // nothing is refused.
        BlockRules rules = rules();
        if (rules == null || !rules.isBlocked(id)) {
            return false;
        }
        notifyRefused(player, id, e);
        return true;
    }

    /** Whether this player bypasses enforcement entirely (an op, when the operator bypass is enabled). */
    private static boolean bypasses(class_1657 player, Enforcement e) {
        // Both the config flag and the player check must hold. With the flag off, operators are
        // gated like everyone else.
        return e.bypassForOperators() && player.method_5687(GateCommand.PERMISSION_LEVEL);
    }

    private static void notifyRefused(class_1657 player, @Nullable class_2960 id, Enforcement e) {
        class_2561 message = refusalFor(id, e);
        if (message == null) {
            return;
        }
        // The cooldown is per player and is shared by all actions and namespaces. A notice at tick
        // 100 blocks further notices until tick 120. Refusals inside that window still cancel the
        // action silently.
        long now = player.method_37908().method_8510();
        Long last = lastNotice.get(player.method_5667());
        if (last != null && now - last < NOTICE_COOLDOWN_TICKS) {
            return;
        }
        // The map keeps one entry per player until reset.
        lastNotice.put(player.method_5667(), now);
        player.method_7353(message, true);
    }

    /**
     * The refusal message for {@code id}: the per-namespace refusal text when an id and an active
     * manager are present, otherwise the default refusal message, which may be {@code null} (silent).
     */
    @Nullable
    private static class_2561 refusalFor(@Nullable class_2960 id, Enforcement e) {
        GateManager manager = GateManager.active();
        if (manager != null && id != null) {
            // Any non-null id takes the per-namespace path, keyed by the id's namespace only.
            return Enforcement.refusal(manager.config().refusalTextFor(id.method_12836()));
        }
        return e.refusalMessage();
    }

    @Nullable
    private static BlockRules rules() {
        GateManager manager = GateManager.active();
        if (manager == null) {
            return null;
        }
        BlockRules rules = manager.rules();
        // An empty rule set counts as no rules, so every gate passes early.
        return rules.isEmpty() ? null : rules;
    }

    private static Enforcement enforcement() {
        GateManager manager = GateManager.active();
        // Without a manager the built-in DEFAULT policy applies.
        return manager == null ? Enforcement.DEFAULT : manager.config().enforcement();
    }

    // ------------------------------------------------------------------------------------ id helpers

    static class_2960 blockId(class_2680 state) {
        // A null state maps to a null id. itemId and entityId have no null check, so callers must
        // check their argument first.
        return state == null ? null : class_7923.field_41175.method_10221(state.method_26204());
    }

    static class_2960 itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909());
    }

    static class_2960 entityId(class_1297 entity) {
        return class_1299.method_5890(entity.method_5864());
    }
}
