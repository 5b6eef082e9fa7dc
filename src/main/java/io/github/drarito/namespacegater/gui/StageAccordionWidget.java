package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.TriggerType;
import io.github.drarito.namespacegater.gui.widget.ActionBlockWidget;
import io.github.drarito.namespacegater.gui.widget.ConditionBlockWidget;
import io.github.drarito.namespacegater.gui.widget.NotificationBlockWidget;
import io.github.drarito.namespacegater.network.DeleteStagePayload;
import io.github.drarito.namespacegater.network.SaveStageConfigPayload;
import io.github.drarito.namespacegater.network.UpdateStagePayload;
import io.github.drarito.namespacegater.platform.Services;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_9017;

/**
 * Authored stage rules as stacked collapsible entries. Each entry is a header
 * row (expand/collapse, mods panel, delete). When expanded, a rename box is shown
 * under the header, followed either by four fixed blocks — condition, action,
 * chat message, unlock message — in that order, or by the entry's unlocked mods
 * list. Only one entry is expanded at a time.
 */
final class StageAccordionWidget extends class_9017 {
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_SPACING = 4;
	private static final int BLOCK_SPACING = 4;
	private static final int MODS_BUTTON_WIDTH = 60;
	private static final int SMALL_BUTTON_SIZE = 20;
	/** Smaller than {@link #SMALL_BUTTON_SIZE}; used for the per-mod "×" remove buttons. */
	private static final int REMOVE_BUTTON_SIZE = 16;
	private static final int PADDING = 4;

	/**
	 * Which panel of the entry at {@link #expandedIndex} is shown. Switching is
	 * just {@link #toggle(int, PanelView)} from either header button.
	 */
	private enum PanelView {
		CONDITIONS,
		MODS
	}

	/** Preview color for the "unlock message" block. */
	private static final int UNLOCK_PREVIEW_COLOR = class_124.field_1060.method_532();
	/** Preview color for the "block message" block. */
	private static final int DENIAL_PREVIEW_COLOR = 0xFFFFFF;

	private final List<StageEntry> stages = new ArrayList<>();
	/** {@code id} of stages deleted locally that must be removed on the server too. */
	private final List<String> pendingDeletes = new ArrayList<>();
	/** Mods the admin has ticked in the left {@code ModListWidget}, shared across all entries. */
	private final Supplier<Set<String>> selectedModIdsSupplier;
	private final class_4185 addButton;
	private final boolean connected;

	/** Index into {@link #stages} of the entry whose panel is open, or {@code -1} for none. */
	private int expandedIndex = -1;
	/** Which panel {@link #expandedIndex} shows. Meaningless while {@code expandedIndex == -1}. */
	private PanelView expandedView = PanelView.CONDITIONS;
	private int nextStageNumber = 1;

	/**
	 * The connection is checked once here; if there was none, flushPending sends nothing for the
	 * life of this widget.
	 */
	StageAccordionWidget(int x, int y, int width, int height, List<Stage> existingStages, Supplier<Set<String>> selectedModIdsSupplier) {
		super(x, y, width, height, class_2561.method_43473());
		this.selectedModIdsSupplier = selectedModIdsSupplier;
		this.connected = class_310.method_1551().method_1562() != null;
		this.addButton = class_4185.method_46430(class_2561.method_43471("namespacegater.gui.admin.stages.add"), button -> addStage())
			.method_46434(x, y, width, ROW_HEIGHT)
			.method_46431();

		// Loaded stages start with savedId equal to their id, so a later rename is sent as old id
		// to new id.
		for (Stage stage : existingStages) {
			this.stages.add(new StageEntry(stage, stage.id(), class_310.method_1551()));
		}
		relayout();
	}

	private void addStage() {
		// Ids count up from stage_1 per widget instance, skipping one an entry already has. The
		// entry has no savedId and pendingSave false, so it reaches the server only after an edit
		// marks it.
		List<String> shownIds = this.stages.stream().map(entry -> entry.renameBox.method_1882().trim()).toList();
		while (shownIds.contains("stage_" + this.nextStageNumber)) {
			this.nextStageNumber++;
		}
		Stage blank = new Stage("stage_" + this.nextStageNumber++, Set.of(), Set.of(), Set.of());
		StageEntry entry = new StageEntry(blank, null, class_310.method_1551());
		this.stages.add(entry);
		// The new entry opens straight into its conditions panel.
		this.expandedIndex = this.stages.size() - 1;
		this.expandedView = PanelView.CONDITIONS;
		relayout();
	}

