// Stand-in for Mojang's Brigadier command library (the real one can't be had here): holds the command tree, runs typed lines and completes partial ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Runs one line; words are separated by single spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : input.split(" ", -1)) {
            node = step(node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /** Completions for the last word of a partial line. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Unlike Brigadier, whose getCompletionSuggestions takes parse results, this stub takes
        // the raw line and source; a word before the last that fails to parse gives empty
        // suggestions.
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = step(node, words[i], source, arguments);
            }
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        String last = words[words.length - 1];
        Set<String> all = new LinkedHashSet<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.getType() == null) {
                // Literal names are matched case-sensitively here, while Brigadier compares
                // lower-cased text when suggesting literals.
                if (child.getName().startsWith(last)) {
                    all.add(child.getName());
                }
            } else if (child.getSuggestionsProvider() != null) {
                try {
                    all.addAll(child.getSuggestionsProvider()
                            .getSuggestions(new CommandContext<>(source, input, arguments), new SuggestionsBuilder(last))
                            .join().getList());
                } catch (CommandSyntaxException ignored) {
                    // An argument that can't suggest adds nothing.
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(all)));
    }

    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.getType() == null) {
                if (child.getName().equals(word)) {
                    return child;
                }
            } else {
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
