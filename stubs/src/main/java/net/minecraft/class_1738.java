// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ArmorItem, an item worn in an armour slot.
package net.minecraft;

public class class_1738 extends class_1792 implements class_5151 {
}
