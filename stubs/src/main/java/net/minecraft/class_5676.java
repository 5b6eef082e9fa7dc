// Stand-in for Minecraft 1.21.1 (the real game can't be had here): CyclingButtonWidget, a button stepping through its values
// (backwards with shift held), its message "option: value".
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final Function<T, class_2561> valueText;
    private final class_2561 optionText;
    private final class_5679<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values,
                       Function<T, class_2561> valueText, T value, class_5679<T> callback) {
        super(x, y, width, height, optionText);
        this.values = values;
        this.valueText = valueText;
        this.optionText = optionText;
        this.callback = callback;
        method_32605(value);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueText) {
        return new class_5677<>(valueText);
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<Boolean>(on -> class_2561.method_43471(on ? "options.on" : "options.off"))
                .method_32624(true, false).method_32619(initial);
    }

    public T method_32603() {
        return value;
    }

    public void method_32605(T value) {
        this.value = value;
        // The message is a fixed literal here; the game builds it as a translatable text with the
        // option and value as arguments.
        method_25355(class_2561.method_43470(optionText.getString() + ": " + valueText.apply(value).getString()));
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        int step = class_437.method_25442() ? -1 : 1;
        method_32605(values.get(Math.floorMod(values.indexOf(value) + step, values.size())));
        if (callback != null) {
            callback.onValueChange(this, value);
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;

        private class_5677(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679<T> callback) {
            // With no values given, values.get(0) throws IndexOutOfBoundsException here, where the
            // game throws an IllegalStateException for the missing values.
            return new class_5676<>(x, y, width, height, optionText, values, valueText,
                    initial != null ? initial : values.get(0), callback);
        }

        public class_5676<T> method_35723(int x, int y, int width, int height, class_2561 optionText) {
            return method_32617(x, y, width, height, optionText, null);
        }
    }
}
