/*
 * Hooks the armor slot's placement check so that, once vanilla has accepted a stack, a player can
 * still be refused by AccessGate. When the equip is allowed, TriggerGate.onEquip is called with
 * the same player and stack. Non-player owners, and stacks vanilla already rejected, pass through
 * unchanged.
 */
package io.github.drarito.namespacegater.neoforge.mixin;

import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.gate.TriggerGate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.inventory.ArmorSlot")
public class ArmorSlotMixin {

    @Shadow @Final private LivingEntity owner;

    @Inject(method = "mayPlace", at = @At("RETURN"), cancellable = true)
    private void namespacegater$gateEquip(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Only players are gated, and only for a stack vanilla's check took. Any other owning
        // entity skips both checks and keeps vanilla placement rules.
        if (!(this.owner instanceof Player player) || !cir.getReturnValue()) return;

        if (AccessGate.deniesEquip(player, stack)) {
            // Forcing false keeps the stack out of the slot, and the early return skips
            // TriggerGate, so a refused equip fires no trigger.
            cir.setReturnValue(false);
            return;
        }

        TriggerGate.onEquip(player, stack);
    }
}
