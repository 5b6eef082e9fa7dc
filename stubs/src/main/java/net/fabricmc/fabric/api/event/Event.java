// Stand-in for the Fabric API (the real one can't be had here): an event: listeners registered in order, called through the invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.function.Function;

public final class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> combiner;
    private T[] listeners;
    private T invoker;

    @SuppressWarnings("unchecked")
    Event(Class<T> type, Function<T[], T> combiner) {
        this.type = type;
        this.combiner = combiner;
        this.listeners = (T[]) Array.newInstance(type, 0);
        this.invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        T[] next = java.util.Arrays.copyOf(listeners, listeners.length + 1);
        next[listeners.length] = listener;
        listeners = next;
        invoker = combiner.apply(next);
    }

    public T invoker() {
        return invoker;
    }
}
