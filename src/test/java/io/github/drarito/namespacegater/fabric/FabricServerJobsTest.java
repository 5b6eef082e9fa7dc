/*
 * Drives the server side of the mod through the Fabric host that JobFixtures starts. The tests
 * cover config creation and recipe filtering at start, the ngater commands and their permission
 * level, granting and its persistence, the gate's refusals and cooldown, triggers, reload and
 * stop, and the admin payloads that rewrite stages.json. Each test starts a fresh server in its
 * own temporary folder, and stop shuts down whichever server was started last. The last test
 * switches PayloadChannel.clientPlayer to a non-operator to check that such a sender changes
 * nothing.
 */
package io.github.drarito.namespacegater.fabric;

import static io.github.drarito.namespacegater.JobFixtures.STAGES;
import static io.github.drarito.namespacegater.JobFixtures.item;
import static io.github.drarito.namespacegater.JobFixtures.op;
import static io.github.drarito.namespacegater.JobFixtures.place;
import static io.github.drarito.namespacegater.JobFixtures.run;
import static io.github.drarito.namespacegater.JobFixtures.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.JobFixtures;
import io.github.drarito.namespacegater.network.DeleteStagePayload;
import io.github.drarito.namespacegater.network.SaveStageConfigPayload;
import io.github.drarito.namespacegater.network.ToggleModLockPayload;
import io.github.drarito.namespacegater.network.UpdateGlobalSettingsPayload;
import io.github.drarito.namespacegater.network.UpdateStagePayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricHost;
import standin.PayloadChannel;

/** The server jobs, run through NamespaceGaterFabric as the Fabric host starts it. */
class FabricServerJobsTest {

    @TempDir
    Path run;
    MinecraftServer server;

