// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TabManager. Selecting a tab takes the old tab's widgets
// off the screen, puts the new tab's on and lays them out in the tab area.
package net.minecraft;

import java.util.function.Consumer;

public class class_8088 {
    private final Consumer<class_339> add;
    private final Consumer<class_339> remove;
    private class_8030 tabArea;
    private class_8087 current;

    public class_8088(Consumer<class_339> add, Consumer<class_339> remove) {
        this.add = add;
        this.remove = remove;
    }

    public void method_48616(class_8030 tabArea) {
        this.tabArea = tabArea;
        if (current != null) {
            current.method_48611(tabArea);
        }
    }

    public void setCurrentTab(class_8087 tab, boolean clickSound) {
        if (current != null) {
            current.method_48612(remove);
        }
        current = tab;
        tab.method_48612(add);
        if (tabArea != null) {
            tab.method_48611(tabArea);
        }
    }
}
