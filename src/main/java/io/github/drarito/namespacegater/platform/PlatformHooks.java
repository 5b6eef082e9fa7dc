/*
 * Platform-specific access to the config directory, the installed mods and a mod's icon bytes,
 * which may be null.
 */
package io.github.drarito.namespacegater.platform;

import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface PlatformHooks {

    Path configDir();

    List<ModEntry> installedMods();

    @Nullable
    byte[] iconBytes(String modId);
}
