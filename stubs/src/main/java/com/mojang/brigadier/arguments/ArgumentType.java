// Stand-in for Mojang's Brigadier command library (the real one can't be had here): an argument's parser.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one whitespace-free word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
