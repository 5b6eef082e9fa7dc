// Stand-in for Minecraft 1.21.1 (the real game can't be had here): NbtList.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public void add(int index, class_2520 value) {
        values.add(index, value);
    }

    /** The string at index, or "" when it is no string. */
    public String method_10608(int index) {
        return index < values.size() && values.get(index) instanceof class_2519 s ? s.value() : "";
    }

    @Override
    public JsonElement toJson() {
        JsonArray array = new JsonArray();
        values.forEach(v -> array.add(v.toJson()));
        return array;
    }
}
