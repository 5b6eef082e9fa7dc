/*
 * Checks on the NeoForge host that the config-screen hook opens the admin screen and that edits
 * made by clicking through it land in stages.json. The run folder is seeded with the fixture
 * stages and the server is started. The widgets are then driven by their labels through
 * ClientUser, and the saved file is read back and compared with the config of the running gate.
 */
package io.github.drarito.namespacegater.neoforge;

import static io.github.drarito.namespacegater.gui.ClientUser.click;
import static io.github.drarito.namespacegater.gui.ClientUser.clickRow;
import static io.github.drarito.namespacegater.gui.ClientUser.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import io.github.drarito.namespacegater.JobFixtures;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.gui.AdminScreen;
import io.github.drarito.namespacegater.gui.ClientUser;
import io.github.drarito.namespacegater.gui.ModListWidget;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.NeoForgeHost;

/** The admin screen opened from the config-screen extension point on the NeoForge host, saving to its server. */
class NeoForgeAdminScreenTest {

    @TempDir
    Path run;

    @Test
    void configButtonOpensTheAdminScreenWhoseSaveReachesTheServer() throws Exception {
        Files.createDirectories(run.resolve("config/namespacegater"));
        Files.writeString(run.resolve("config/namespacegater/stages.json"), JobFixtures.STAGES);
        NeoForgeHost host = new NeoForgeHost(getClass().getClassLoader(), run);
        host.startServer();
        try {
            assertInstanceOf(AdminScreen.class, host.openConfigScreen());
            // An empty label matches every widget, so this takes the first mod list on the screen
            // and clicks its first row.
            clickRow(find(ModListWidget.class, "", 0), 0);
            click("Lock");
            click("Settings");
            click("Block placing: ON");
            click("Save");
            StageConfig saved = ClientUser.saved(run);
            assertEquals(Set.of("create", "mekanism", "botania"), saved.blockedByDefault());
            assertFalse(saved.enforcement().blockPlacing());
        } finally {
            // Stopped in finally so that a failed assertion doesn't leave the server running.
            host.server().method_3747();
        }
    }
}
