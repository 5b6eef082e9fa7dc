// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Formatting, the chat colours and formats.
package net.minecraft;

import java.util.Locale;

/**
 * Offers only the code, name, kind and RGB value of each entry. The game's Formatting also has
 * lookups by name, code and colour index, which are absent here.
 */
public enum class_124 {
    field_1074('0', true), field_1058('1', true), field_1077('2', true), field_1062('3', true),
    field_1079('4', true), field_1064('5', true), field_1065('6', true), field_1080('7', true),
    field_1063('8', true), field_1078('9', true), field_1060('a', true), field_1075('b', true),
    field_1061('c', true), field_1076('d', true), field_1054('e', true), field_1068('f', true),
    field_1051('k', false), field_1067('l', false), field_1055('m', false), field_1073('n', false),
    field_1056('o', false), field_1070('r', false);

    private static final String[] NAMES = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red",
            "dark_purple", "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow",
            "white", "obfuscated", "bold", "strikethrough", "underline", "italic", "reset"};

    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private final char code;
    private final boolean color;

    class_124(char code, boolean color) {
        this.code = code;
        this.color = color;
    }

    /** The lower-case name, as in "dark_red". */
    public String method_537() {
        return NAMES[ordinal()];
    }

    public boolean method_543() {
        return color;
    }

    public boolean method_542() {
        return !color && this != field_1070;
    }

    public char method_36145() {
        return code;
    }

    /** The RGB value of a colour, null for a format. */
    public Integer method_532() {
        return color ? COLORS[ordinal()] : null;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