    MinecraftServer start(String stages) throws Exception {
        // The server is kept in the field so stop can shut it down even when an assertion fails
        // halfway through.
        return server = JobFixtures.start(run, stages, FabricHost::new);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.method_3747();
        }
    }

    @Test
    void startLoadsTheConfigFiltersRecipesAndWritesTheDump() throws Exception {
        // With null nothing is written beforehand, so the start itself must create the default
        // stages.json.
        start(null);
        assertTrue(Files.exists(run.resolve("config/namespacegater/stages.json")));
        // The first server is stopped by hand, because start replaces the field and stop would
        // then only reach the second server.
        server.method_3747();
        start(STAGES);
        // Only these four recipes remain. create and mekanism are blocked in STAGES, while botania
        // is not, so botania:mana_pool stays.
        assertEquals(List.of("minecraft:crafting_table", "minecraft:diamond_sword", "minecraft:diamond_pickaxe",
                        "botania:mana_pool"),
                server.method_3772().method_8126().stream().map(r -> r.comp_1932().toString()).toList());
        var dump = JsonParser.parseString(Files.readString(run.resolve("world/namespacegater-progress.json")))
                .getAsJsonObject();
        // Nothing is granted yet, so the progress dump names stage1 as next and lists both blocked
        // namespaces.
        assertEquals("stage1", dump.get("next").getAsString());
        assertEquals("[\"create\",\"mekanism\"]", dump.get("blockedNamespaces").toString());
    }

    @Test
    void commandsAnswerWithTheirErrorsBehindLevelTwo() throws Exception {
        start(STAGES);
        class_3222 op = op(server);
        // Each stage shows ✘ while not granted, followed by an arrow and its unblocked namespaces;
        // stage3 unblocks nothing and so has no arrow.
        assertEquals(List.of("Stages:", " ✘ stage1 → create", " ✘ stage2 → mekanism", " ✘ stage3",
                "Blocked namespaces: create, mekanism"), run(op, "ngater list"));
        assertEquals(List.of("stage1", "stage2", "stage3"),
                server.method_3734().method_9235().getCompletionSuggestions("ngater grant st", op.method_5671())
                        .join().getList());
        // Failures come back as a line starting with "error: ": an unknown stage, revoking stage2
        // before it was granted, granting stage1 a second time, and an unknown subcommand.
        assertEquals(List.of("error: Unknown stage: nope"), run(op, "ngater grant nope"));
        assertTrue(run(op, "ngater revoke stage2").get(0).startsWith("error: "));
        assertTrue(run(op, "ngater next").contains("Granted stage stage1"));
        assertTrue(run(op, "ngater grant stage1").get(0).startsWith("error: "));
        assertTrue(run(op, "ngater revoke stage1").contains("Revoked stage stage1"));
        // After next grants stage1, revoke takes it back and reload reads the file again, each
        // with its own confirmation line.
        assertTrue(run(op, "ngater reload").contains("Reloaded stages.json"));
        assertTrue(run(op, "ngater bogus").get(0).startsWith("error: "));
        class_3222 guest = server.join("Alex", 0);
        // Alex, who is not the operator, gets the command treated as unknown and no suggestions
        // for it, which is how the level-two requirement shows.
        assertTrue(run(guest, "ngater list").get(0).startsWith("error: Unknown or incomplete command"));
        assertTrue(server.method_3734().method_9235().getCompletionSuggestions("ng", guest.method_5671()).join()
                .getList().isEmpty());
    }

    @Test
    void grantingAnnouncesRefiltersAndSurvivesARestart() throws Exception {
        start(STAGES);
        class_3222 op = op(server);
        List<String> seen = run(op, "ngater grant stage1");
        // Granting stage1 syncs 6 recipes, up from 4 with create unblocked, yet create:wrench
        // stays out because stage1 denies it. The first message line goes to the title with its &6
        // code translated and an empty subtitle, both lines go to chat, and the confirmation comes
        // last.
        assertEquals(List.of("recipes synced: 6", "title times: 10/60/20", "title: \u00a76Create!", "subtitle: ",
                "chat: \u00a76Create!", "chat: Build away", "Granted stage stage1"), seen);
        assertFalse(server.method_3772().method_8126().stream()
                .anyMatch(r -> r.comp_1932().toString().equals("create:wrench")));
        // With stage1 granted, the dump now names stage2.
        assertTrue(Files.readString(run.resolve("world/namespacegater-progress.json")).contains("\"stage2\""));
        server.method_3747();
        // The restart with null keeps the file from the first start, so the granted stage1 and the
        // remaining mekanism block come from saved progress.
        start(null);
        assertEquals(java.util.Set.of("stage1"), GateManager.active().state().granted());
        assertEquals(java.util.Set.of("mekanism"), GateManager.active().rules().blockedNamespaces());
    }

    @Test
    void gatesRefuseWithTheirTextsOncePerCooldownSparingOpsAndSpectators() throws Exception {
        start(STAGES);
        class_3222 alex = server.join("Alex", 0);
        class_2338 casing = place(server, "create:andesite_casing");
        // Breaking a create block is refused with the &c code translated on the action bar. The
        // mekanism item use right after is refused without a new message, because the cooldown is
        // still running.
        assertFalse(alex.breakBlock(casing));
        assertEquals(List.of("action bar: \u00a7cLocked"), alex.seen);
        alex.hold(item("mekanism:atomic_disassembler"));
        assertFalse(alex.useItem());
        assertEquals(1, alex.seen.size());
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
        // After 20 ticks the refusal message shows again, now with mekanism's own text, because a
        // mekanism item is in hand.
        assertFalse(alex.attack(spawn(server, "minecraft:cow")));
        assertEquals("action bar: No Mekanism yet", alex.seen.get(alex.seen.size() - 1));
        // Using a create entity, using a block while holding a create item, and using a create
        // block while holding a diamond are all refused; a diamond used on stone is allowed.
        assertFalse(alex.useEntity(spawn(server, "create:contraption")));
        alex.hold(item("create:cogwheel"));
        assertFalse(alex.useBlock(place(server, "minecraft:stone")));
        alex.hold(item("minecraft:diamond"));
        assertFalse(alex.useBlock(casing));
        assertTrue(alex.useBlock(place(server, "minecraft:stone")));
        // The same gate lets the operator and a spectator through.
        assertTrue(op(server).breakBlock(casing));
        alex.setSpectator(true);
        assertTrue(alex.useEntity(spawn(server, "create:contraption")));
    }

    @Test
    void triggersGrantTheirStageAndRunTheActionOnce() throws Exception {
        start(STAGES);
        class_3222 alex = server.join("Alex", 0);
        // Breaking stone grants stage1 and runs say %player% with the player's name filled in,
        // which Alex sees as chat: [Server] Alex.
        assertTrue(alex.breakBlock(place(server, "minecraft:stone")));
        assertTrue(GateManager.active().state().isGranted("stage1"));
        assertTrue(alex.seen.contains("chat: [Server] Alex"));
        int seen = alex.seen.size();
        // A second break does not run the action again, because stage1 is already granted.
        assertTrue(alex.breakBlock(place(server, "minecraft:stone")));
        assertFalse(alex.seen.subList(seen, alex.seen.size()).contains("chat: [Server] Alex"));
        // Attacking a zombie fires the KILL trigger for stage2, and using an oak door fires
        // INTERACT for stage3.
        assertTrue(alex.attack(spawn(server, "minecraft:zombie")));
        assertTrue(GateManager.active().state().isGranted("stage2"));
        assertTrue(alex.useBlock(place(server, "minecraft:oak_door")));
        assertTrue(GateManager.active().state().isGranted("stage3"));
    }

    @Test
    void reloadReappliesTheGateAndStopResetsIt() throws Exception {
        start(STAGES);
        // The file is rewritten and the server reloaded: the rules are replaced, so only botania
        // is blocked now and 8 recipes remain.
        Files.writeString(run.resolve("config/namespacegater/stages.json"), "{\"blockedByDefault\": [\"botania\"]}");
        server.reload();
        assertEquals(java.util.Set.of("botania"), GateManager.active().rules().blockedNamespaces());
        assertEquals(8, server.method_3772().method_8126().size());
        server.method_3747();
        // Once the server has stopped, no gate manager is active.
        assertEquals(null, GateManager.active());
    }

    @Test
    void adminPayloadsAreCheckedWrittenWithABackupAndReloaded() throws Exception {
        start(STAGES);
        Path file = run.resolve("config/namespacegater/stages.json");
        // Locking botania writes the file after keeping its previous content, still the original
        // STAGES text, as .bak, and applies the new rules at once.
        ClientPlayNetworking.send(new ToggleModLockPayload(List.of("botania"), true));
        assertEquals(STAGES, Files.readString(run.resolve("config/namespacegater/stages.json.bak")));
        assertTrue(GateManager.active().rules().blockedNamespaces().contains("botania"));
        // The seven switches and the message are applied; the message is stored with its & code
        // untranslated.
        ClientPlayNetworking.send(new UpdateGlobalSettingsPayload(false, true, true, true, true, true, false, "&4No"));
        assertEquals("&4No", GateManager.active().config().enforcement().blockedMessage());
        // stage3 is renamed to stage4 in the same place and gets its mods; the repeated botania
        // collapses into one entry, as the later check shows.
        ClientPlayNetworking.send(new UpdateStagePayload("stage3", "stage4", List.of("botania", "botania")));
        assertEquals(List.of("stage1", "stage2", "stage4"), GateManager.active().config().stageIds());
        // The id and the trigger type are trimmed, and the type is matched regardless of case. The
        // empty last argument leaves stage4 with no unblock message.
        ClientPlayNetworking.send(new SaveStageConfigPayload(" stage4 ", " craft ", "minecraft:diamond_sword", "say hi",
                "&eWait", ""));
        var stage4 = GateManager.active().config().byId("stage4").orElseThrow();
        assertEquals("CRAFT minecraft:diamond_sword say hi [botania] []", stage4.triggerType() + " "
                + stage4.triggerTarget() + " " + stage4.actionCommand() + " " + stage4.unblocks() + " "
                + stage4.unblockMessage());
        ClientPlayNetworking.send(new DeleteStagePayload("stage1"));
        assertEquals(List.of("stage2", "stage4"), GateManager.active().config().stageIds());
        assertTrue(Files.readString(file).contains("\"stage4\""));

        // Each payload from here on must be rejected, so the file stays exactly as saved: a sender
        // who is no operator, a blank new id, a blank stage id, and a stage that does not exist.
        String saved = Files.readString(file);
        PayloadChannel.clientPlayer = server.join("Alex", 0);
        ClientPlayNetworking.send(new DeleteStagePayload("stage2"));
        PayloadChannel.clientPlayer = op(server);
        ClientPlayNetworking.send(new UpdateStagePayload("stage2", "  ", List.of()));
        ClientPlayNetworking.send(new SaveStageConfigPayload(" ", "KILL", "x", "", "", ""));
        ClientPlayNetworking.send(new DeleteStagePayload("missing"));
        assertEquals(saved, Files.readString(file));
    }
}
