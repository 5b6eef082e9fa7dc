/*
 * Bundles one stage's trigger, action and message settings as six strings. The trigger type
 * travels as free text and is resolved on the server: an unknown name becomes NONE, and a blank
 * unblock message becomes an empty list.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.NamespaceGater;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Serverbound: the admin configured a stage's trigger/action block; persist it and refresh the gate. */
public record SaveStageConfigPayload(
        String stageId,
        String triggerType,
        String triggerTarget,
        String actionCommand,
        String blockedMessage,
        String unblockMessage
) implements class_8710 {

    public static final class_8710.class_9154<SaveStageConfigPayload> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655(NamespaceGater.MOD_ID, "save_stage_config"));

    /**
     * Writes the six strings in component order and reads them back in that same order into the
     * canonical constructor. Reordering the record components means reordering these pairs to
     * match.
     */
    public static final class_9139<class_9129, SaveStageConfigPayload> STREAM_CODEC =
            class_9139.method_58025(
                    class_9135.field_48554,
                    SaveStageConfigPayload::stageId,
                    class_9135.field_48554,
                    SaveStageConfigPayload::triggerType,
                    class_9135.field_48554,
                    SaveStageConfigPayload::triggerTarget,
                    class_9135.field_48554,
                    SaveStageConfigPayload::actionCommand,
                    class_9135.field_48554,
                    SaveStageConfigPayload::blockedMessage,
                    class_9135.field_48554,
                    SaveStageConfigPayload::unblockMessage,
                    SaveStageConfigPayload::new);

    @Override
    public class_8710.class_9154<SaveStageConfigPayload> method_56479() {
        return TYPE;
    }
}
