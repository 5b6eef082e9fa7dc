// Stand-in for Mojang's Brigadier command library (the real one can't be had here): string arguments (single words only here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected a word");
        }
        for (char c : word.toCharArray()) {
            // Character.isLetterOrDigit also admits non-ASCII letters and digits, whereas
            // Brigadier's unquoted words accept only ASCII ones.
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+')) {
                throw new CommandSyntaxException("Invalid character '" + c + "' in word: " + word);
            }
        }
        return word;
    }
}
