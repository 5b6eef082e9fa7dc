/*
 * Shows the installed mods that are not nested in a ModListWidget, next to a side panel with a
 * search box, a three-way filter cycle and lock and unlock buttons. Search edits and filter
 * changes both call modList.applyFilter with the current query and filter, so each one keeps the
 * other's value. Lock and unlock record the selected ids in two pending sets and update the
 * caller's blocked set at once through markLocked, then run onLockChanged. Nothing reaches the
 * server until flushPending sends one payload for each non-empty set and clears both sets.
 */
package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.network.ToggleModLockPayload;
import io.github.drarito.namespacegater.platform.ModEntry;
import io.github.drarito.namespacegater.platform.Services;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_5676;
import net.minecraft.class_8030;
import net.minecraft.class_8087;

public final class ModListTab implements class_8087 {
	private static final int MARGIN = 8;
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_SPACING = 4;
	private static final int MIN_PANEL_WIDTH = 150;
	private static final int MAX_PANEL_WIDTH = 220;

	private final List<class_339> widgets = new ArrayList<>();
	private final ModListWidget modList;
	private final class_342 searchBox;
	private final class_5676<ModListWidget.Filter> filterButton;
	private final class_4185 lockButton;
	private final class_4185 unlockButton;
	/**
	 * Ids waiting to be sent as locked. applyLock adds ids to one pending set and removes them
	 * from the other, so an id is never in both and the last action on it wins. Insertion order
	 * becomes the list order in the payload.
	 */
	private final Set<String> pendingLocked = new LinkedHashSet<>();
	private final Set<String> pendingUnlocked = new LinkedHashSet<>();
	/**
	 * Kept here because the search-box responder needs the filter, while the filter button's
	 * callback reads the query back from searchBox.
	 */
	private ModListWidget.Filter currentFilter = ModListWidget.Filter.ALL;
	/**
	 * A no-op default, so applyLock works even if setOnLockChanged was never called.
	 */
	private Runnable onLockChanged = () -> {
	};

	public ModListTab(Set<String> blockedNamespaces) {
		class_310 minecraft = class_310.method_1551();
		// The list starts at zero size and method_48611 gives it bounds later. The callback lets
		// each selection change update the lock buttons.
		this.modList = new ModListWidget(minecraft, 0, 0, 0, blockedNamespaces, this::onSelectionChanged);
		this.searchBox = new class_342(minecraft.field_1772, 0, 0, 0, ROW_HEIGHT,
				class_2561.method_43471("namespacegater.gui.admin.mod_list.search"));
		this.searchBox.method_47404(class_2561.method_43471("namespacegater.gui.admin.mod_list.search"));
		// Each edit reruns the filter with the new text and currentFilter. Because applyFilter
		// also clears the selection, typing deselects every row.
		this.searchBox.method_1863(query -> this.modList.applyFilter(query, this.currentFilter));
		this.filterButton = class_5676.method_32606(this::filterLabel)
				.method_32624(ModListWidget.Filter.ALL, ModListWidget.Filter.LOCKED, ModListWidget.Filter.UNLOCKED)
				.method_32619(ModListWidget.Filter.ALL)
				.method_32617(0, 0, 0, ROW_HEIGHT,
						class_2561.method_43471("namespacegater.gui.admin.mod_list.filter"),
						(button, value) -> {
							this.currentFilter = value;
							// Reads the live search text, so switching filters keeps the current
							// query.
							this.modList.applyFilter(this.searchBox.method_1882(), value);
						});
		this.lockButton = class_4185
				.method_46430(class_2561.method_43471("namespacegater.gui.admin.mod_list.lock"),
						button -> applyLock(true))
				.method_46434(0, 0, 0, ROW_HEIGHT).method_46431();
		this.unlockButton = class_4185
				.method_46430(class_2561.method_43471("namespacegater.gui.admin.mod_list.unlock"),
						button -> applyLock(false))
				.method_46434(0, 0, 0, ROW_HEIGHT).method_46431();
		this.widgets.add(this.modList);
		this.widgets.add(this.searchBox);
		this.widgets.add(this.filterButton);
		this.widgets.add(this.lockButton);
		this.widgets.add(this.unlockButton);
		// This has to come after lockButton and unlockButton are assigned. setMods runs
		// applyFilter, which calls onSelectionChanged, and that writes to both buttons. With an
		// empty selection, both buttons start with field_22763 false.
		this.modList.setMods(installedMods());
	}

