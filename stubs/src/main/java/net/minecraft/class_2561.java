// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Text, a chat component.
package net.minecraft;

public interface class_2561 {

    /** The plain text, translation keys resolved through the en_us.json files on the classpath. */
    String getString();

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }
}
