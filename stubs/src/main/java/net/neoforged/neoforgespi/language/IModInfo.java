// Stand-in for NeoForge (the real one can't be had here): what a mod says of itself.
package net.neoforged.neoforgespi.language;

import java.util.Optional;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();

    String getDescription();

    IModFileInfo getOwningFile();

    Optional<String> getLogoFile();
}