	@Override
	public class_2561 method_48610() {
		return class_2561.method_43471("namespacegater.gui.admin.tab.mod_list");
	}

	@Override
	public void method_48612(Consumer<class_339> consumer) {
		this.widgets.forEach(consumer);
	}

	@Override
	public void method_48611(class_8030 rectangle) {
		int areaX = rectangle.method_49620() + MARGIN;
		int areaY = rectangle.method_49618() + MARGIN;
		int areaWidth = Math.max(0, rectangle.comp_1196() - MARGIN * 2);
		int areaHeight = Math.max(0, rectangle.comp_1197() - MARGIN * 2);
		// The panel width is a third of the area, clamped to 150..220. With a rectangle width of
		// 616, areaWidth is 600, the panel is 200 and the list is 600-200-8 = 392. With areaWidth
		// 300, the panel stays 150 and the list is 142. Below an areaWidth of 158, the list width
		// floors at 0.
		int panelWidth = Math.max(MIN_PANEL_WIDTH, Math.min(MAX_PANEL_WIDTH, areaWidth / 3));
		int listWidth = Math.max(0, areaWidth - panelWidth - MARGIN);
		this.modList.method_55445(listWidth, areaHeight);
		this.modList.method_48229(areaX, areaY);
		this.modList.method_60322();
		int panelX = areaX + listWidth + MARGIN;
		int rowY = areaY;
		this.searchBox.method_55444(panelWidth, ROW_HEIGHT, panelX, rowY);
		rowY += ROW_HEIGHT + ROW_SPACING;
		this.filterButton.method_55444(panelWidth, ROW_HEIGHT, panelX, rowY);
		// The extra 8 pixels separate the lock and unlock pair from the rows above. The rows sit
		// at offsets 0, 24, 56 and 80 from areaY.
		rowY += ROW_HEIGHT + ROW_SPACING + 8;
		this.lockButton.method_55444(panelWidth, ROW_HEIGHT, panelX, rowY);
		rowY += ROW_HEIGHT + ROW_SPACING;
		this.unlockButton.method_55444(panelWidth, ROW_HEIGHT, panelX, rowY);
	}

	void setOnLockChanged(Runnable onLockChanged) {
		this.onLockChanged = onLockChanged;
	}

	private void onSelectionChanged() {
		// Both buttons share one field_22763 value, which is true only while at least one row is
		// selected.
		boolean hasSelection = !this.modList.selectedIds().isEmpty();
		this.lockButton.field_22763 = hasSelection;
		this.unlockButton.field_22763 = hasSelection;
	}

	private void applyLock(boolean locked) {
		// selectedIds returns a copy, so this set stays intact after markLocked rebuilds the rows
		// and clears the live selection. That rebuild also sets both buttons' field_22763 back to
		// false.
		Set<String> ids = this.modList.selectedIds();
		if (locked) {
			this.pendingLocked.addAll(ids);
			this.pendingUnlocked.removeAll(ids);
		} else {
			this.pendingUnlocked.addAll(ids);
			this.pendingLocked.removeAll(ids);
		}
		this.modList.markLocked(ids, locked);
		// Runs only after both the pending sets and the blocked set have been updated.
		this.onLockChanged.run();
	}

	void flushPending() {
		// When method_1562() gives null, nothing is sent and the pending sets are kept, so a later
		// call can still send them.
		if (class_310.method_1551().method_1562() == null) {
			return;
		}
		// Locks and unlocks go in separate payloads, and each is skipped when its set is empty. A
		// call with nothing pending sends nothing.
		if (!this.pendingLocked.isEmpty()) {
			Services.network()
					.sendToServer(new ToggleModLockPayload(List.copyOf(this.pendingLocked), true));
		}
		if (!this.pendingUnlocked.isEmpty()) {
			Services.network()
					.sendToServer(new ToggleModLockPayload(List.copyOf(this.pendingUnlocked), false));
		}
		this.pendingLocked.clear();
		this.pendingUnlocked.clear();
	}

	private class_2561 filterLabel(ModListWidget.Filter filter) {
		return switch (filter) {
			case ALL -> class_2561.method_43471("namespacegater.gui.admin.mod_list.filter.all");
			case LOCKED -> class_2561.method_43471("namespacegater.gui.admin.mod_list.filter.locked");
			case UNLOCKED -> class_2561.method_43471("namespacegater.gui.admin.mod_list.filter.unlocked");
		};
	}

	/**
	 * Drops nested entries and sorts the rest with ModEntry.BY_NAME. This order becomes the row
	 * order in every filtered view.
	 */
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
}
