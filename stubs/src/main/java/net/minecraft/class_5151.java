// Stand-in for Minecraft 1.21.1 (the real game can't be had here): Equipment, an item worn in an armour slot.
package net.minecraft;

public interface class_5151 {
    /** Puts the held stack on from the hand; the result holds what was worn, for the hand. */
    default class_1271<class_1799> method_48576(class_1792 item, class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 worn = user.worn();
        user.wear(user.method_5998(hand));
        return class_1271.method_22427(worn);
    }
}
