/*
 * Supplies NeoForge-specific answers for PlatformHooks: a per-mod config folder under the loader's
 * config directory, the loaded mods as ModEntry records, and the raw bytes of a mod's logo file.
 * All mod data is read from ModList; the mod list leaves out built-in ids and flags mods that were
 * found inside another mod file. Icon lookup returns null at the first missing step instead of
 * throwing.
 */
package io.github.drarito.namespacegater.neoforge;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.platform.ModEntry;
import io.github.drarito.namespacegater.platform.PlatformHooks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NeoForgePlatformHooks implements PlatformHooks {

    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater");

    // Built-in mod IDs that are left out of the installed mod list.
    private static final Set<String> HIDDEN_MODS = Set.of("minecraft", "neoforge");

    @Override
    public Path configDir() {
        // Builds a subfolder path named after the mod id inside the loader's config directory; it
        // does not create the folder.
        return FMLPaths.CONFIGDIR.get().resolve(NamespaceGater.MOD_ID);
    }

    @Override
    public List<ModEntry> installedMods() {
        List<ModEntry> entries = new ArrayList<>();
        for (IModInfo info : ModList.get().getMods()) {
            String id = info.getModId();
            if (HIDDEN_MODS.contains(id)) continue;
            entries.add(new ModEntry(id, info.getDisplayName(), info.getVersion().toString(),
                    info.getDescription(), isNested(info)));
        }
        // List.copyOf returns an unmodifiable list, so callers cannot alter the result.
        return List.copyOf(entries);
    }

    private static boolean isNested(IModInfo info) {
        IModFileInfo fileInfo = info.getOwningFile();
        if (fileInfo == null) return false;
        IModFile file = fileInfo.getFile();
        // A mod counts as nested when its file was discovered with a parent file, i.e. inside
        // another mod file; missing file info means not nested.
        return file != null && file.getDiscoveryAttributes().parent() != null;
    }

    @Override
    public byte @Nullable [] iconBytes(@Nullable String modId) {
        if (modId == null) return null;
        // An unknown mod id gives an empty Optional here and so a null result.
        Optional<? extends IModInfo> info = ModList.get().getModContainerById(modId)
                .map(ModContainer::getModInfo);
        if (info.isEmpty()) return null;
        Optional<String> logo = info.get().getLogoFile();
        if (logo.isEmpty() || logo.get().isBlank()) return null;
        IModFileInfo fileInfo = info.get().getOwningFile();
        if (fileInfo == null || fileInfo.getFile() == null) return null;
        // findResource resolves the logo path inside the mod's own file; the exists check then
        // covers a logo entry that points at nothing.
        Path resolved = fileInfo.getFile().findResource(logo.get());
        if (resolved == null || !Files.exists(resolved)) return null;
        // Reads the whole icon into memory; a read failure is logged at debug level and treated
        // the same as a missing icon.
        try {
            return Files.readAllBytes(resolved);
        } catch (IOException e) {
            LOGGER.debug("Could not read the icon of {}", modId, e);
            return null;
        }
    }
}