	private void deleteStage(StageEntry entry) {
		// Guards against a delete button whose entry has already been removed.
		if (!this.stages.contains(entry)) {
			return;
		}
		class_310 minecraft = class_310.method_1551();
		class_437 previousScreen = minecraft.field_1755;
		// The confirm screen replaces this one; the previous screen is restored before deleting,
		// whether or not the admin confirmed.
		minecraft.method_1507(new class_410(confirmed -> {
			minecraft.method_1507(previousScreen);
			if (confirmed) {
				performDelete(entry);
			}
		}, class_2561.method_43471("namespacegater.gui.admin.stages.delete.title"), class_2561.method_43469("namespacegater.gui.admin.stages.delete.message", entry.renameBox.method_1882())));
	}

	private void performDelete(StageEntry entry) {
		// The index is looked up again because the list may have changed while the confirm screen
		// was open.
		int index = this.stages.indexOf(entry);
		if (index < 0) {
			return;
		}
		this.stages.remove(index);
		// Keeps expandedIndex on the same entry: deleting index 1 while index 3 is open leaves
		// index 2 open.
		if (this.expandedIndex == index) {
			this.expandedIndex = -1;
		} else if (this.expandedIndex > index) {
			this.expandedIndex--;
		}
		// Entries never sent to the server have no savedId and need no delete message.
		if (entry.savedId != null) {
			this.pendingDeletes.add(entry.savedId);
		}
		relayout();
	}

	/**
	 * Opens {@code view}'s panel for the entry at {@code index}, or collapses
	 * everything if that exact entry-and-view pair is already open. Also the
	 * mechanism for switching between an entry's two panels: clicking the
	 * other button while it's open just replaces {@link #expandedView}.
	 */
	private void toggle(int index, PanelView view) {
		if (index < 0) {
			return;
		}
		// Clicking the open pair collapses it; any other pair opens, including the other view of
		// the same entry.
		this.expandedIndex = (this.expandedIndex == index && this.expandedView == view) ? -1 : index;
		this.expandedView = view;
		relayout();
	}

	private void addSelectedMods(StageEntry entry) {
		// unlockedModIds is a set, so re-adding a mod is a no-op; insertion order is kept for
		// display.
		entry.unlockedModIds.addAll(this.selectedModIdsSupplier.get());
		markPendingSave(entry);
		relayout();
	}

	private void removeMod(StageEntry entry, String modId) {
		entry.unlockedModIds.remove(modId);
		markPendingSave(entry);
		relayout();
	}

	private void markPendingSave(StageEntry entry) {
		entry.pendingSave = true;
	}

	/**
	 * Sends unsaved edits (unlocked mods and each entry's current condition,
	 * action, and message blocks), pending renames, and pending deletes to the
	 * server. Does nothing when not connected.
	 */
	void flushPending() {
		if (!this.connected) {
			return;
		}
		// Deletes go before the saves, so a stage saved under a deleted stage's id is not removed
		// after it; each is sent only once because the list is cleared.
		for (String stageId : this.pendingDeletes) {
			Services.network().sendToServer(new DeleteStagePayload(stageId));
		}
		this.pendingDeletes.clear();
		for (StageEntry entry : this.stages) {
			if (!entry.pendingSave) {
				continue;
			}
			// The trimmed rename text becomes the stage id. A new entry is sent with an empty old
			// id.
			String newId = entry.renameBox.method_1882().trim();
			// The update goes before the config payload, which already addresses the stage by
			// newId.
			Services.network().sendToServer(new UpdateStagePayload(entry.savedId == null ? "" : entry.savedId, newId, List.copyOf(entry.unlockedModIds)));
			// Later renames are sent from this id.
			entry.savedId = newId;
			entry.pendingSave = false;

			TriggerType triggerType = toConfigTriggerType(entry.condition.getTrigger());
			Services.network().sendToServer(new SaveStageConfigPayload(
				newId,
				triggerType.name(),
				entry.condition.getTargetId(),
				entry.action.getCommand(),
				entry.notification.getNotificationText(),
				entry.unblockNotification.getNotificationText()
			));
		}
	}

