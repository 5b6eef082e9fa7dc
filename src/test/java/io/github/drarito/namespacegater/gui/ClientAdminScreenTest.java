/*
 * Drives AdminScreen as a user would, through the ClientUser helpers that find widgets by label,
 * click, retype and hold keys. The Fabric host runs a server with JobFixtures.STAGES, which blocks
 * create and mekanism. open either leaves that server running or stops it before the screen opens,
 * so the disconnected case can be covered. Results are checked on disk through ClientUser.saved
 * and, where relevant, in the live GateManager. stop releases held keys and stops the server if it
 * is still running.
 */
package io.github.drarito.namespacegater.gui;

import static io.github.drarito.namespacegater.gui.ClientUser.CLIENT;
import static io.github.drarito.namespacegater.gui.ClientUser.click;
import static io.github.drarito.namespacegater.gui.ClientUser.clickRow;
import static io.github.drarito.namespacegater.gui.ClientUser.find;
import static io.github.drarito.namespacegater.gui.ClientUser.last;
import static io.github.drarito.namespacegater.gui.ClientUser.retype;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.JobFixtures;
import io.github.drarito.namespacegater.config.Enforcement;
import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.TriggerType;
import io.github.drarito.namespacegater.gui.widget.AutoCompleteEditBox;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_7842;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricHost;

/** The admin screen's jobs, opened from Mod Menu's button on the Fabric host and driven as a user would. */
class ClientAdminScreenTest {

    @TempDir
    Path run;
    FabricHost host;

    AdminScreen open(boolean connected) throws Exception {
        Files.createDirectories(run.resolve("config/namespacegater"));
        Files.writeString(run.resolve("config/namespacegater/stages.json"), JobFixtures.STAGES);
        host = new FabricHost(getClass().getClassLoader(), run);
        host.startServer();
        if (!connected) {
            host.server().method_3747();
        }
        // The config screen the host opens must be an AdminScreen; the assertion returns it
        // already cast.
        return assertInstanceOf(AdminScreen.class, host.openConfigScreen());
    }

    @AfterEach
    void stop() {
        // Held keys live on the shared CLIENT, so they are released before the next test starts.
        CLIENT.hold();
        // The server is only stopped while it still runs, because open(false) has already stopped
        // it.
        if (host != null && host.server().method_3806()) {
            host.server().method_3747();
        }
    }

    static List<String> names(ModListWidget list) {
        return list.method_25396().stream().map(row -> row.mod().name()).toList();
    }

    @Test
    void modListShowsTopLevelModsWithIconsSearchesFiltersAndLocks() throws Exception {
        open(true);
        ModListWidget list = find(ModListWidget.class, "", 0);
        // All four mods are listed in name order.
        assertEquals(List.of("Botania", "Create", "Mekanism", "NamespaceGater"), names(list));
        class_2960 icon = class_2960.method_60655("namespacegater", "mod_icon/create");
        // The icon texture may not be registered on the first frame, so frames are rendered, up to
        // 500 of them with 2 ms pauses, until it appears.
        for (int frame = 0; frame < 500 && CLIENT.method_1531().method_4619(icon) == null; frame++) {
            CLIENT.render();
            Thread.sleep(2);
        }
        assertEquals(16, CLIENT.method_1531().method_4619(icon).method_4525().method_4307());
        // The search ignores case, so "MEK" finds Mekanism, and clearing the search brings every
        // row back.
        retype(find(class_342.class, "Search", 0), "MEK");
        assertEquals(List.of("Mekanism"), names(list));
        retype(find(class_342.class, "Search", 0), "");
        // Each click moves the filter on from the state its label names. After "Show: All" only
        // the locked Create and Mekanism show, after "Show: Locked" only the unlocked ones show,
        // and "Show: Unlocked" moves on again.
        click("Show: All");
        assertEquals(List.of("Create", "Mekanism"), names(list));
        click("Show: Locked");
        assertEquals(List.of("Botania", "NamespaceGater"), names(list));
        click("Show: Unlocked");
        // Row 0 (Botania) is locked and row 1 (Create) is unlocked. Save writes mekanism and
        // botania, and the server applies them at once.
        clickRow(list, 0);
        click("Lock");
        clickRow(list, 1);
        click("Unlock");
        click("Save");
        assertEquals(Set.of("mekanism", "botania"), ClientUser.saved(run).blockedByDefault());
        assertEquals(Set.of("mekanism", "botania"), GateManager.active().rules().blockedNamespaces());
    }

