package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.config.ColorCodes;

import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

/**
 * The formatting-code colour picker for a title or subtitle. Shows a live preview line, a colour-button
 * grid (every colour formatting), a format-button row (the modifier formattings plus reset), and a
 * free-text box for arbitrary codes and plain text. Clicking a button inserts its {@code &}-code into
 * the text box at the caret; "Done" hands the final string to the editor screen and returns; "Cancel"
 * discards. The preview shows the translated string.
 */
public final class MessageFormatScreen extends class_437 {

    private static final int FIELD_WIDTH = 320;
    private static final int BUTTON_HEIGHT = 20;
    private static final int COLOR_BUTTON_WIDTH = 92;
    private static final int FORMAT_BUTTON_WIDTH = 70;
    private static final int SPACING = 4;
    private static final int COLUMNS = 4;

    @Nullable private final class_437 parent;
    private final String initialText;
    private final Consumer<String> onApply;
    private class_342 textBox;

    public MessageFormatScreen(@Nullable class_437 parent, String initialText, Consumer<String> onApply) {
        super(class_2561.method_43471("namespacegater.gui.admin.stages.format.title"));
        this.parent = parent;
        this.initialText = initialText;
        this.onApply = onApply;
    }

    @Override
    protected void method_25426() {
        final int centerX = this.field_22789 / 2;
        int y = 40;

        // Free text input — users may type arbitrary formatting codes mixed with literal text.
        this.textBox = this.method_37063(new class_342(
                this.field_22793, centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, BUTTON_HEIGHT,
                class_2561.method_43471("namespacegater.gui.admin.stages.format.text")));
        // The length limit is set before the initial text is placed into the box.
        this.textBox.method_1880(256);
        this.textBox.method_1852(this.initialText);
        this.method_48265(this.textBox);
        // The 16 extra pixels leave room under the box for the preview line drawn at the box's y +
        // 24.
        y += BUTTON_HEIGHT + 16;

        // Colour grid: COLUMNS per row.
        y = layoutColorGrid(centerX, y);

        // Formatting row: modifiers + reset.
        y += SPACING * 3;
        y = layoutFormatRow(centerX, y);

        // Done / Cancel.
        y += SPACING * 4;
        // Done and Cancel are each 100 wide with a 10-pixel gap, centred on centerX.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.apply())
                .method_46434(centerX - 105, y, 100, BUTTON_HEIGHT)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24335, b -> this.method_25419())
                .method_46434(centerX + 5, y, 100, BUTTON_HEIGHT)
                .method_46431());
    }

    private int layoutColorGrid(int centerX, int y) {
        final class_124[] colors = colorFormattings();
        // 4 columns of 92 plus 3 gaps of 4 give 380 pixels.
        final int gridWidth = COLOR_BUTTON_WIDTH * COLUMNS + SPACING * (COLUMNS - 1);
        final int startX = centerX - gridWidth / 2;
        // This is ceiling division: 16 colours give 4 rows, 17 give 5.
        final int rows = (colors.length + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < colors.length; i++) {
            final class_124 color = colors[i];
            // Buttons fill left to right, so index i sits in column i % 4 and row i / 4.
            final int bx = startX + (i % COLUMNS) * (COLOR_BUTTON_WIDTH + SPACING);
            final int by = y + (i / COLUMNS) * (BUTTON_HEIGHT + SPACING);
            this.method_37063(class_4185.method_46430(colorLabel(color), b -> insertCode(color))
                    .method_46434(bx, by, COLOR_BUTTON_WIDTH, BUTTON_HEIGHT)
                    .method_46431());
        }
        // The returned y includes one trailing spacing below the last row.
        return y + rows * (BUTTON_HEIGHT + SPACING);
    }

    private int layoutFormatRow(int centerX, int y) {
        final class_124[] formats = formatFormattings();
        // The + 1 makes room for the reset button. With 5 modifiers this is 74 * 6 - 4 = 440.
        final int rowWidth = (FORMAT_BUTTON_WIDTH + SPACING) * (formats.length + 1) - SPACING;
        int x = centerX - rowWidth / 2;
        for (final class_124 format : formats) {
            this.method_37063(class_4185.method_46430(formatLabel(format), b -> insertCode(format))
                    .method_46434(x, y, FORMAT_BUTTON_WIDTH, BUTTON_HEIGHT)
                    .method_46431());
            x += FORMAT_BUTTON_WIDTH + SPACING;
        }
        // Reset button at the end of the row.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("namespacegater.gui.admin.stages.format.reset"),
                        b -> insertCode(class_124.field_1070))
                .method_46434(x, y, FORMAT_BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        return y + BUTTON_HEIGHT + SPACING;
    }

    /** The colour formattings. */
    private static class_124[] colorFormattings() {
        // Order follows class_124.values().
        return Arrays.stream(class_124.values())
                .filter(class_124::method_543)
                .toArray(class_124[]::new);
    }

    /** The modifier formattings. */
    private static class_124[] formatFormattings() {
        return Arrays.stream(class_124.values())
                .filter(class_124::method_542)
                .toArray(class_124[]::new);
    }

    /** A translatable, colour-matched button label, so the button itself previews its colour. */
    private static class_2561 colorLabel(class_124 color) {
        // Each colour's name picks its own translation key.
        return class_2561.method_43471("namespacegater.gui.admin.stages.format.color." + color.method_537())
                .method_27692(color);
    }

    /** A translatable, modifier-styled button label. */
    private static class_2561 formatLabel(class_124 format) {
        return class_2561.method_43471("namespacegater.gui.admin.stages.format." + format.method_537())
                .method_27692(format);
    }

    /** Inserts {@code formatting}'s {@code &}-code at the text box's caret. */
    private void insertCode(class_124 formatting) {
        // The box is focused before inserting, so clicking a button does not leave focus on that
        // button.
        this.method_25395(this.textBox);
        // Codes use the & prefix. ColorCodes.translate converts them only for the preview.
        this.textBox.method_1867("&" + formatting.method_36145());
    }

    /** Applies the string to the editor field and closes the screen. */
    private void apply() {
        // The raw &-coded text is passed on, not the translated preview.
        this.onApply.accept(this.textBox.method_1882());
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25419() {
        // Cancel never calls onApply, so the editor field keeps its old value.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then widgets, then title and preview on top.
        this.method_52752(graphics);
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Title.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFF);

        // Live preview line of the translated text.
        final String preview = ColorCodes.translate(this.textBox.method_1882());
        graphics.method_25300(this.field_22793, preview, this.field_22789 / 2,
                this.textBox.method_46427() + BUTTON_HEIGHT + SPACING, 0xFFFFFF);
    }
}
