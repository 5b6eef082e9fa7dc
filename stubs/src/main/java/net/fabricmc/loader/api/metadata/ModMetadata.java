// Stand-in for Fabric Loader (the real one can't be had here): what a mod says of itself; type "builtin" marks the game, Java and the loader.
package net.fabricmc.loader.api.metadata;

import java.util.Optional;

import net.fabricmc.loader.api.Version;

public record ModMetadata(String getId, String getName, Version getVersion, String getDescription, String getType,
                          String icon) {
    /** The icon path inside the mod; one icon serves every size here. */
    public Optional<String> getIconPath(int size) {
        return Optional.ofNullable(icon);
    }
}
