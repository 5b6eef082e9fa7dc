// Stand-in for Fabric Loader (the real one can't be had here): an installed mod: its metadata, its files under root, and the mod whose file holds it.
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public class ModContainer {
    private final ModMetadata metadata;
    private final Path root;
    private final ModContainer containingMod;

    public ModContainer(ModMetadata metadata, Path root, ModContainer containingMod) {
        this.metadata = metadata;
        this.root = root;
        this.containingMod = containingMod;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public Optional<ModContainer> getContainingMod() {
        return Optional.ofNullable(containingMod);
    }

    /** The file at path inside the mod, when it exists. */
    public Optional<Path> findPath(String file) {
        if (root == null) {
            return Optional.empty();
        }
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }
}
