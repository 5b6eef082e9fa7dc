// Stand-in for Minecraft 1.21.1 (the real game can't be had here): LivingEntity, with what it holds in each hand.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private class_1799 worn = class_1799.field_8037;
    private boolean dead;

    public class_1309(class_1299<?> type, class_1937 world, UUID uuid) {
        super(type, world, uuid);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    /** The stack worn in the armour slot. */
    public class_1799 worn() {
        return worn;
    }

    public void wear(class_1799 stack) {
        worn = stack;
    }

    public boolean method_29504() {
        return dead;
    }

    public void setDead() {
        dead = true;
    }
}
