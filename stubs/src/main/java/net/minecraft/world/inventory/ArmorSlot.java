// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ArmorSlot under its Mojang name, the armour slot the stand-in world creates, one object with class_9692.
package net.minecraft.world.inventory;

import net.minecraft.class_1799;
import net.minecraft.class_9692;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmorSlot extends class_9692 {
    private final LivingEntity owner;

    public ArmorSlot(LivingEntity owner) {
        super(owner);
        this.owner = owner;
    }

    public boolean mayPlace(ItemStack stack) {
        return super.method_7680(stack);
    }

    /** The intermediary check answers through the Mojang-named one, so each loader's code sees the check it names. */
    @Override
    public boolean method_7680(class_1799 stack) {
        return mayPlace((ItemStack) stack);
    }
}
