// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TabNavigationWidget, the 24-pixel bar of tab buttons
// across the top of a screen; pressing a tab's button selects the tab.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8089 extends class_9017 {
    private final class_8088 tabManager;
    private final List<class_8087> tabs;
    private final List<class_4185> buttons = new ArrayList<>();

    private class_8089(int width, class_8088 tabManager, List<class_8087> tabs) {
        super(0, 0, width, 24, class_2561.method_43473());
        this.tabManager = tabManager;
        this.tabs = tabs;
        for (class_8087 tab : tabs) {
            buttons.add(class_4185.method_46430(tab.method_48610(), b -> tabManager.setCurrentTab(tab, true))
                    .method_46434(0, 0, 0, 24).method_46431());
        }
    }

    public static Builder method_48623(class_8088 tabManager, int width) {
        return new Builder(tabManager, width);
    }

    /** setWidth. */
    public void method_48618(int width) {
        field_22758 = width;
    }

    /** init: the tab buttons share the bar's width, at most 400 less 28, centred. */
    public void method_49613() {
        int each = (Math.min(400, field_22758) - 28) / buttons.size();
        int left = (field_22758 - each * buttons.size()) / 2;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).method_55444(each, 24, left + i * each, 0);
        }
    }

    /** selectTab. */
    public void method_48987(int index, boolean clickSound) {
        tabManager.setCurrentTab(tabs.get(index), clickSound);
    }

    @Override
    public List<class_4185> method_25396() {
        return buttons;
    }

    /**
     * Draws only the tab buttons in this stub, unlike the game, which also draws the bar's dark
     * background and the header separator line below it.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        buttons.forEach(button -> button.method_25394(context, mouseX, mouseY, delta));
    }

    /**
     * Narrates nothing in this stub, unlike the game, which narrates the tabs and which one is
     * selected.
     */
    @Override
    protected void method_47399(class_6382 builder) {
    }

    public static final class Builder {
        private final class_8088 tabManager;
        private final int width;
        private final List<class_8087> tabs = new ArrayList<>();

        private Builder(class_8088 tabManager, int width) {
            this.tabManager = tabManager;
            this.width = width;
        }

        public Builder method_48631(class_8087... tabs) {
            this.tabs.addAll(List.of(tabs));
            return this;
        }

        public class_8089 method_48627() {
            return new class_8089(width, tabManager, tabs);
        }
    }
}
