// Stand-in for Mojang's Brigadier command library (the real one can't be had here): a set of completions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    /** The suggested texts, in the order suggested. */
    public List<String> getList() {
        return list;
    }
}
