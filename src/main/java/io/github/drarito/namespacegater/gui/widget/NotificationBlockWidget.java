/*
 * Shows an editable message line, a fixed-width button that hands the current text to a
 * MessageFormatScreen, and a preview of that text after ColorCodes.translate, redrawn on every
 * frame. Typing in the box reaches the caller through onChanged. The format screen reports back
 * through setMessage, which sets the box and runs onChanged itself.
 */
package io.github.drarito.namespacegater.gui.widget;

import io.github.drarito.namespacegater.config.ColorCodes;
import io.github.drarito.namespacegater.gui.MessageFormatScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The notification block: message text plus a button that opens the
 * {@link MessageFormatScreen} editor, and a small live preview of the rendered line.
 */
public final class NotificationBlockWidget extends AbstractRuleBlockWidget {

    private static final int CONTROL_HEIGHT = 20;
    private static final int PREVIEW_HEIGHT = 12;
    private static final int FORMAT_BUTTON_WIDTH = 60;

    static final int HEIGHT = 56;

    private final class_342 messageBox;
    private final class_4185 formatButton;
    /**
     * Used unchanged as the colour of the preview text.
     */
    private final int previewColor;

    private Runnable onChanged = () -> {};

    public NotificationBlockWidget(
            int x,
            int y,
            int width,
            class_2561 message,
            int previewColor
    ) {
        super(x, y, width, HEIGHT, message);
        this.previewColor = previewColor;

        this.messageBox = this.addChild(new class_342(
                class_310.method_1551().field_1772, x, y, 0, CONTROL_HEIGHT,
                class_2561.method_43471("namespacegater.gui.admin.stages.notification.message")));
        this.messageBox.method_1880(256);
        this.messageBox.method_47404(class_2561.method_43471("namespacegater.gui.admin.stages.notification.message.hint"));
        // Reads the onChanged field at each edit, so a callback installed later still fires.
        this.messageBox.method_1863(value -> this.onChanged.run());

        // Created at the block's origin; layoutChildren moves it next to the box.
        this.formatButton = this.addChild(class_4185.method_46430(
                        class_2561.method_43471("namespacegater.gui.admin.stages.notification.format"),
                        button -> this.openFormatEditor())
                .method_46434(x, y, FORMAT_BUTTON_WIDTH, CONTROL_HEIGHT)
                .method_46431());

        this.layoutChildren();
    }

    @Override
    protected void layoutChildren() {
        // Called from the super constructor before the controls exist.
        if (this.messageBox == null) {
            return;
        }

        // The box gets what remains after three 4-wide margins and the 60-wide button, clamped at
        // 0. A 200-wide block gives a 128-wide box, with the button at left + 136.
        int messageWidth = Math.max(0, this.field_22758 - 12 - FORMAT_BUTTON_WIDTH);
        int controlY = this.method_46427() + 12 + 4;
        this.messageBox.method_55444(messageWidth, CONTROL_HEIGHT,
                this.method_46426() + 4, controlY);
        this.formatButton.method_55444(FORMAT_BUTTON_WIDTH, CONTROL_HEIGHT,
                this.method_46426() + 8 + messageWidth, controlY);
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base block is drawn first so the preview lands on top of it.
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);

        String preview = ColorCodes.translate(this.messageBox.method_1882());
        // The preview sits 2 below the box: top + 16 + 20 + 2 = top + 38, so a 12-high line ends
        // at 50, inside the 56-high block.
        int previewY = this.messageBox.method_46427() + CONTROL_HEIGHT + 2;
        // The final true draws the preview with a shadow.
        guiGraphics.method_51433(class_310.method_1551().field_1772, preview,
                this.method_46426() + 4, previewY, this.previewColor, true);
    }

    private void openFormatEditor() {
        class_310 minecraft = class_310.method_1551();
        // The screen open now and the current text are passed to the editor, with setMessage as
        // the callback for its result.
        class_437 current = minecraft.field_1755;
        minecraft.method_1507(new MessageFormatScreen(
                current, this.messageBox.method_1882(), this::setMessage));
    }

    /** Fires whenever the message changes. */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public String getNotificationText() {
        return this.messageBox.method_1882();
    }

    public void setMessage(String message) {
        this.messageBox.method_1852(message);
        // Runs onChanged explicitly after replacing the text, so a result coming from the format
        // editor is reported like an edit.
        this.onChanged.run();
    }
}
