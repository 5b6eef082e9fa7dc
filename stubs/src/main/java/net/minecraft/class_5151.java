// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Equipment, an item worn in an armour slot.
package net.minecraft;

public interface class_5151 {
    /** Equips the held stack from the hand; the stand-in just reports success with the stack. */
    default class_1271<class_1799> method_48576(class_1792 item, class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22427(user.method_5998(hand));
    }
}
