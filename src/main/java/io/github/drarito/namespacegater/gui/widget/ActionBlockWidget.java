/*
 * Wraps one command text box in a fixed-height rule block, sized and placed by layoutChildren.
 * Each edit to the box runs the onChanged callback that a caller installs through setOnChanged,
 * and getCommand and setCommand read and write the box text directly.
 */
package io.github.drarito.namespacegater.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;

/**
 * The stage-builder action block: a single command box.
 */
public final class ActionBlockWidget extends AbstractRuleBlockWidget {

    private static final int CONTROL_HEIGHT = 20;

    static final int HEIGHT = 40;

    private final class_342 commandBox;

    private Runnable onChanged = () -> {};

    public ActionBlockWidget(int x, int y, int width, class_2561 message) {
        super(x, y, width, HEIGHT, message);
        this.commandBox = this.addChild(new class_342(
                class_310.method_1551().field_1772, x, y, 0, CONTROL_HEIGHT,
                class_2561.method_43471("namespacegater.gui.admin.stages.action.command")));
        this.commandBox.method_1880(256);
        this.commandBox.method_47404(class_2561.method_43471("namespacegater.gui.admin.stages.action.command.hint"));
        // The lambda reads the onChanged field at each edit instead of capturing its value now, so
        // a callback installed later through setOnChanged still fires.
        this.commandBox.method_1863(value -> this.onChanged.run());
        this.layoutChildren();
    }

    @Override
    protected void layoutChildren() {
        // Called from the super constructor before the box exists.
        if (this.commandBox == null) {
            return;
        }
        // Controls start 16 below the block's top (a 12-high strip plus 4 of padding) and keep 4
        // of margin on each side, so the box is 8 narrower than the block.
        int controlY = this.method_46427() + 12 + 4;
        int width = this.field_22758 - 8;
        this.commandBox.method_55444(width, CONTROL_HEIGHT, this.method_46426() + 4, controlY);
    }

    /** Fires whenever the command changes. */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public String getCommand() {
        return this.commandBox.method_1882();
    }

    public void setCommand(String command) {
        this.commandBox.method_1852(command);
    }
}
