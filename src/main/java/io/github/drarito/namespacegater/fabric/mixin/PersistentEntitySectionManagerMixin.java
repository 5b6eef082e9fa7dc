/*
 * Hooks the start of class_5579.method_31820 and asks AccessGate.deniesSpawn about each class_1297
 * being added, passing the loadedFromDisk flag through unchanged. A denial returns false before
 * the entity is added.
 */
package io.github.drarito.namespacegater.fabric.mixin;

import io.github.drarito.namespacegater.gate.AccessGate;

import net.minecraft.class_1297;
import net.minecraft.class_5568;
import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gates entity spawns by rejecting entities as they are added to the entity manager. */
@Mixin(class_5579.class)
public class PersistentEntitySectionManagerMixin {

    @Inject(method = "method_31820(Lnet/minecraft/class_5568;Z)Z", at = @At("HEAD"), cancellable = true)
    private void namespacegater$gateSpawn(class_5568 entityAccess, boolean loadedFromDisk, CallbackInfoReturnable<Boolean> cir) {
        // Accesses that are not class_1297 are never checked and always fall through to vanilla.
        if (entityAccess instanceof class_1297 entity && AccessGate.deniesSpawn(entity, loadedFromDisk)) {
            cir.setReturnValue(false);
        }
    }
}