	/**
	 * Maps the config's {@link TriggerType} onto the widget's own
	 * {@link ConditionBlockWidget.Trigger} by constant name, not by position.
	 */
	private static ConditionBlockWidget.Trigger toWidgetTrigger(TriggerType type) {
		// Both enums must share constant names; valueOf throws IllegalArgumentException on a name
		// missing from the other enum.
		return ConditionBlockWidget.Trigger.valueOf(type.name());
	}

	private static TriggerType toConfigTriggerType(ConditionBlockWidget.Trigger trigger) {
		return TriggerType.valueOf(trigger.name());
	}

	private void relayout() {
		this.addButton.method_48229(method_46426(), method_46427());
		this.addButton.method_25358(this.field_22758);

		// Header takes all remaining width: PADDING + modsButton + PADDING + deleteButton = 4 + 60 + 4 + 20.
		int rowControlsWidth = PADDING + MODS_BUTTON_WIDTH + PADDING + SMALL_BUTTON_SIZE;
		// For a width of 300 the header gets 212, the mods button starts at x+216 and delete at
		// x+280.
		int headerWidth = Math.max(0, this.field_22758 - rowControlsWidth);

		// The first row starts below the add button.
		int cursorY = method_46427() + ROW_HEIGHT + ROW_SPACING;
		for (int i = 0; i < this.stages.size(); i++) {
			StageEntry entry = this.stages.get(i);
			boolean expanded = i == this.expandedIndex;
			boolean showConditions = expanded && this.expandedView == PanelView.CONDITIONS;
			boolean showMods = expanded && this.expandedView == PanelView.MODS;

			entry.header.method_48229(method_46426(), cursorY);
			entry.header.method_25358(headerWidth);
			entry.header.method_25355(headerLabel(entry, expanded));

			entry.modsButton.method_48229(method_46426() + headerWidth + PADDING, cursorY);
			entry.modsButton.method_25358(MODS_BUTTON_WIDTH);

			entry.deleteButton.method_48229(method_46426() + headerWidth + PADDING + MODS_BUTTON_WIDTH + PADDING, cursorY);
			entry.deleteButton.method_25358(SMALL_BUTTON_SIZE);
			cursorY += ROW_HEIGHT;

			// These flags also decide which children method_25396 returns, so hidden blocks get
			// neither rendering nor input.
			entry.renameBox.field_22764 = expanded;
			entry.condition.field_22764 = showConditions;
			entry.action.field_22764 = showConditions;
			entry.notification.field_22764 = showConditions;
			entry.unblockNotification.field_22764 = showConditions;
			entry.addSelectedButton.field_22764 = showMods;
			// Remove buttons are rebuilt on every layout, each bound to its own modId.
			entry.removeModButtons.clear();
			// This must match where the mod rows land below: header bottom, PADDING, rename row,
			// then BLOCK_SPACING, which equals PADDING.
			entry.modsListTop = cursorY + PADDING + ROW_HEIGHT + PADDING;

			if (expanded) {
				cursorY += PADDING;
				entry.renameBox.method_55444(this.field_22758, ROW_HEIGHT, method_46426(), cursorY);
				cursorY += ROW_HEIGHT + BLOCK_SPACING;

				if (showConditions) {
					entry.condition.method_25358(this.field_22758);
					entry.condition.method_46421(method_46426());
					entry.condition.method_46419(cursorY);
					// Each block reports its own height, so blocks of different heights stack
					// without overlap.
					cursorY += entry.condition.method_25364() + BLOCK_SPACING;

					entry.action.method_25358(this.field_22758);
					entry.action.method_46421(method_46426());
					entry.action.method_46419(cursorY);
					cursorY += entry.action.method_25364() + BLOCK_SPACING;

					entry.notification.method_25358(this.field_22758);
					entry.notification.method_46421(method_46426());
					entry.notification.method_46419(cursorY);
					cursorY += entry.notification.method_25364() + BLOCK_SPACING;

					entry.unblockNotification.method_25358(this.field_22758);
					entry.unblockNotification.method_46421(method_46426());
					entry.unblockNotification.method_46419(cursorY);
					// No spacing after the last block; ROW_SPACING is added once per entry below.
					cursorY += entry.unblockNotification.method_25364();
				} else {
					if (showMods) {
						for (String modId : entry.unlockedModIds) {
							// Centers the 16-pixel button in the 20-pixel row.
							int removeY = cursorY + 2;
							entry.removeModButtons.add(
								class_4185.method_46430(class_2561.method_43470("×"), button -> removeMod(entry, modId))
									.method_46434(method_46426() + this.field_22758 - REMOVE_BUTTON_SIZE, removeY, REMOVE_BUTTON_SIZE, REMOVE_BUTTON_SIZE)
									.method_46431()
							);
							cursorY += ROW_HEIGHT;
						}
						if (entry.unlockedModIds.isEmpty()) {
							// Reserves one row for the "no mods" text drawn by renderModsList.
							cursorY += ROW_HEIGHT;
						}
						cursorY += PADDING;
						entry.addSelectedButton.method_55444(this.field_22758, ROW_HEIGHT, method_46426(), cursorY);
						cursorY += ROW_HEIGHT;
					}
				}
			}
			cursorY += ROW_SPACING;
		}
		// Never shorter than one row, even with no stages.
		this.field_22759 = Math.max(cursorY - method_46427(), ROW_HEIGHT);
	}

