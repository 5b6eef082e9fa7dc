/*
 * Lists ModEntry rows with multi-select, filtered by a text query and by whether each mod id is in
 * the blockedNamespaces set. allMods holds the full list. applyFilter rebuilds the visible rows
 * from it, remembers the query and filter, and resets the selection. markLocked edits the blocked
 * set in place and then reapplies the last query and filter. Left clicks go to applySelection,
 * which handles plain, ctrl-toggle and shift-range selection over visible row indices and reports
 * every change through onSelectionChanged. Each ModRow reads selection and lock state back from
 * its owner when it draws or narrates.
 */
package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.platform.ModEntry;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public final class ModListWidget extends class_4280<ModListWidget.ModRow> {
	public enum Filter {
		ALL,
		LOCKED,
		UNLOCKED
	}

	private static final int ICON_SIZE = 24;

	private final class_310 minecraft;
	private final Set<String> blockedNamespaces;
	/**
	 * Holds ids rather than rows, in click order, and is emptied whenever the rows are rebuilt.
	 */
	private final Set<String> selectedIds = new LinkedHashSet<>();
	private final Runnable onSelectionChanged;
	private List<ModEntry> allMods = List.of();
	private String lastQuery = "";
	private Filter lastFilter = Filter.ALL;
	/**
	 * The anchor for shift-range selection. At -1, a shift-click falls through to the ctrl or
	 * plain branch.
	 */
	private int lastClickedIndex = -1;

	public ModListWidget(
			class_310 minecraft,
			int width,
			int height,
			int y,
			Set<String> blockedNamespaces,
			Runnable onSelectionChanged) {
		super(minecraft, width, height, y, 28);
		this.minecraft = minecraft;
		this.blockedNamespaces = blockedNamespaces;
		this.onSelectionChanged = onSelectionChanged;
	}

	@Override
	public int method_25322() {
		return this.field_22758 - 10;
	}

	@Override
	protected int method_25329() {
		return this.method_55442() - 6;
	}

	public void setMods(List<ModEntry> mods) {
		this.allMods = mods;
		// Resets to an empty query and the ALL filter, which also clears any selection.
		this.applyFilter("", Filter.ALL);
	}

	public void applyFilter(String query, Filter filter) {
		this.lastQuery = query;
		this.lastFilter = filter;
		this.method_25339();
		for (ModEntry mod : this.allMods) {
			if (!mod.matches(query)) {
				continue;
			}
			// Lock state is read from the shared blocked set each time the filter runs. After
			// markLocked, a row can therefore leave a LOCKED or UNLOCKED view.
			boolean locked = this.blockedNamespaces.contains(mod.id());
			if ((filter == Filter.LOCKED && !locked) || (filter == Filter.UNLOCKED && locked)) {
				continue;
			}
			this.method_25321(new ModRow(this, mod));
		}
		// Cleared even when the same rows come back, because lastClickedIndex refers to positions
		// in the previous row list.
		this.selectedIds.clear();
		this.lastClickedIndex = -1;
		this.onSelectionChanged.run();
	}

	public void markLocked(Set<String> modIds, boolean locked) {
		if (locked) {
			this.blockedNamespaces.addAll(modIds);
		} else {
			this.blockedNamespaces.removeAll(modIds);
		}
		// Rows whose lock state changed move into or out of the current view, and the selection is
		// cleared.
		this.applyFilter(this.lastQuery, this.lastFilter);
	}

	public Set<String> selectedIds() {
		// Returns an immutable copy, so callers can keep it across a rebuild that clears the live
		// set.
		return Set.copyOf(this.selectedIds);
	}

	boolean isSelected(String modId) {
		return this.selectedIds.contains(modId);
	}

	boolean isLocked(String modId) {
		return this.blockedNamespaces.contains(modId);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Only button 0 selects. The row under the pointer is looked up before super handles the
		// click, and the selection is updated after it.
		ModRow clicked = button == 0 ? this.method_25308(mouseX, mouseY) : null;
		boolean handled = super.method_25402(mouseX, mouseY, button);
		if (clicked != null) {
			applySelection(clicked);
		}
		return handled;
	}

	private void applySelection(ModRow row) {
		int index = this.method_25396().indexOf(row);
		String id = row.mod().id();
		boolean shift = class_437.method_25442();
		boolean ctrl = class_437.method_25441();
		// Shift with an anchor selects the inclusive index range: with anchor 5, a click on row 2
		// adds rows 2 to 5. Without ctrl, the old selection is dropped first. The anchor does not
		// move, so further shift-clicks extend from the same row.
		if (shift && this.lastClickedIndex >= 0) {
			int from = Math.min(this.lastClickedIndex, index);
			int to = Math.max(this.lastClickedIndex, index);
			if (!ctrl) {
				this.selectedIds.clear();
			}
			for (int i = from; i <= to; i++) {
				this.selectedIds.add(this.method_25326(i).mod().id());
			}
		} else if (ctrl) {
			// add returns false when the id is already selected, so a second ctrl-click on a row
			// deselects it. The anchor still moves to that row.
			if (!this.selectedIds.add(id)) {
				this.selectedIds.remove(id);
			}
			this.lastClickedIndex = index;
		} else {
			this.selectedIds.clear();
			this.selectedIds.add(id);
			this.lastClickedIndex = index;
		}
		this.onSelectionChanged.run();
	}

	@Nullable
	@Override
	public class_364 method_25399() {
		return super.method_25336();
	}

	/**
	 * Keeps its owner so that selection and lock state are read fresh on every draw and narration
	 * call.
	 */
	static final class ModRow extends class_4280.class_4281<ModRow> {
		private final ModListWidget owner;
		private final ModEntry mod;

		ModRow(ModListWidget owner, ModEntry mod) {
			this.owner = owner;
			this.mod = mod;
		}

		ModEntry mod() {
			return this.mod;
		}

		@Override
		public class_2561 method_37006() {
			boolean locked = this.owner.isLocked(this.mod.id());
			return class_2561.method_43469(
					"namespacegater.gui.admin.mod_list.narration",
					this.mod.name(),
					class_2561.method_43471(
							locked ? "namespacegater.gui.admin.mod_list.locked"
									: "namespacegater.gui.admin.mod_list.unlocked"));
		}

		@Override
		public void method_25343(
				class_332 guiGraphics,
				int index,
				int top,
				int left,
				int width,
				int height,
				int mouseX,
				int mouseY,
				boolean hovering,
				float partialTick) {
			class_327 font = this.owner.minecraft.field_1772;
			boolean selected = this.owner.isSelected(this.mod.id());
			boolean locked = this.owner.isLocked(this.mod.id());
			// The selection highlight takes priority over hover. Both fill a rectangle 2 pixels
			// larger than the row on every side.
			if (selected) {
				guiGraphics.method_25294(left - 2, top - 2, left + width + 2, top + height + 2, 0x668899FF);
			} else if (hovering) {
				guiGraphics.method_25294(left - 2, top - 2, left + width + 2, top + height + 2, 0x22FFFFFF);
			}
			// Centers the 24-pixel icon vertically: a height of 28 gives iconY = top + 2.
			int iconY = top + (height - ICON_SIZE) / 2;
			ModIconCache.IconTexture icon = ModIconCache.get(this.mod.id());
			// When ModIconCache has no texture for the id, a square of the same size is filled
			// instead, so the text offset stays the same.
			if (icon != null) {
				guiGraphics.method_25293(
						icon.location(),
						left,
						iconY,
						ICON_SIZE,
						ICON_SIZE,
						0.0F,
						0.0F,
						icon.width(),
						icon.height(),
						icon.width(),
						icon.height());
			} else {
				guiGraphics.method_25294(left, iconY, left + ICON_SIZE, iconY + ICON_SIZE, 0xFF555555);
			}
			// Name and id are drawn as two lines starting 6 pixels right of the icon, with the id
			// 10 pixels below the name.
			int textX = left + ICON_SIZE + 6;
			int textY = top + 3;
			guiGraphics.method_51433(font, this.mod.name(), textX, textY, 0xFFFFFF, true);
			guiGraphics.method_51433(font, this.mod.id(), textX, textY + 10, 0xA0A0A0, false);
			int indicatorSize = 10;
			// A 10-pixel square, 4 pixels in from the right edge and centered vertically, colored
			// by lock state.
			int indicatorX = left + width - indicatorSize - 4;
			int indicatorY = top + (height - indicatorSize) / 2;
			int indicatorColor = locked ? 0xFFE0524B : 0xFF4BC462;
			guiGraphics.method_25294(
					indicatorX, indicatorY, indicatorX + indicatorSize, indicatorY + indicatorSize, indicatorColor);
		}
	}
}
