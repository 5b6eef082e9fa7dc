// Stand-in for Minecraft 1.21.1 (the real game can't be had here): World: the blocks by position and the time in ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private long time;

    protected class_1937(boolean client) {
        this.field_9236 = client;
    }

    /** The state at pos; air where nothing was set. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state
                : class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "air")).method_9564();
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public long method_8510() {
        return time;
    }

    public void tick() {
        time++;
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }
}
