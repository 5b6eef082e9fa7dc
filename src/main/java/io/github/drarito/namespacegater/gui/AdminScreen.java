package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.GateManager;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8030;
import net.minecraft.class_8088;
import net.minecraft.class_8089;

import org.jetbrains.annotations.Nullable;

/**
 * The admin editor: three tabs (Mod list / Stages / Settings) under a single tab navigation bar, with
 * a footer Save button that flushes every tab's pending edits.
 */
public final class AdminScreen extends class_437 {

    private static final int FOOTER_HEIGHT = 28;
    private static final int FOOTER_BUTTON_WIDTH = 150;
    private static final int FOOTER_BUTTON_HEIGHT = 20;

    private final class_8088 tabManager = new class_8088(element -> {
        method_37063(element);
    }, element -> {
        method_37066(element);
    });

    @Nullable
    private final class_437 lastScreen;
    @Nullable
    private class_8089 tabNavigationBar;
    @Nullable
    private class_4185 saveButton;

    private ModListTab modListTab;
    private StagesTab stagesTab;
    private SettingsTab settingsTab;

    public AdminScreen(@Nullable class_437 lastScreen) {
        super(class_2561.method_43471("namespacegater.gui.admin.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void method_25426() {
        // This is a copy of the manager's set, so tab edits do not touch it. The same copy goes to
        // both tabs, so each sees the other's changes. LinkedHashSet keeps the source order.
        Set<String> blockedNamespaces = currentlyBlockedNamespaces();
        modListTab = new ModListTab(blockedNamespaces);
        stagesTab = new StagesTab(blockedNamespaces);
        // Keep the Stages tab's mod list in sync with locks toggled in the Mod list.
        modListTab.setOnLockChanged(stagesTab::refreshModList);
        settingsTab = new SettingsTab();
        tabNavigationBar = class_8089.method_48623(tabManager, field_22789)
                .method_48631(modListTab, stagesTab, settingsTab)
                .method_48627();
        method_37063(tabNavigationBar);
        // Index 0 is modListTab, the first tab passed to the bar.
        tabNavigationBar.method_48987(0, false);

        saveButton = method_37063(class_4185.method_46430(
                        class_2561.method_43471("namespacegater.gui.admin.save_config"),
                        b -> saveConfig())
                // The real position is set in method_48640.
                .method_46434(0, 0, FOOTER_BUTTON_WIDTH, FOOTER_BUTTON_HEIGHT)
                .method_46431());

        // Layout runs once here so the save button leaves its placeholder position before the
        // first frame.
        method_48640();
    }

    /**
     * The content area lies between the tab navigation bar (top) and the footer strip (bottom). The
     * tab manager positions each tab's widgets inside that box as tabs are selected or resize.
     */
    @Override
    public void method_48640() {
        if (tabNavigationBar != null) {
            tabNavigationBar.method_48618(field_22789);
            tabNavigationBar.method_49613();
            int tabAreaBottom = tabNavigationBar.method_48202().method_49619();
            // With height 240, a tab bar ending at 24 and a 28-pixel footer, the content height is
            // 188. Very short windows clamp it to 0.
            int contentHeight = Math.max(0, field_22790 - tabAreaBottom - FOOTER_HEIGHT);
            tabManager.method_48616(new class_8030(0, tabAreaBottom, field_22789, contentHeight));
        }
        if (saveButton != null) {
            // The button is centred horizontally, so width 400 gives x = 125. Its top sits 4
            // pixels into the 28-pixel footer, leaving 4 pixels below its 20-pixel height.
            final int x = (field_22789 - FOOTER_BUTTON_WIDTH) / 2;
            final int y = field_22790 - FOOTER_HEIGHT + 4;
            saveButton.method_48229(x, y);
        }
    }

    /** Pushes any pending field edits from every tab. */
    private void saveConfig() {
        // Saving only flushes pending edits, in tab order; it does not close the screen.
        modListTab.flushPending();
        stagesTab.flushPending();
        settingsTab.flushPending();
    }

    private static Set<String> currentlyBlockedNamespaces() {
        GateManager active = GateManager.active();
        // With no active manager, the tabs start from an empty set.
        return new LinkedHashSet<>(active == null ? Set.<String>of() : active.rules().blockedNamespaces());
    }

    @Override
    public void method_25419() {
        // Closing returns to lastScreen, which may be null.
        this.field_22787.method_1507(lastScreen);
    }
}
