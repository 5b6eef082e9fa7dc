package io.github.drarito.namespacegater.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_9017;

/**
 * A stage-builder block: its message as a label in a 12px header row, with the subclass's controls
 * below it. The controls are added through {@link #addChild} and placed by {@link #layoutChildren},
 * which runs from this constructor (before a subclass has made its controls, hence their null
 * checks) and again whenever the block moves or its width changes, so the accordion only has to
 * place the block.
 */
public abstract class AbstractRuleBlockWidget extends class_9017 {

    private final List<class_339> children = new ArrayList<>();

    protected AbstractRuleBlockWidget(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.layoutChildren();
    }

    /** Adds a control that is drawn after the header and given input; returns it for field assignment. */
    protected <T extends class_339> T addChild(T child) {
        this.children.add(child);
        return child;
    }

    /** Places the controls from the block's current position and width. */
    protected abstract void layoutChildren();

    @Override
    public void method_46421(int x) {
        super.method_46421(x);
        this.layoutChildren();
    }

    @Override
    public void method_46419(int y) {
        super.method_46419(y);
        this.layoutChildren();
    }

    @Override
    public void method_25358(int width) {
        super.method_25358(width);
        this.layoutChildren();
    }

    @Override
    public List<? extends class_339> method_25396() {
        return this.children;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.method_51439(class_310.method_1551().field_1772, this.method_25369(),
                this.method_46426() + 4, this.method_46427() + 2, 0xFFFFFF, false);
        for (class_339 child : this.children) {
            child.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
        // the controls narrate themselves
    }
}
