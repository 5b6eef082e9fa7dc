// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Util, here only the main worker pool for background work.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    private static final ExecutorService MAIN_WORKER = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    private class_156() {
    }

    public static ExecutorService method_18349() {
        return MAIN_WORKER;
    }
}
