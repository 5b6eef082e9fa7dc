// Part of the stand-in host (the real game can't be had here): the game's content for a run, read
// from content.json on the stand-in's classpath: installed mods, blocks, items, entity types and
// recipes. Blocks, items and entity types go into the game's static registries once per process.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1867;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.world.item.crafting.RecipeManager;

public final class Content {
    /** One installed mod; parent is the id of the mod whose file holds it, or null; icon is its path inside the mod. */
    public record Mod(String id, String name, String version, String description, String parent, String icon) {
    }

    private static JsonObject json;

    private Content() {
    }

    /** Reads content.json and registers its blocks, items and entity types (the first call only). */
    public static synchronized JsonObject load() {
        if (json != null) {
            return json;
        }
        try (InputStream in = Content.class.getResourceAsStream("/content.json")) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement block : json.getAsJsonArray("blocks")) {
            class_2378.method_10230(class_7923.field_41175, id(block.getAsString()), new class_2248());
        }
        for (JsonElement element : json.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            class_1792 value = item.has("block")
                    ? new class_1747(class_7923.field_41175.method_10223(id(item.get("block").getAsString())))
                    : item.has("armor") ? new class_1738() : new class_1792();
            class_2378.method_10230(class_7923.field_41178, id(item.get("id").getAsString()), value);
        }
        for (JsonElement entity : json.getAsJsonArray("entities")) {
            class_2378.method_10230(class_7923.field_41177, id(entity.getAsString()), new class_1299<>());
        }
        return json;
    }

    /** A fresh recipe manager holding every recipe of the content. */
    public static RecipeManager recipes() {
        List<class_8786<?>> recipes = new ArrayList<>();
        for (JsonElement element : load().getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            recipes.add(new class_8786<>(id(recipe.get("id").getAsString()),
                    new class_1867(class_7923.field_41178.method_10223(id(recipe.get("result").getAsString())))));
        }
        RecipeManager manager = new RecipeManager();
        manager.method_20702(recipes);
        return manager;
    }

    /** The installed mods, each laid out as a folder under modsDir holding its icon (a blank PNG). */
    public static List<Mod> installMods(Path modsDir) {
        List<Mod> mods = new ArrayList<>();
        for (JsonElement element : load().getAsJsonArray("mods")) {
            JsonObject mod = element.getAsJsonObject();
            Mod entry = new Mod(mod.get("id").getAsString(), mod.get("name").getAsString(),
                    mod.get("version").getAsString(), mod.get("description").getAsString(),
                    mod.has("parent") ? mod.get("parent").getAsString() : null,
                    mod.has("icon") ? mod.get("icon").getAsString() : null);
            if (entry.icon() != null) {
                try (InputStream png = Content.class.getResourceAsStream("/blank.png")) {
                    Path icon = modsDir.resolve(entry.id()).resolve(entry.icon());
                    Files.createDirectories(icon.getParent());
                    Files.write(icon, png.readAllBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            mods.add(entry);
        }
        return mods;
    }

    private static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

}
