// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Item.
package net.minecraft;

public class class_1792 {
    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
