// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TextFieldWidget, an edit box with text, caret, length limit and listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_1852(String text) {
        // No text predicate is checked and there is no selection here, unlike the game, which
        // drops text its predicate refuses and also moves the selection end.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    /** The placeholder is only drawn, and nothing is drawn here. */
    public void method_47404(class_2561 placeholder) {
    }

    /** Inserts at the caret, cut to the room left under the length limit. */
    public void method_1867(String inserted) {
        String fits = inserted.substring(0, Math.min(inserted.length(), Math.max(0, maxLength - text.length())));
        text = text.substring(0, cursor) + fits + text.substring(cursor);
        cursor += fits.length();
        changed();
    }

    public void method_1875(int cursor) {
        this.cursor = Math.max(0, Math.min(text.length(), cursor));
    }

    private void changed() {
        if (listener != null) {
            listener.accept(text);
        }
    }

    private boolean editing() {
        // The game also requires the field to be editable; this stub has no editable flag, so any
        // visible focused field takes input.
        return field_22764 && method_25370();
    }

    /** Backspace, delete, left, right, home and end. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!editing()) {
            return false;
        }
        // Modifiers are ignored, so shift selection, word jumps and clipboard shortcuts that the
        // game handles do not exist here.
        switch (keyCode) {
            case 259 -> {
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> {
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                    changed();
                }
            }
            case 263 -> method_1875(cursor - 1);
            case 262 -> method_1875(cursor + 1);
            case 268 -> method_1875(0);
            case 269 -> method_1875(text.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!editing() || chr < ' ' || chr == 127 || chr == '\u00a7') {
            return false;
        }
        method_1867(String.valueOf(chr));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
