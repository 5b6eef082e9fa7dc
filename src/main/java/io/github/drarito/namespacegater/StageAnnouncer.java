package io.github.drarito.namespacegater;

import io.github.drarito.namespacegater.config.ColorCodes;
import io.github.drarito.namespacegater.config.Stage;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3324;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Announces a granted stage to every connected player as a title, followed by
 * the stage's message lines in chat.
 */
public final class StageAnnouncer {

    /**
     * Title timings in ticks: 10 + 60 + 20 = 90 ticks, about 4.5 seconds at 20 ticks per second.
     */
    private static final int FADE_IN_TICKS = 10;
    private static final int STAY_TICKS = 60;
    private static final int FADE_OUT_TICKS = 20;

    private StageAnnouncer() {}

    /**
     * Show the title to every connected player. Silently does nothing for a
     * stage with an empty unblock message.
     */
    public static void announce(MinecraftServer server, Stage stage) {
        if (server == null || stage == null) {
            return;
        }

        List<String> lines = stage.unblockMessage();
        // Null inputs and an empty message send nothing, not even the title timings.
        if (lines.isEmpty()) {
            return;
        }

        class_3324 players = server.method_3760();
        // The first line becomes the title. The loop below still sends every line to chat, the
        // first one included.
        class_2561 title = format(lines.get(0));

        // Timings are sent before the title so they apply to it.
        players.method_14581(new class_5905(FADE_IN_TICKS, STAY_TICKS, FADE_OUT_TICKS));
        players.method_14581(new class_5904(title));
        // Clear any subtitle left over from a previous title.
        players.method_14581(new class_5903(class_2561.method_43473()));

        for (String line : lines) {
            players.method_43514(format(line), false);
        }
    }

    private static class_2561 format(String raw) {
        // Colour codes are translated first. The single style is then applied to the whole
        // resulting text.
        return class_2561.method_43470(ColorCodes.translate(raw)).method_27692(class_124.field_1065);
    }
}