	private class_2561 headerLabel(StageEntry entry, boolean expanded) {
		return class_2561.method_43470((expanded ? "▼ " : "▶ ") + entry.renameBox.method_1882());
	}

	@Override
	public void method_46421(int x) {
		super.method_46421(x);
		relayout();
	}

	@Override
	public void method_46419(int y) {
		super.method_46419(y);
		relayout();
	}

	@Override
	public void method_25358(int width) {
		// Sets the field directly, then lays out with the new width.
		this.field_22758 = width;
		relayout();
	}

	@Override
	public List<? extends class_339> method_25396() {
		// This order is the render order and input order.
		List<class_339> all = new ArrayList<>();
		all.add(this.addButton);
		for (StageEntry entry : this.stages) {
			all.add(entry.header);
			all.add(entry.modsButton);
			all.add(entry.deleteButton);
			if (entry.renameBox.field_22764) {
				all.add(entry.renameBox);
			}
			if (entry.condition.field_22764) {
				all.add(entry.condition);
				all.add(entry.action);
				all.add(entry.notification);
				all.add(entry.unblockNotification);
			}
			if (entry.addSelectedButton.field_22764) {
				all.add(entry.addSelectedButton);
				all.addAll(entry.removeModButtons);
			}
		}
		return all;
	}

