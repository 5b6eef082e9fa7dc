package io.github.drarito.namespacegater.gui;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.platform.Services;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves a mod id's icon to a registered dynamic texture. The first {@link #get} call enqueues a
 * background decode of the bytes from {@link Services#PLATFORM}; the upload to the texture manager is
 * marshalled back to the client thread.
 *
 * <p>Lifecycle: textures live for the entire client session.
 */
final class ModIconCache {

    /** A cached icon's texture id + known dimensions (decoded lazily off-thread). */
    record IconTexture(class_2960 location, int width, int height) {}

    /** Texture map keyed by mod id. {@code null} entries are not stored — failed/in-flight is tracked
     *  by {@link #failed} / {@link #pending} instead. */
    private static final Map<String, IconTexture> textures = new ConcurrentHashMap<>();

    /** Mod ids whose icon could not be decoded (broken jar, no icon) — never retried this session. */
    private static final Set<String> failed = ConcurrentHashMap.newKeySet();

    /** Mod ids currently in flight so a flood of {@link #get} calls only enqueues one decode each. */
    private static final Set<String> pending = ConcurrentHashMap.newKeySet();

    private ModIconCache() {}

    /**
     * The icon for {@code modId}, or {@code null} while it loads (or if it has no icon).
     */
    @Nullable
    static IconTexture get(String modId) {
        IconTexture cached = textures.get(modId);
        if (cached != null) {
            return cached;
        }
        // pending.add returning false means a decode is already in flight, so none is queued
        // again. Failed ids return null for the rest of the session.
        if (failed.contains(modId) || !pending.add(modId)) {
            return null;
        }
        requestLoad(modId);
        return null;
    }

    private static void requestLoad(String modId) {
        // Decoding runs on a background executor. Registering the texture is sent back to the
        // client thread.
        class_156.method_18349().execute(() -> {
            class_1011 image = decode(Services.PLATFORM.iconBytes(modId));
            if (image == null) {
                // The id joins failed before leaving pending, so a concurrent get never sees it in
                // neither set and queues it again.
                failed.add(modId);
                pending.remove(modId);
                return;
            }
            class_310.method_1551().execute(() -> {
                class_2960 location = class_2960.method_60655(
                        NamespaceGater.MOD_ID, "mod_icon/" + modId);
                class_310.method_1551().method_1531()
                        .method_4616(location, new class_1043(image));
                // The texture is stored before pending is cleared, for the same reason.
                textures.put(modId, new IconTexture(location, image.method_4307(), image.method_4323()));
                pending.remove(modId);
            });
        });
    }

    @Nullable
    private static class_1011 decode(@Nullable byte[] bytes) {
        // No bytes means no icon, and the id is then marked failed for good.
        if (bytes == null) {
            return null;
        }
        try (var in = new ByteArrayInputStream(bytes)) {
            return class_1011.method_4309(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
