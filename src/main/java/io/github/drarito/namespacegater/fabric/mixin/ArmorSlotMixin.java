package io.github.drarito.namespacegater.fabric.mixin;

import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.gate.TriggerGate;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gates placing items into an armour slot and fires the equip trigger. */
@Mixin(targets = "net/minecraft/class_9692")
public class ArmorSlotMixin {

    @Shadow @Final
    private class_1309 field_51622;

    /**
     * Runs after vanilla's check; setting false refuses a stack that vanilla would take.
     */
    @Inject(method = "method_7680(Lnet/minecraft/class_1799;)Z", at = @At("RETURN"), cancellable = true)
    private void namespacegater$gateEquip(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Only class_1657 holders are gated; other entities fall through to vanilla. The equip
        // trigger fires only when vanilla and this gate both take the stack.
        if (this.field_51622 instanceof class_1657 player && cir.getReturnValue()) {
            if (AccessGate.deniesEquip(player, stack)) {
                cir.setReturnValue(false);
            } else {
                TriggerGate.onEquip(player, stack);
            }
        }
    }
}
