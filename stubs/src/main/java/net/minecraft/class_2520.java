// Stand-in for Minecraft 1.21.1 (the real game can't be had here): NbtElement, a value of the named binary tags. Stored here as JSON.
package net.minecraft;

import com.google.gson.JsonElement;

public interface class_2520 {
    JsonElement toJson();

    static class_2520 fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 compound = new class_2487();
            json.getAsJsonObject().entrySet().forEach(e -> compound.method_10566(e.getKey(), fromJson(e.getValue())));
            return compound;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            json.getAsJsonArray().forEach(e -> list.add(fromJson(e)));
            return list;
        }
        return class_2519.method_23256(json.getAsString());
    }
}
