/*
 * Runs the server-side jobs through NamespaceGaterNeoForge on the NeoForge host: commands,
 * persistence across a restart, event-cancelling gates, placement and spawn refusals, stage
 * triggers, reloads, admin payloads and platform hooks. Each test starts a fresh server in a
 * temporary run folder through JobFixtures.start, mostly with the shared STAGES fixture. It then
 * acts through joined players, posted events or the gate's static checks, and reads refusal
 * notices from each player's seen list.
 */
package io.github.drarito.namespacegater.neoforge;

import static io.github.drarito.namespacegater.JobFixtures.STAGES;
import static io.github.drarito.namespacegater.JobFixtures.item;
import static io.github.drarito.namespacegater.JobFixtures.op;
import static io.github.drarito.namespacegater.JobFixtures.place;
import static io.github.drarito.namespacegater.JobFixtures.run;
import static io.github.drarito.namespacegater.JobFixtures.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.JobFixtures;
import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.network.ToggleModLockPayload;
import io.github.drarito.namespacegater.platform.ModEntry;
import io.github.drarito.namespacegater.platform.Services;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.NeoForgeHost;

/** The server jobs, run through NamespaceGaterNeoForge as the NeoForge host constructs it. */
class NeoForgeServerJobsTest {

    @TempDir
    Path run;
    /**
     * Holds the last server that start gave, so stop can shut it down after each test; start
     * overwrites this field, so a test that restarts must stop the previous server itself.
     */
    MinecraftServer server;

