// Stand-in for Minecraft 1.21.1 (the real game can't be had here): AlwaysSelectedEntryListWidget, a list of rows of one
// height under a 4-pixel top margin, centred at the row width; a click finds its row by position. There is no scrolling.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_9017 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    /** getRowWidth. */
    public int method_25322() {
        return 220;
    }

    /** getScrollbarX. */
    protected int method_25329() {
        return method_46426() + field_22758 / 2 + 124;
    }

    /** refreshScroll; nothing scrolls here. */
    public void method_60322() {
    }

    protected void method_25339() {
        entries.clear();
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected E method_25326(int index) {
        return entries.get(index);
    }

    @Override
    public List<E> method_25396() {
        return entries;
    }

    @SuppressWarnings("unchecked")
    public E method_25336() {
        return (E) focused;
    }

    /** getEntryAtPosition. */
    protected final E method_25308(double x, double y) {
        int half = method_25322() / 2;
        int center = method_46426() + field_22758 / 2;
        // Unlike the game, the scroll amount and header height are not counted in the offset,
        // since nothing scrolls here.
        int offset = (int) Math.floor(y - method_46427()) - 4;
        int index = offset / itemHeight;
        return x >= center - half && x <= center + half && offset >= 0 && index < entries.size()
                && y < method_46427() + field_22759 ? entries.get(index) : null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button selects the row here, and the entry never gets the click; the game
        // passes the click to the entry and focuses it only when the entry takes it.
        E entry = method_25405(mouseX, mouseY) ? method_25308(mouseX, mouseY) : null;
        if (entry == null) {
            return false;
        }
        method_25395(entry);
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        int left = method_46426() + field_22758 / 2 - rowWidth / 2 + 2;
        E hovered = method_25308(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).method_25343(context, i, method_46427() + 4 + i * itemHeight, left, rowWidth - 4,
                    itemHeight - 4, mouseX, mouseY, entries.get(i) == hovered, delta);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract class_2561 method_37006();

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float delta);
    }
}
