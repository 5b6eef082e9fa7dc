// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Tab, a page of widgets laid out in the area it is given.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8087 {
    class_2561 method_48610();

    void method_48612(Consumer<class_339> consumer);

    void method_48611(class_8030 tabArea);
}
