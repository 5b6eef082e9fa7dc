// Stand-in for Minecraft 1.21.1 (the real game can't be had here): NbtCompound.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    /** The type id of a string tag, as passed to method_10554. */
    private static final int STRING_TYPE = 8;

    private final Map<String, class_2520> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 value) {
        values.put(key, value);
    }

    /** The list under key, or an empty list when there is none or its entries are of another type. */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list
                && (list.isEmpty() || type != STRING_TYPE || list.get(0) instanceof class_2519)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public JsonElement toJson() {
        JsonObject obj = new JsonObject();
        values.forEach((k, v) -> obj.add(k, v.toJson()));
        return obj;
    }
}
