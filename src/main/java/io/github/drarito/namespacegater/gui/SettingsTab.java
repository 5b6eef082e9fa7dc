/*
 * Builds a single-column grid of seven on/off toggles, a label, a message text box and a widget
 * that shows that box's text. When method_1562() returns null at construction, a no-connection
 * label is added below them. Initial values come from the active GateManager's config, or from the
 * config loaded or created in the platform config directory when there is none. Nothing is sent
 * while the controls change. flushPending reads every control's current value into one Enforcement
 * and sends a single UpdateGlobalSettingsPayload, and it does nothing when method_1562() is null.
 */
package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.Enforcement;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.StageConfigLoader;
import io.github.drarito.namespacegater.network.UpdateGlobalSettingsPayload;
import io.github.drarito.namespacegater.platform.Services;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_5676;
import net.minecraft.class_6382;
import net.minecraft.class_7842;
import net.minecraft.class_8086;

public final class SettingsTab extends class_8086 {
	private static final int ROW_WIDTH = 300;
	private static final int ROW_HEIGHT = 20;

	/**
	 * The toggles are kept as fields so that flushPending can read their values later.
	 */
	private final class_5676<Boolean> interactionsToggle;
	private final class_5676<Boolean> breakingToggle;
	private final class_5676<Boolean> placingToggle;
	private final class_5676<Boolean> entitySpawnsToggle;
	private final class_5676<Boolean> equippingToggle;
	private final class_5676<Boolean> attackingToggle;
	private final class_5676<Boolean> bypassToggle;
	private final class_342 messageBox;
	private final LivePreviewWidget messagePreview;

	public SettingsTab() {
		super(class_2561.method_43471("namespacegater.gui.admin.tab.settings"));
		this.field_42139.method_48636(6);
		this.field_42139.method_46458().method_46467();
		Enforcement current = currentConfig().enforcement();
		class_310 minecraft = class_310.method_1551();
		boolean connected = minecraft.method_1562() != null;
		// Each row++ places the next control on its own grid row. The no-connection label takes
		// the final row without incrementing, because nothing follows it.
		int row = 0;
		this.interactionsToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.interactions", current.blockInteractions());
		this.breakingToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.breaking", current.blockBreaking());
		this.placingToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.placing", current.blockPlacing());
		this.entitySpawnsToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.entity_spawns", current.blockEntitySpawns());
		this.equippingToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.equipping", current.blockEquipping());
		this.attackingToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.attacking", current.blockAttacking());
		this.bypassToggle = addToggle(
				row++, "namespacegater.gui.admin.settings.bypass_operators", current.bypassForOperators());
		this.field_42139.method_46452(
				new class_7842(
						ROW_WIDTH,
						9,
						class_2561.method_43471("namespacegater.gui.admin.settings.message"),
						minecraft.field_1772),
				row++,
				0);
		this.messageBox = new class_342(
				minecraft.field_1772,
				0,
				0,
				ROW_WIDTH,
				ROW_HEIGHT,
				class_2561.method_43471("namespacegater.gui.admin.settings.message"));
		this.messageBox.method_1880(256);
		this.messageBox.method_1852(current.blockedMessage());
		this.field_42139.method_46452(this.messageBox, row++, 0);
		// The preview holds the message box itself and reads its text on every render, so it needs
		// no change listener.
		this.messagePreview = new LivePreviewWidget(ROW_WIDTH, ROW_HEIGHT, this.messageBox);
		this.field_42139.method_46452(this.messagePreview, row++, 0);
		if (!connected) {
			class_7842 noConnection = new class_7842(
					ROW_WIDTH,
					9,
					class_2561.method_43471("namespacegater.gui.admin.settings.no_connection"),
					minecraft.field_1772).method_48597();
			noConnection.method_46438(0xAAAAAA);
			this.field_42139.method_46452(noConnection, row, 0);
		}
	}

	/**
	 * Every toggle spans ROW_WIDTH in column 0. The value method_46452 returns is what the caller
	 * keeps as the field.
	 */
	private class_5676<Boolean> addToggle(int row, String labelKey, boolean initial) {
		class_5676<Boolean> button = class_5676.method_32613(initial).method_35723(
				0, 0, ROW_WIDTH, ROW_HEIGHT, class_2561.method_43471(labelKey));
		return this.field_42139.method_46452(button, row, 0);
	}

	void flushPending() {
		// Without a value from method_1562(), nothing is built or sent, and the edited values
		// remain only in the controls.
		if (class_310.method_1551().method_1562() == null) {
			return;
		}
		// Values are passed in the same order in which the constructor read them from current: the
		// six block flags, then the operator bypass, then the message text.
		Enforcement updated = new Enforcement(
				this.interactionsToggle.method_32603(),
				this.breakingToggle.method_32603(),
				this.placingToggle.method_32603(),
				this.entitySpawnsToggle.method_32603(),
				this.equippingToggle.method_32603(),
				this.attackingToggle.method_32603(),
				this.bypassToggle.method_32603(),
				this.messageBox.method_1882());
		// Every setting is sent on each flush, whether it changed or not.
		Services.network().sendToServer(UpdateGlobalSettingsPayload.from(updated));
	}

	private static StageConfig currentConfig() {
		// Lets the tab open with stored values even when GateManager.active() is null.
		GateManager active = GateManager.active();
		return active != null
				? active.config()
				: StageConfigLoader.loadOrCreate(Services.PLATFORM.configDir());
	}

	/**
	 * Draws the source box's current text at the horizontal midpoint of the widget, 1 pixel below
	 * its top.
	 */
	private static final class LivePreviewWidget extends class_339 {
		private final class_342 source;

		private LivePreviewWidget(int width, int height, class_342 source) {
			// Created with an empty message, since the text shown comes from source on each
			// render.
			super(0, 0, width, height, class_2561.method_43473());
			this.source = source;
		}

		@Override
		protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
			guiGraphics.method_25300(
					class_310.method_1551().field_1772,
					this.source.method_1882(),
					this.method_46426() + this.field_22758 / 2,
					this.method_46427() + 1,
					0xFFFFFF);
		}

		@Override
		protected void method_47399(class_6382 narrationElementOutput) {
			// previews carry no narration of their own
		}
	}
}
