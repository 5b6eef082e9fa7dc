/*
 * Runs each job as a static method inside the game class loader, where FabricHost applies its
 * mixin configs, so the checks that live in mixins take effect. Each @Test only names its job.
 * join writes this class's STAGES, which blocks create, turns interaction blocking off and uses
 * EQUIP and CRAFT triggers, and then joins a player who is no operator. This class has no
 * @AfterEach, so each job shuts its own server down as its last step.
 */
package io.github.drarito.namespacegater.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.drarito.namespacegater.GateManager;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricHost;
import standin.GameClassLoader;

/** The jobs that run through the Fabric mixins, in the game class loader where FabricHost.main applies them. */
class FabricMixinJobsTest {

    /**
     * stage3's EQUIP target is a diamond, so the first job can show that an item the armour slot
     * refuses does not fire the trigger.
     */
    static final String STAGES = """
            {"blockedByDefault": ["create"],
             "enforcement": {"blockInteractions": false, "blockedMessage": "Locked"},
             "stages": [
              {"id": "stage1", "unblocks": ["create"], "triggerType": "EQUIP", "triggerTarget": "minecraft:iron_helmet"},
              {"id": "stage2", "triggerType": "CRAFT", "triggerTarget": "minecraft:diamond_sword"},
              {"id": "stage3", "triggerType": "EQUIP", "triggerTarget": "minecraft:diamond"}]}
            """;

    @TempDir
    Path run;

    /** Runs the named static job of this class's copy in the game class loader, on the run folder. */
    void inGame(String job) throws Exception {
        // The job runs on this class as loaded again by the game class loader, so statics such as
        // GateManager.active() are that copy's. The run folder is the job's only argument.
        GameClassLoader.of(new URL[0], FabricHost::mixinConfigs).call(FabricMixinJobsTest.class.getName(), job, run);
    }

    /** Starts a Fabric server with STAGES and joins a player who is no operator. */
    static class_3222 join(Path run) throws IOException {
        Files.createDirectories(run.resolve("config/namespacegater"));
        Files.writeString(run.resolve("config/namespacegater/stages.json"), STAGES);
        return new FabricHost(FabricMixinJobsTest.class.getClassLoader(), run).startServer().join("Alex", 0);
    }

    static class_1799 stack(String id) {
        return new ItemStack(class_7923.field_41178.method_10223(class_2960.method_60654(id)), 1);
    }

    static String last(class_3222 player) {
        // Returns the newest message the player was shown, and throws if there is none.
        return player.seen.get(player.seen.size() - 1);
    }

    @Test
    void armourSlotRefusesBlockedItemsAndFiresEquip() throws Exception {
        inGame("armourSlot");
    }

    static void armourSlot(Path run) throws IOException {
        class_3222 alex = join(run);
        // The armour slot refuses the diamond, and the refused equip does not grant stage3 even
        // though the diamond is stage3's target.
        assertFalse(alex.equip(stack("minecraft:diamond")));
        assertFalse(GateManager.active().state().isGranted("stage3"));
        // The goggles are refused with the action-bar text while create is blocked. Equipping the
        // helmet fires EQUIP and grants stage1, which unblocks create, so the same goggles are
        // accepted afterwards.
        assertFalse(alex.equip(stack("create:goggles")));
        assertEquals("action bar: Locked", last(alex));
        assertTrue(alex.equip(stack("minecraft:iron_helmet")));
        assertTrue(GateManager.active().state().isGranted("stage1"));
        assertTrue(alex.equip(stack("create:goggles")));
        alex.method_5682().method_3747();
    }

    @Test
    void equippingFromTheHandIsRefusedForBlockedItems() throws Exception {
        inGame("equipFromHand");
    }

    static void equipFromHand(Path run) throws IOException {
        class_3222 alex = join(run);
        alex.method_6122(class_1268.field_5808, stack("create:goggles"));
        // The refusal leaves the hand untouched: nothing is worn and the main hand still holds the
        // goggles.
        assertFalse(alex.equipFromHand());
        assertEquals("action bar: Locked", last(alex));
        assertTrue(alex.worn().method_7960());
        assertEquals("create:goggles", alex.method_6047().method_7909().toString());
        alex.method_5682().method_3747();
    }

    @Test
    void blockedSpawnsAreTurnedAwayButEntitiesFromDiskStay() throws Exception {
        inGame("spawns");
    }

    static void spawns(Path run) throws IOException {
        class_3218 world = join(run).method_5682().method_30002();
        var type = class_7923.field_41177.method_10223(class_2960.method_60654("create:contraption"));
        class_1297 spawned = type.method_5883(world);
        // A new create entity spawned through the world is turned away and never reaches the
        // entity manager.
        assertFalse(world.method_8649(spawned));
        class_1297 saved = type.method_5883(world);
        // The same type added directly through the entity manager with true, the path the test
        // name ties to entities from disk, is accepted and kept.
        assertTrue(world.entityManager().method_31820(saved, true));
        assertFalse(world.entityManager().entities().contains(spawned));
        assertTrue(world.entityManager().entities().contains(saved));
        world.method_8503().method_3747();
    }

    @Test
    void takingACraftedResultFiresCraft() throws Exception {
        inGame("craft");
    }

    static void craft(Path run) throws IOException {
        class_3222 alex = join(run);
        // Taking the crafted diamond sword fires CRAFT and grants stage2; the sword is a minecraft
        // item, so no block is involved.
        alex.craft(stack("minecraft:diamond_sword"));
        assertTrue(GateManager.active().state().isGranted("stage2"));
        alex.method_5682().method_3747();
    }
}
