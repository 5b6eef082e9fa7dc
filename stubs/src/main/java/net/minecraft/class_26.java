// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PersistentStateManager: keeps saved data per id and writes the dirty ones to data/<id>.dat
// (JSON here) in the world folder.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(Path folder, class_7225.class_7874 registries) {
        this.folder = folder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try {
                // The file holds the state's compound itself, while the game nests it under a
                // "data" key with a data version; a failed read throws here, where the game logs
                // it instead.
                class_2520 tag = class_2520.fromJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)));
                return type.deserializer().apply(tag instanceof class_2487 c ? c : new class_2487(), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty state. */
    public void method_125() {
        states.forEach((id, state) -> {
            if (!state.method_79()) {
                return;
            }
            try {
                Files.createDirectories(folder);
                Files.writeString(folder.resolve(id + ".dat"),
                        state.method_75(new class_2487(), registries).toJson().toString(), StandardCharsets.UTF_8);
                state.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
