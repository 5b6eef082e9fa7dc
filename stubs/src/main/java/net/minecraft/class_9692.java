// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ArmorSlot, the armour slot of a living entity's inventory screen.
package net.minecraft;

public class class_9692 extends class_1735 {
    private final class_1309 field_51622;

    public class_9692(class_1309 owner) {
        this.field_51622 = owner;
    }

    /** Whether the stack may go in: wearable items only. */
    public boolean method_7680(class_1799 stack) {
        return stack.method_7909() instanceof class_5151;
    }
}
