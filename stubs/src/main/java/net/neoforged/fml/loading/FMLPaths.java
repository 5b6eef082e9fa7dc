// Stand-in for NeoForge (the real one can't be had here): the game's folders, under the root the host launcher gives.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path root) {
        for (FMLPaths value : values()) {
            value.path = root.resolve(value.relative).toAbsolutePath().normalize();
        }
    }

    public Path get() {
        return path;
    }
}
