/*
 * Checks the armour-slot hook added by the NeoForge mixin: blocked items are refused there with
 * the configured notice, and a successful equip fires EQUIP triggers. The test body runs inside a
 * GameClassLoader built with NeoForgeHost's mixin configs and is reached by class and method name,
 * so armourSlot must stay static and take the run folder.
 */
package io.github.drarito.namespacegater.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.drarito.namespacegater.GateManager;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameClassLoader;
import standin.NeoForgeHost;

/** The job that runs through the NeoForge mixin, in the game class loader where NeoForgeHost.main applies it. */
class NeoForgeMixinJobsTest {

    @Test
    void armourSlotRefusesBlockedItemsAndFiresEquip(@TempDir Path run) throws Exception {
        GameClassLoader.of(new URL[0], NeoForgeHost::mixinConfigs)
                .call(NeoForgeMixinJobsTest.class.getName(), "armourSlot", run);
    }

    static void armourSlot(Path run) throws Exception {
        Files.createDirectories(run.resolve("config/namespacegater"));
        // create stays blocked until stage1, which equipping an iron helmet grants; stage2 waits
        // on equipping a diamond.
        Files.writeString(run.resolve("config/namespacegater/stages.json"), """
                {"blockedByDefault": ["create"], "enforcement": {"blockedMessage": "Locked"},
                 "stages": [{"id": "stage1", "unblocks": ["create"], "triggerType": "EQUIP",
                             "triggerTarget": "minecraft:iron_helmet"},
                            {"id": "stage2", "triggerType": "EQUIP", "triggerTarget": "minecraft:diamond"}]}
                """);
        class_3222 alex = new NeoForgeHost(NeoForgeMixinJobsTest.class.getClassLoader(), run).startServer().join("Alex", 0);
        // The armour slot refuses a diamond, so its EQUIP trigger must not grant stage2.
        assertFalse(alex.equip(stack("minecraft:diamond")));
        assertFalse(GateManager.active().state().isGranted("stage2"));
        assertFalse(alex.equip(stack("create:goggles")));
        assertEquals("action bar: Locked", alex.seen.get(alex.seen.size() - 1));
        // The helmet goes on and grants stage1, which unblocks create, so the goggles refused
        // before now fit.
        assertTrue(alex.equip(stack("minecraft:iron_helmet")));
        assertTrue(GateManager.active().state().isGranted("stage1"));
        assertTrue(alex.equip(stack("create:goggles")));
        alex.method_5682().method_3747();
    }

    static ItemStack stack(String id) {
        return new ItemStack(class_7923.field_41178.method_10223(class_2960.method_60654(id)), 1);
    }
}