    @Test
    void shiftSelectsARangeFromTheAnchorAndCtrlTogglesOrAddsTo() throws Exception {
        open(true);
        ModListWidget list = find(ModListWidget.class, "", 0);
        // A plain click on row 1 sets the anchor. With 340 held, row 3 selects rows 1 to 3, and
        // row 0 then replaces that range with rows 0 to 1, so the anchor stays on row 1.
        clickRow(list, 1);
        CLIENT.hold(340);
        clickRow(list, 3);
        assertEquals(Set.of("create", "mekanism", "namespacegater"), list.selectedIds());
        clickRow(list, 0);
        assertEquals(Set.of("botania", "create"), list.selectedIds());
        // With 341 held, a click adds a single row; with both keys held, a range is added to the
        // current selection, here making all four.
        CLIENT.hold(341);
        clickRow(list, 3);
        assertEquals(Set.of("botania", "create", "namespacegater"), list.selectedIds());
        CLIENT.hold(340, 341);
        clickRow(list, 2);
        assertEquals(Set.of("botania", "create", "mekanism", "namespacegater"), list.selectedIds());
        // With 341 alone, clicking a selected row removes it, and a plain click afterwards
        // replaces everything with that one row.
        CLIENT.hold(341);
        clickRow(list, 0);
        assertEquals(Set.of("create", "mekanism", "namespacegater"), list.selectedIds());
        CLIENT.hold();
        clickRow(list, 2);
        assertEquals(Set.of("mekanism"), list.selectedIds());
    }

    @Test
    void stagesTabAddsAndConfiguresAStageThatSaveSends() throws Exception {
        open(true);
        click("Stages");
        ModListWidget lockedMods = find(ModListWidget.class, "", 0);
        click("Add stage");
        retype(find(class_342.class, "Stage id", 0), "nether");
        // One click moves the trigger from None to KILL, as the saved stage shows.
        click("Trigger: None");
        retype(find(class_342.class, "Target id", 0), "minecraft:zo");
        // Key 258 completes "minecraft:zo" to the matching entity id.
        CLIENT.key(258);
        assertEquals("minecraft:zombie", find(class_342.class, "Target id", 0).method_1882());
        retype(find(class_342.class, "Command", 0), "say %player%");
        // The first Message box becomes the sixth Stage argument and the second becomes the
        // unblock message line, as the saved Stage shows.
        retype(find(class_342.class, "Message", 0), "&cNot yet");
        retype(find(class_342.class, "Message", 1), "&6Nether open");
        // The last "Mods" button belongs to the stage just added. Two locked mods are added one at
        // a time, and the last × removes one of them, leaving mekanism.
        click(last(class_4185.class, "Mods"));
        clickRow(lockedMods, 1);
        click("Add selected mods");
        clickRow(lockedMods, 0);
        click("Add selected mods");
        click(last(class_4185.class, "×"));
        click("Save");
        assertEquals(new Stage("nether", Set.of("mekanism"), Set.of(), Set.of(), List.of("&6Nether open"), "&cNot yet",
                Map.of(), TriggerType.KILL, "minecraft:zombie", "say %player%"), ClientUser.saved(run).stages().get(3));
        // Each stage added without an id gets the next free stage_N name, so the two rounds append
        // stage_1 and then stage_2 after nether.
        for (String command : List.of("say one", "say two")) {
            host.openConfigScreen();
            click("Stages");
            click("Add stage");
            retype(find(class_342.class, "Command", 0), command);
            click("Save");
        }
        assertEquals(List.of("stage1", "stage2", "stage3", "nether", "stage_1", "stage_2"),
                ClientUser.saved(run).stages().stream().map(Stage::id).toList());
    }

