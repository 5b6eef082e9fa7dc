// Stand-in for Minecraft 1.21.1 (the real game can't be had here): MinecraftClient, the local player's client. It keeps its
// screen (sized as a 1920x1080 window at GUI scale 2), runs the tasks handed to it each frame, reports a network handler
// only while connected to the in-process server, and takes the user's clicks, keys and typing.
package net.minecraft;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import standin.Host;
import standin.PayloadChannel;

public class class_310 implements Executor {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1060 textureManager = new class_1060();
    private final class_634 networkHandler = new class_634();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Set<Integer> heldKeys = Set.of();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
        System.out.println("[" + Host.LOCAL_PLAYER + "] screen: " + (screen == null ? "closed" : screen.method_25440().getString()));
    }

    public class_634 method_1562() {
        return PayloadChannel.clientPlayer == null ? null : networkHandler;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One frame: the tasks handed to the client run, then the screen is drawn. */
    public void render() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (field_1755 != null) {
            field_1755.method_25394(new class_332(), -1, -1, 0);
        }
    }

    /** A left click at a point of the screen. */
    public boolean click(double x, double y) {
        return field_1755 != null && field_1755.method_25402(x, y, 0);
    }

    /** A key press (GLFW key code), sent to the screen. */
    public boolean key(int keyCode) {
        return field_1755 != null && field_1755.method_25404(keyCode, 0, 0);
    }

    /** Typing: each character is sent to the screen. */
    public void type(String text) {
        text.chars().forEach(c -> field_1755.method_25400((char) c, 0));
    }

    /** Holds down exactly these keys (e.g. 340 left shift, 341 left control) until the next call. */
    public void hold(Integer... keyCodes) {
        heldKeys = Set.of(keyCodes);
    }

    public boolean isKeyDown(int keyCode) {
        return heldKeys.contains(keyCode);
    }
}
