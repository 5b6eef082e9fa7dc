// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ItemStack; the stand-in world creates the Mojang-named subclass.
package net.minecraft;

import net.minecraft.world.item.ItemStack;

public class class_1799 {
    public static final class_1799 field_8037 = new ItemStack(null, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
