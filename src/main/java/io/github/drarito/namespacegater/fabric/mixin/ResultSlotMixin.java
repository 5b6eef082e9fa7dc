/*
 * Injects at the head of class_1734.method_7669 to report each stack passed to it to
 * TriggerGate.onCraft, together with the slot's player.
 */
package io.github.drarito.namespacegater.fabric.mixin;

import io.github.drarito.namespacegater.gate.TriggerGate;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fires the craft trigger for results taken from the crafting result slot. */
@Mixin(class_1734.class)
public class ResultSlotMixin {

    /**
     * The shadowed final field gives the mixin the player held by the slot.
     */
    @Shadow @Final
    private class_1657 field_7868;

    @Inject(method = "method_7669(Lnet/minecraft/class_1799;)V", at = @At("HEAD"))
    private void namespacegater$fireCraftTrigger(class_1799 stack, CallbackInfo ci) {
        // The injection is not cancellable, so it only observes the call. It runs before the
        // vanilla body, which means it sees the stack as it was passed in.
        TriggerGate.onCraft(this.field_7868, stack);
    }
}
