// Stand-in for NeoForge (the real one can't be had here): a mod file.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... path);

    ModFileDiscoveryAttributes getDiscoveryAttributes();
}
