// Stand-in for Minecraft 1.21.1 (the real game can't be had here): GridWidget, widgets in rows and columns with spacing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_7845 {
    private record Cell(class_339 widget, int row, int column) {
    }

    private final List<Cell> cells = new ArrayList<>();
    private final class_7847 positioner = new class_7847();
    private int spacing;

    /** setSpacing, between rows and between columns. */
    public class_7845 method_48636(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /** The positioner of every cell. */
    public class_7847 method_46458() {
        return positioner;
    }

    public <T extends class_339> T method_46452(T widget, int row, int column) {
        cells.add(new Cell(widget, row, column));
        return widget;
    }

    void forEachChild(Consumer<class_339> consumer) {
        cells.forEach(cell -> consumer.accept(cell.widget()));
    }

    /** Sizes the rows and columns to their widest and tallest widget and places the grid in the area at the given fractions. */
    void layout(class_8030 area, float alignX, float alignY) {
        int rows = cells.stream().mapToInt(Cell::row).max().orElse(-1) + 1;
        int columns = cells.stream().mapToInt(Cell::column).max().orElse(-1) + 1;
        int[] columnX = new int[columns + 1];
        int[] rowY = new int[rows + 1];
        for (Cell cell : cells) {
            columnX[cell.column() + 1] = Math.max(columnX[cell.column() + 1], cell.widget().field_22758 + spacing);
            rowY[cell.row() + 1] = Math.max(rowY[cell.row() + 1], cell.widget().field_22759 + spacing);
        }
        for (int i = 1; i <= columns; i++) {
            columnX[i] += columnX[i - 1];
        }
        for (int i = 1; i <= rows; i++) {
            rowY[i] += rowY[i - 1];
        }
        int x = area.method_49620() + (int) ((area.comp_1196() - columnX[columns] + spacing) * alignX);
        int y = area.method_49618() + (int) ((area.comp_1197() - rowY[rows] + spacing) * alignY);
        for (Cell cell : cells) {
            int cellWidth = columnX[cell.column() + 1] - columnX[cell.column()] - spacing;
            cell.widget().method_48229(x + columnX[cell.column()]
                    + (int) ((cellWidth - cell.widget().field_22758) * positioner.alignX), y + rowY[cell.row()]);
        }
    }
}
