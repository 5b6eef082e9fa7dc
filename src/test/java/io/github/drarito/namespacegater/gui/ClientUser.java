package io.github.drarito.namespacegater.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.StageConfigLoader;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_4280;

/** Drives the client's open screen as a user would: finds widgets by their text and clicks, types and presses keys. */
public final class ClientUser {

    public static final class_310 CLIENT = class_310.method_1551();

    private ClientUser() {}

    /** The index-th shown widget of the type whose message starts with label, children of containers included. */
    public static <T extends class_339> T find(Class<T> type, String label, int index) {
        List<T> found = new ArrayList<>();
        collect(CLIENT.field_1755, type, label, found);
        return found.get(index);
    }

    /** The last such widget. */
    public static <T extends class_339> T last(Class<T> type, String label) {
        List<T> found = new ArrayList<>();
        collect(CLIENT.field_1755, type, label, found);
        return found.get(found.size() - 1);
    }

    private static <T extends class_339> void collect(class_4069 parent, Class<T> type, String label, List<T> found) {
        for (class_364 child : parent.method_25396()) {
            if (type.isInstance(child) && ((class_339) child).method_25369().getString().startsWith(label)) {
                found.add(type.cast(child));
            }
            if (child instanceof class_4069 container) {
                collect(container, type, label, found);
            }
        }
    }

    public static void click(class_339 widget) {
        CLIENT.click(widget.method_46426() + widget.field_22758 / 2.0, widget.method_46427() + widget.field_22759 / 2.0);
    }

    public static void click(String label) {
        click(find(class_339.class, label, 0));
    }

    /** Clicks the middle of a list's row (rows are 28 high under a 4-pixel margin). */
    public static void clickRow(class_4280<?> list, int row) {
        CLIENT.click(list.method_46426() + list.field_22758 / 2.0, list.method_46427() + 4 + row * 28 + 12);
    }

    /** Clicks into the field, erases its text with backspace and types the new text. */
    public static void retype(class_342 field, String text) {
        click(field);
        CLIENT.key(269);
        for (int i = field.method_1882().length(); i > 0; i--) {
            CLIENT.key(259);
        }
        CLIENT.type(text);
    }

    /** The config in stages.json under the run folder, checked to be the one the running gate uses. */
    public static StageConfig saved(Path run) {
        StageConfig file = StageConfigLoader.loadOrCreate(run.resolve("config/namespacegater"));
        assertEquals(file, GateManager.active().config());
        return file;
    }
}
