/*
 * Carries the id of one stage from client to server, where the delete handler removes every stage
 * with that exact id.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.NamespaceGater;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Serverbound: the admin deleted a stage. */
public record DeleteStagePayload(String stageId) implements class_8710 {

    public static final class_8710.class_9154<DeleteStagePayload> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655(NamespaceGater.MOD_ID, "delete_stage"));

    /**
     * Encodes the record as its single string field; decoding passes that string straight to the
     * constructor.
     */
    public static final class_9139<class_9129, DeleteStagePayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554,
                    DeleteStagePayload::stageId,
                    DeleteStagePayload::new);

    @Override
    public class_8710.class_9154<DeleteStagePayload> method_56479() {
        return TYPE;
    }
}
