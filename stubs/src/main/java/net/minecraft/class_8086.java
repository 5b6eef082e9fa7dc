// Stand-in for Minecraft 1.21.1 (the real game can't be had here): GridScreenTab, a tab whose widgets sit in a grid, centred
// across the tab area and a sixth of the way down.
package net.minecraft;

import java.util.function.Consumer;

public class class_8086 implements class_8087 {
    protected final class_7845 field_42139 = new class_7845();
    private final class_2561 title;

    public class_8086(class_2561 title) {
        this.title = title;
    }

    @Override
    public class_2561 method_48610() {
        return title;
    }

    @Override
    public void method_48612(Consumer<class_339> consumer) {
        field_42139.forEachChild(consumer);
    }

    @Override
    public void method_48611(class_8030 tabArea) {
        field_42139.layout(tabArea, 0.5F, 1 / 6F);
    }
}
