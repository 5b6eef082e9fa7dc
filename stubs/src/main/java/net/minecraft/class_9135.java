// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PacketCodecs, the basic codecs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 =
            class_9139.method_56437(class_2540::method_52964, class_2540::readBoolean);
    public static final class_9139<class_2540, String> field_48554 =
            class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);

    private class_9135() {
    }

    /** A list codec: the size, then each element. */
    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.method_56437((buf, list) -> {
            buf.writeInt(list.size());
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int size = buf.readInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }
}
