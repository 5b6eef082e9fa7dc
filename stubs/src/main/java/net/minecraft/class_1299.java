// Stand-in for Minecraft 1.21.1 (the real game can't be had here): EntityType.
package net.minecraft;

import net.minecraft.world.entity.LivingEntity;

public class class_1299<T extends class_1297> {
    public static class_2960 method_5890(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type);
    }

    /** Creates a living entity of this type in world (every stand-in type is a mob). */
    public class_1297 method_5883(class_1937 world) {
        return new LivingEntity(this, world);
    }

    @Override
    public String toString() {
        return String.valueOf(method_5890(this));
    }
}
