package io.github.drarito.namespacegater.fabric;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.platform.ModEntry;
import io.github.drarito.namespacegater.platform.PlatformHooks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The Fabric {@link PlatformHooks}, built on Fabric Loader as NeoForgePlatformHooks is built on FML. */
public final class FabricPlatformHooks implements PlatformHooks {

    private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater");

    /** Icon size asked of the metadata; the mod list shows small icons. */
    private static final int ICON_SIZE = 64;

    @Override
    public Path configDir() {
        // A subfolder of the loader's config directory. It is only resolved here, not created.
        return FabricLoader.getInstance().getConfigDir().resolve(NamespaceGater.MOD_ID);
    }

    @Override
    public List<ModEntry> installedMods() {
        List<ModEntry> entries = new ArrayList<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            ModMetadata meta = mod.getMetadata();
            // Built-in entries (the game, Java, the loader) are skipped, so the list shows only added
            // mods.
            if ("builtin".equals(meta.getType())) continue;
            // A mod shipped inside another mod's file has a containing mod and counts as nested.
            entries.add(new ModEntry(meta.getId(), meta.getName(), meta.getVersion().getFriendlyString(),
                    meta.getDescription(), mod.getContainingMod().isPresent()));
        }
        return List.copyOf(entries);
    }

    @Override
    public byte @Nullable [] iconBytes(@Nullable String modId) {
        if (modId == null) return null;
        Optional<ModContainer> mod = FabricLoader.getInstance().getModContainer(modId);
        if (mod.isEmpty()) return null;
        Optional<Path> icon = mod.get().getMetadata().getIconPath(ICON_SIZE).flatMap(mod.get()::findPath);
        if (icon.isEmpty()) return null;
        try {
            return Files.readAllBytes(icon.get());
        } catch (IOException e) {
            // A missing icon just means the mod is shown without one.
            LOGGER.debug("Could not read the icon of {}", modId, e);
            return null;
        }
    }
}
