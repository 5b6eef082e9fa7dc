/*
 * Packet describing a stage edit: the id the stage had before, its new id, and the list of entries
 * it unblocks. Because originalId is sent alongside newId, one packet can also describe a rename.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.NamespaceGater;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UpdateStagePayload(String originalId, String newId, List<String> unblocks)
        implements class_8710 {

    public static final class_8710.class_9154<UpdateStagePayload> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655(NamespaceGater.MOD_ID, "update_stage"));

    /**
     * Encodes originalId, newId, and then unblocks as a string collection built by method_56433,
     * in that order. It decodes through the canonical constructor, so this order must match the
     * record components.
     */
    public static final class_9139<class_9129, UpdateStagePayload> STREAM_CODEC =
            class_9139.method_56436(
                    class_9135.field_48554,
                    UpdateStagePayload::originalId,
                    class_9135.field_48554,
                    UpdateStagePayload::newId,
                    class_9135.field_48554.method_56433(class_9135.method_56363()),
                    UpdateStagePayload::unblocks,
                    UpdateStagePayload::new);

    @Override
    public class_8710.class_9154<UpdateStagePayload> method_56479() {
        return TYPE;
    }
}