	@Override
	protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		for (class_339 widget : method_25396()) {
			widget.method_25394(guiGraphics, mouseX, mouseY, partialTick);
		}
		for (int i = 0; i < this.stages.size(); i++) {
			StageEntry entry = this.stages.get(i);
			// Only the open mods view draws its mod names; this text is not a child widget.
			if (i != this.expandedIndex || this.expandedView != PanelView.MODS) {
				continue;
			}
			renderModsList(guiGraphics, entry);
		}
	}

	private void renderModsList(class_332 guiGraphics, StageEntry entry) {
		class_327 font = class_310.method_1551().field_1772;
		if (entry.unlockedModIds.isEmpty()) {
			// 6 pixels down roughly centers a text line in a 20-pixel row.
			guiGraphics.method_51439(font, class_2561.method_43471("namespacegater.gui.admin.stages.mods.empty"), method_46426() + PADDING, entry.modsListTop + 6, 0xA0A0A0, false);
			return;
		}
		int rowY = entry.modsListTop;
		// Iterates the same set in the same order as the remove buttons, so names and buttons line
		// up by row.
		for (String modId : entry.unlockedModIds) {
			guiGraphics.method_51433(font, modId, method_46426() + PADDING, rowY + 6, 0xFFFFFF, false);
			rowY += ROW_HEIGHT;
		}
	}

	@Override
	protected void method_47399(class_6382 narrationElementOutput) {
	}

	/**
	 * All UI and state for one stage. Every widget is always constructed; the
	 * {@code renameBox} is shown (via {@code field_22764}) while the entry is
	 * expanded, the four {@code condition}/{@code action}/{@code notification}/
	 * {@code unblockNotification} blocks only in the conditions view, and
	 * {@code addSelectedButton} and {@code removeModButtons} only in the mods view.
	 */
	private final class StageEntry {
		private final class_4185 header;
		private final class_4185 modsButton;
		private final class_4185 deleteButton;
		private final class_342 renameBox;
		private final ConditionBlockWidget condition;
		private final ActionBlockWidget action;
		private final NotificationBlockWidget notification;
		private final NotificationBlockWidget unblockNotification;
		private final class_4185 addSelectedButton;
		private final Set<String> unlockedModIds;
		private final List<class_4185> removeModButtons = new ArrayList<>();
		/** Layout-computed y (absolute) of the first mod row in this entry's mods view. */
		private int modsListTop;

		/** The id as last sent to the server; {@code null} until it has been created. */
		private String savedId;
		/** True when there are edits that haven't been sent to the server yet. */
		private boolean pendingSave;

		private StageEntry(Stage stage, String savedId, class_310 minecraft) {
			this.savedId = savedId;
			// A copy, so edits here do not touch the Stage record's set.
			this.unlockedModIds = new LinkedHashSet<>(stage.unblocks());

			// Children start at the widget's origin and width; relayout gives them their real
			// positions.
			this.condition = new ConditionBlockWidget(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, class_2561.method_43471("namespacegater.gui.admin.stages.condition"));
			this.condition.setTrigger(toWidgetTrigger(stage.triggerType()));
			this.condition.setTargetId(stage.triggerTarget());
			this.condition.setOnChanged(() -> StageAccordionWidget.this.markPendingSave(this));

			this.action = new ActionBlockWidget(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, class_2561.method_43471("namespacegater.gui.admin.stages.action"));
			this.action.setCommand(stage.actionCommand());
			this.action.setOnChanged(() -> StageAccordionWidget.this.markPendingSave(this));

			this.notification = new NotificationBlockWidget(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, class_2561.method_43471("namespacegater.gui.admin.stages.notification"), DENIAL_PREVIEW_COLOR);
			this.notification.setMessage(stage.blockedMessage());
			this.notification.setOnChanged(() -> StageAccordionWidget.this.markPendingSave(this));

			this.unblockNotification = new NotificationBlockWidget(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, class_2561.method_43471("namespacegater.gui.admin.stages.notification.unlock"), UNLOCK_PREVIEW_COLOR);
			// Only the first unlock message is edited; an empty list shows as an empty box.
			this.unblockNotification.setMessage(stage.unblockMessage().isEmpty() ? "" : stage.unblockMessage().get(0));
			this.unblockNotification.setOnChanged(() -> StageAccordionWidget.this.markPendingSave(this));

			// The index is looked up at click time because deletions shift positions; -1 is
			// ignored by toggle.
			this.header = class_4185.method_46430(class_2561.method_43470(stage.id()), button -> StageAccordionWidget.this.toggle(StageAccordionWidget.this.stages.indexOf(this), PanelView.CONDITIONS))
				.method_46434(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, ROW_HEIGHT)
				.method_46431();
			this.modsButton = class_4185.method_46430(class_2561.method_43471("namespacegater.gui.admin.stages.mods.button"), button -> StageAccordionWidget.this.toggle(StageAccordionWidget.this.stages.indexOf(this), PanelView.MODS))
				.method_46434(method_46426(), method_46427(), MODS_BUTTON_WIDTH, ROW_HEIGHT)
				.method_46431();
			this.deleteButton = class_4185.method_46430(class_2561.method_43470("×"), button -> StageAccordionWidget.this.deleteStage(this))
				.method_46434(method_46426(), method_46427(), SMALL_BUTTON_SIZE, ROW_HEIGHT)
				.method_46431();
			this.renameBox = new class_342(minecraft.field_1772, method_46426(), method_46427(), StageAccordionWidget.this.field_22758, ROW_HEIGHT, class_2561.method_43471("namespacegater.gui.admin.stages.rename"));
			// Stage ids are capped at 64 characters.
			this.renameBox.method_1880(64);
			this.renameBox.method_1852(stage.id());
			this.renameBox.method_47404(class_2561.method_43471("namespacegater.gui.admin.stages.rename.hint"));
			// The responder is set after the initial value, so loading the stage id does not mark
			// the entry pending.
			this.renameBox.method_1863(value -> StageAccordionWidget.this.markPendingSave(this));
			this.addSelectedButton = class_4185.method_46430(class_2561.method_43471("namespacegater.gui.admin.stages.mods.add_selected"), button -> StageAccordionWidget.this.addSelectedMods(this))
				.method_46434(method_46426(), method_46427(), StageAccordionWidget.this.field_22758, ROW_HEIGHT)
				.method_46431();
		}
	}
}
