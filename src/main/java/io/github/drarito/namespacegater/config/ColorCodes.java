package io.github.drarito.namespacegater.config;

/**
 * Turns the {@code &}-codes that admins type into the section-sign codes the game renders, since
 * the section sign itself is awkward to type in chat, config files and text boxes.
 */
public final class ColorCodes {

    private ColorCodes() {}

    /**
     * Replaces each {@code &} followed by a colour or format code character ({@code 0-9}, {@code a-f},
     * {@code k-o}, {@code r}, either case) with the section sign; any other {@code &} stays as it is.
     */
    public static String translate(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
