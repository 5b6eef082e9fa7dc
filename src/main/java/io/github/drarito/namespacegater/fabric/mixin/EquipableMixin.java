/*
 * Injects at the head of the class_5151 default method method_48576 and checks the stack in the
 * hand being used. A denied stack cancels the call with that stack wrapped by method_22431.
 * Otherwise the equip trigger fires.
 */
package io.github.drarito.namespacegater.fabric.mixin;

import io.github.drarito.namespacegater.gate.AccessGate;
import io.github.drarito.namespacegater.gate.TriggerGate;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5151;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates equipping an item by using it from the hand and fires the
 * equip trigger.
 */
@Mixin(class_5151.class)
public interface EquipableMixin {

    @Inject(method = "method_48576(Lnet/minecraft/class_1792;Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1271;", at = @At("HEAD"), cancellable = true)
    private void namespacegater$gateSwap(class_1792 item, class_1937 level, class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1799 stack = player.method_5998(hand);
        if (AccessGate.deniesEquip(player, stack)) {
            // Setting a return value at HEAD cancels the method, so vanilla's equip logic never
            // runs for a denied stack.
            cir.setReturnValue(class_1271.method_22431(stack));
        } else {
            // The trigger fires before the vanilla body runs, regardless of what that body then
            // does.
            TriggerGate.onEquip(player, stack);
        }
    }
}