    @Test
    void deleteAsksFirstKeepsTheOpenStageOpenAndARenameIsSent() throws Exception {
        open(true);
        click("Stages");
        // stage3 is opened first. The first × asks for confirmation, and No returns without
        // deleting anything.
        click("▶ stage3");
        click(find(class_4185.class, "×", 0));
        assertInstanceOf(class_410.class, CLIENT.field_1755);
        click("No");
        click(find(class_4185.class, "×", 0));
        // Yes deletes stage1 and returns to AdminScreen with stage3 still open, so its id box can
        // be renamed to finale.
        click("Yes");
        assertInstanceOf(AdminScreen.class, CLIENT.field_1755);
        assertEquals("stage3", find(class_342.class, "Stage id", 0).method_1882());
        retype(find(class_342.class, "Stage id", 0), "finale");
        click("Save");
        assertEquals(List.of("stage2", "finale"), ClientUser.saved(run).stages().stream().map(Stage::id).toList());
        host.openConfigScreen();
        click("Stages");
        // The second round deletes stage2 and then renames finale to the freed id stage2. The save
        // accepts this and leaves a single stage2.
        click(find(class_4185.class, "×", 0));
        click("Yes");
        click("▶ finale");
        retype(find(class_342.class, "Stage id", 0), "stage2");
        click("Save");
        assertEquals(List.of("stage2"), ClientUser.saved(run).stages().stream().map(Stage::id).toList());
    }

    @Test
    void formatScreenInsertsCodesAndAppliesOnlyOnDone() throws Exception {
        open(true);
        click("Stages");
        click("▶ stage1");
        click(find(class_4185.class, "Format", 0));
        assertInstanceOf(MessageFormatScreen.class, CLIENT.field_1755);
        // Codes go in the order they are clicked, before the typed text, which gives &6&lHi. Only
        // Done writes the result back, and Cancel discards the Red choice.
        click("Gold");
        click("Bold");
        click(find(class_342.class, "Text", 0));
        CLIENT.type("Hi");
        click("Done");
        assertEquals("&6&lHi", find(class_342.class, "Message", 0).method_1882());
        click(find(class_4185.class, "Format", 0));
        click("Red");
        click("Cancel");
        assertEquals("&6&lHi", find(class_342.class, "Message", 0).method_1882());
    }

    @Test
    void settingsTabSendsTheSevenSwitchesInTheirPlacesAndTheMessage() throws Exception {
        open(true);
        click("Settings");
        // Three switches are flipped. The saved record checks that each one lands in its own
        // constructor position and that the message is kept untranslated.
        click("Block breaking: ON");
        click("Block entity spawns: ON");
        click("Operators bypass: ON");
        retype(find(class_342.class, "Refusal message", 0), "&eWait");
        click("Save");
        assertEquals(new Enforcement(true, false, true, false, true, true, false, "&eWait"),
                ClientUser.saved(run).enforcement());
    }

    @Test
    void withoutAConnectionTheSettingsSaySoAndSaveSendsNothing() throws Exception {
        // With the server stopped, edits on all three tabs are possible, the settings show a
        // notice, and Save leaves the file byte for byte unchanged.
        open(false);
        String before = Files.readString(run.resolve("config/namespacegater/stages.json"));
        clickRow(find(ModListWidget.class, "", 0), 0);
        click("Lock");
        click("Stages");
        click("Add stage");
        click("Settings");
        find(class_7842.class, "Not connected to a server", 0);
        click("Block breaking: ON");
        click("Save");
        assertEquals(before, Files.readString(run.resolve("config/namespacegater/stages.json")));
    }

    @Test
    void tabCyclesThroughTheSortedMatchesWrappingBothWays() {
        // The candidates are given unsorted. "Minecraft:" matches the three minecraft ids
        // regardless of case, sorted as cow, pig and zombie, and create:contraption is left out.
        AutoCompleteEditBox box = new AutoCompleteEditBox(new class_327(), 0, 0, 100, 20, class_2561.method_43473());
        box.setCandidatesSupplier(() -> List.of("minecraft:zombie", "create:contraption", "minecraft:cow", "minecraft:pig"));
        box.method_1852("Minecraft:");
        box.method_25365(true);
        // With 340 held, the first 258 steps backwards and wraps to the last match, zombie; a
        // plain 258 then wraps forward to cow.
        CLIENT.hold(340);
        box.method_25404(258, 0, 0);
        assertEquals("minecraft:zombie", box.method_1882());
        CLIENT.hold();
        box.method_25404(258, 0, 0);
        assertEquals("minecraft:cow", box.method_1882());
        box.method_25404(258, 0, 0);
        // After 258 reaches pig, key 263 ends the cycle. The next 258 completes from the full text
        // minecraft:pig, whose only match is itself, so further presses stay on pig.
        box.method_25404(263, 0, 0);
        box.method_25404(258, 0, 0);
        assertEquals("minecraft:pig", box.method_1882());
        box.method_25404(258, 0, 0);
        assertEquals("minecraft:pig", box.method_1882());
    }
}
