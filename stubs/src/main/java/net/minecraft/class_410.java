// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ConfirmScreen, a Yes and a No button answering the callback.
package net.minecraft;

import java.util.function.Consumer;

public class class_410 extends class_437 {
    private final Consumer<Boolean> callback;

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
    }

    @Override
    protected void method_25426() {
        answer("gui.yes", true, field_22789 / 2 - 155);
        answer("gui.no", false, field_22789 / 2 + 5);
    }

    private void answer(String key, boolean confirmed, int x) {
        method_37063(class_4185.method_46430(class_2561.method_43471(key), b -> callback.accept(confirmed))
                .method_46434(x, field_22790 / 6 + 96, 150, 20).method_46431());
    }
}
