/*
 * Sends a batch of mod ids with a single lock flag, so several mods are locked or unlocked in one
 * request. The server appends those ids to the default block list or removes them from it.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.NamespaceGater;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Serverbound: the admin locked or unlocked one or more mods. */
public record ToggleModLockPayload(List<String> modIds, boolean locked)
        implements class_8710 {

    public static final class_8710.class_9154<ToggleModLockPayload> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655(NamespaceGater.MOD_ID, "toggle_mod_lock"));

    /**
     * Encodes the ids as a length-prefixed list of strings followed by the boolean, and decodes
     * them in the same order.
     */
    public static final class_9139<class_9129, ToggleModLockPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554.method_56433(
                            class_9135.method_56363()),
                    ToggleModLockPayload::modIds,
                    class_9135.field_48547,
                    ToggleModLockPayload::locked,
                    ToggleModLockPayload::new);

    @Override
    public class_8710.class_9154<ToggleModLockPayload> method_56479() {
        return TYPE;
    }
}
