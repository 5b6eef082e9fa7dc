package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.StageConfigLoader;
import io.github.drarito.namespacegater.platform.ModEntry;
import io.github.drarito.namespacegater.platform.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_8030;
import net.minecraft.class_8087;

/**
 * Stages editor: {@link ModListWidget} and the stages {@link StageAccordionWidget}
 * side by side. The search box above the mod list filters only the mod list. The
 * accordion's configure / mods panel switching, rename, locking mods (multi-select),
 * and deletion all expand inline under each stage row (see {@link StageAccordionWidget}).
 */
public final class StagesTab implements class_8087 {
	private static final int MARGIN = 8;
	/** Width of the mod list column. */
	private static final int MOD_LIST_WIDTH = 160;
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_SPACING = 4;

	private final List<class_339> widgets = new ArrayList<>();
	private final ModListWidget modList;
	private final class_342 searchBox;
	private final StageAccordionWidget accordion;

	public StagesTab(Set<String> blockedNamespaces) {
		class_310 minecraft = class_310.method_1551();
		// Created with zero size; method_48611 does the real layout.
		this.modList = new ModListWidget(minecraft, 0, 0, 0, blockedNamespaces, () -> {});
		this.searchBox = new class_342(minecraft.field_1772, 0, 0, 0, ROW_HEIGHT, class_2561.method_43471("namespacegater.gui.admin.mod_list.search"));
		this.searchBox.method_47404(class_2561.method_43471("namespacegater.gui.admin.mod_list.search"));
		// The mod list always filters with LOCKED; only the query text changes.
		this.searchBox.method_1863(query -> this.modList.applyFilter(query, ModListWidget.Filter.LOCKED));
		// The supplier reads the mod list's selection at click time, not at construction.
		this.accordion = new StageAccordionWidget(0, 0, 0, 0, currentConfig().stages(), this.modList::selectedIds);

		this.widgets.add(this.modList);
		this.widgets.add(this.searchBox);
		this.widgets.add(this.accordion);

		this.modList.setMods(installedMods());
		this.modList.applyFilter("", ModListWidget.Filter.LOCKED);
	}

	@Override
	public class_2561 method_48610() {
		return class_2561.method_43471("namespacegater.gui.admin.tab.stages");
	}

	@Override
	public void method_48612(Consumer<class_339> consumer) {
		this.widgets.forEach(consumer);
	}

	@Override
	public void method_48611(class_8030 rectangle) {
		int areaX = rectangle.method_49620() + MARGIN;
		int areaY = rectangle.method_49618() + MARGIN;
		// Margins on both sides, e.g. height 300 gives a 284 area.
		int areaHeight = Math.max(0, rectangle.comp_1197() - MARGIN * 2);
		// Three margins: outer left, between the columns, and outer right. Width 400 gives
		// 400-24-160=216.
		int accordionWidth = Math.max(0, rectangle.comp_1196() - MARGIN * 3 - MOD_LIST_WIDTH);

		// The search box sits above the mod list in the left column. The accordion
		// is placed beside that column and sized to the remaining width.
		this.searchBox.method_55444(MOD_LIST_WIDTH, ROW_HEIGHT, areaX, areaY);
		int listY = areaY + ROW_HEIGHT + ROW_SPACING;
		// The search row and its spacing come off the list's height.
		int listHeight = Math.max(0, areaHeight - ROW_HEIGHT - ROW_SPACING);
		this.modList.method_55445(MOD_LIST_WIDTH, listHeight);
		this.modList.method_48229(areaX, listY);
		this.modList.method_60322();

		this.accordion.method_48229(areaX + MOD_LIST_WIDTH + MARGIN, areaY);
		// Position and width each trigger a relayout of the accordion.
		this.accordion.method_25358(accordionWidth);
	}

	/** Sends any unsaved stage edits to the server. */
	void flushPending() {
		this.accordion.flushPending();
	}

	/** Re-applies the current search text as the mod list's filter. */
	void refreshModList() {
		// Used to re-filter after the mod set changes, keeping the admin's query.
		this.modList.applyFilter(this.searchBox.method_1882(), ModListWidget.Filter.LOCKED);
	}

	/** Installed top-level (non-nested) mods, sorted by name. */
	private static List<ModEntry> installedMods() {
		List<ModEntry> mods = new ArrayList<>();
		for (ModEntry mod : Services.PLATFORM.installedMods()) {
			if (!mod.nested()) {
				mods.add(mod);
			}
		}
		mods.sort(ModEntry.BY_NAME);
		return mods;
	}

	private static StageConfig currentConfig() {
		GateManager active = GateManager.active();
		// With no active GateManager, the stages are read from the config directory, which creates
		// the file if needed.
		return active != null
			? active.config()
			: StageConfigLoader.loadOrCreate(Services.PLATFORM.configDir());
	}
}