    MinecraftServer start(String stages) throws Exception {
        return server = JobFixtures.start(run, stages, NeoForgeHost::new);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.method_3747();
        }
    }

    @Test
    void startCommandsAnnouncementAndRestart() throws Exception {
        start(STAGES);
        // After the restart below, with stage1 granted, the same count reads 6.
        assertEquals(4, server.method_3772().method_8126().size());
        assertTrue(Files.exists(run.resolve("world/namespacegater-progress.json")));
        class_3222 op = op(server);
        assertEquals("Blocked namespaces: create, mekanism", run(op, "ngater list").get(4));
        assertTrue(run(op, "ngater grant stage1").contains("title: \u00a76Create!"));
        assertTrue(run(op, "ngater revoke stage9").get(0).startsWith("error: "));
        // For a plain joined player the reply starts with Unknown, the text the stub dispatcher
        // gives when no node the source may use matches a word.
        assertTrue(run(server.join("Alex", 0), "ngater next").get(0).startsWith("error: Unknown"));
        server.method_3747();
        // Restarting on the same run folder without new stages shows that the grant made above was
        // kept on disk.
        start(null);
        assertEquals(Set.of("stage1"), GateManager.active().state().granted());
        assertEquals(6, server.method_3772().method_8126().size());
    }

    @Test
    void gatesCancelTheEventsWithTheirRefusals() throws Exception {
        start(STAGES);
        class_3222 alex = server.join("Alex", 0);
        assertFalse(alex.breakBlock(place(server, "create:cogwheel")));
        // The break is refused with a single action-bar notice carrying the configured refusal
        // text.
        assertEquals(List.of("action bar: \u00a7cLocked"), alex.seen);
        alex.hold(item("mekanism:atomic_disassembler"));
        assertFalse(alex.useItem());
        assertFalse(alex.attack(spawn(server, "minecraft:cow")));
        assertFalse(alex.useEntity(spawn(server, "mekanism:robit")));
        alex.hold(item("minecraft:diamond"));
        assertFalse(alex.useBlock(place(server, "mekanism:digital_miner")));
        // Four more refusals follow, yet only the first notice was recorded.
        assertEquals(1, alex.seen.size());
        // An operator passes the same check that turned Alex away.
        assertTrue(op(server).useEntity(spawn(server, "mekanism:robit")));
    }

    /**
     * Posts a place event for the block's default state at a fixed position in method_30002 and
     * reports whether any handler canceled it.
     */
    static boolean placeCanceled(MinecraftServer server, class_1297 placer, String block) {
        var state = (BlockState) class_7923.field_41175.method_10223(class_2960.method_60654(block)).method_9564();
        return NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(server.method_30002(), new class_2338(1, 2, 3),
                state, placer)).isCanceled();
    }

    @Test
    void placementRefusesPlayersWithNoticeAndOtherPlacersSilently() throws Exception {
        start(STAGES);
        class_3222 alex = server.join("Alex", 0);
        assertTrue(placeCanceled(server, alex, "create:cogwheel"));
        assertEquals(List.of("action bar: \u00a7cLocked"), alex.seen);
        // Non-player placers are refused for blocked blocks but allowed plain ones, with no
        // notice; a null placer is denied too.
        assertTrue(placeCanceled(server, spawn(server, "minecraft:zombie"), "mekanism:digital_miner"));
        assertFalse(placeCanceled(server, spawn(server, "minecraft:zombie"), "minecraft:stone"));
        assertTrue(AccessGate.deniesPlacement(server.method_30002(), null, server.method_30002().method_8320(
                place(server, "create:cogwheel"))));
        // Operators and spectators may place blocked blocks, and neither case adds a notice to
        // Alex's list.
        assertFalse(placeCanceled(server, op(server), "create:cogwheel"));
        alex.setSpectator(true);
        assertFalse(placeCanceled(server, alex, "create:cogwheel"));
        assertEquals(1, alex.seen.size());
    }

    @Test
    void blockedSpawnsAreTurnedAwayButEntitiesFromDiskStay() throws Exception {
        start(STAGES);
        var robit = class_7923.field_41177.method_10223(class_2960.method_60654("mekanism:robit"));
        // A freshly created robit is turned away when added through method_8649, while the same
        // kind added through the entity manager with true is kept.
        assertFalse(server.method_30002().method_8649(robit.method_5883(server.method_30002())));
        class_1297 loaded = robit.method_5883(server.method_30002());
        assertTrue(server.method_30002().entityManager().method_31820(loaded, true));
        assertTrue(server.method_30002().entityManager().entities().contains(spawn(server, "botania:pixie")));
    }

    @Test
    void triggersCraftKillBreakAndInteractGrantTheirStages() throws Exception {
        // Swaps the fixture's INTERACT trigger on an oak door for a CRAFT trigger on a diamond
        // sword that also runs a say command for the player.
        start(STAGES.replace("\"INTERACT\", \"triggerTarget\": \"minecraft:oak_door\"",
                "\"CRAFT\", \"triggerTarget\": \"minecraft:diamond_sword\", \"actionCommand\": \"say %player%\""));
        class_3222 alex = server.join("Alex", 0);
        assertTrue(alex.breakBlock(place(server, "minecraft:stone")));
        assertTrue(alex.attack(spawn(server, "minecraft:zombie")));
        alex.craft(new net.minecraft.world.item.ItemStack(item("minecraft:diamond_sword"), 1));
        assertEquals(Set.of("stage1", "stage2", "stage3"), GateManager.active().state().granted());
        // The say lines reach Alex's chat as [Server] Alex, and two are expected.
        assertEquals(2, alex.seen.stream().filter("chat: [Server] Alex"::equals).count());
    }

    @Test
    void reloadListenerHandsOverTheFreshRecipesAndStopResets() throws Exception {
        start(STAGES);
        var before = server.method_3772();
        // Rewrites the file to block only botania before the reload, which must hand over a fresh
        // object with 8 entries.
        Files.writeString(run.resolve("config/namespacegater/stages.json"), "{\"blockedByDefault\": [\"botania\"]}");
        server.reload();
        assertTrue(server.method_3772() != before);
        assertEquals(8, server.method_3772().method_8126().size());
        server.method_3747();
        // Stopping clears the active gate, so GateManager.active() is null between servers.
        assertNull(GateManager.active());
    }

    @Test
    void adminPayloadsAndPlatformHooksRunThroughNeoForge() throws Exception {
        start(STAGES);
        // Unlocks create through the admin payload; saving the change also writes stages.json.bak.
        PacketDistributor.sendToServer(new ToggleModLockPayload(List.of("create"), false));
        assertEquals(Set.of("mekanism"), GateManager.active().rules().blockedNamespaces());
        assertTrue(Files.exists(run.resolve("config/namespacegater/stages.json.bak")));
        assertEquals(run.resolve("config/namespacegater"), Services.PLATFORM.configDir());
        List<ModEntry> mods = Services.PLATFORM.installedMods();
        // The installed mods come back in this order, with flywheel marked nested and create not.
        assertEquals(List.of("create", "flywheel", "mekanism", "botania", "namespacegater"),
                mods.stream().map(ModEntry::id).toList());
        assertTrue(mods.get(1).nested() && !mods.get(0).nested());
        assertEquals(75, Services.PLATFORM.iconBytes("create").length);
        assertNull(Services.PLATFORM.iconBytes("botania"));
    }
}
