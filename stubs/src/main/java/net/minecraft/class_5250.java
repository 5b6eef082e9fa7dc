// Stand-in for Minecraft 1.21.1 (the real game can't be had here): MutableText, a literal or translatable text with formatting and siblings.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANG = new ConcurrentHashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formats = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        formats.add(formatting);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return method_10852(class_2561.method_43470(literal));
    }

    public List<class_124> formats() {
        return formats;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        // The game's toString shows the text's content structure; this one gives the plain string.
        return getString();
    }

    /** Looks the key up in assets/<first key segment>/lang/en_us.json, then in minecraft's; a missing key shows as itself. */
    private String translate() {
        // The game merges all loaded language files into one table, while here the key's first
        // segment picks the file, with only minecraft's as fallback.
        String pattern = lookup(key.contains(".") ? key.substring(0, key.indexOf('.')) : key);
        if (pattern == null) {
            pattern = lookup("minecraft");
        }
        if (pattern == null) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format is used here, unlike the game's own parser, which takes only %s and
            // positional %n$s arguments.
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    private String lookup(String namespace) {
        JsonObject lang = LANG.computeIfAbsent(namespace, class_5250::load);
        return lang.has(key) ? lang.get(key).getAsString() : null;
    }

    private static JsonObject load(String namespace) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_5250.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            return new JsonObject();
        }
    }
}
