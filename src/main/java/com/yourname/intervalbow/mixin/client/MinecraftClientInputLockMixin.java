/*
 * Guards the attack and item-use entry points of the target client class. While AutoDraw locks
 * inputs, both are cancelled; otherwise OpeningShot gets the first chance to handle an attack.
 */
package com.yourname.intervalbow.mixin.client;

import com.yourname.intervalbow.client.AutoDraw;
import com.yourname.intervalbow.client.OpeningShot;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftClientInputLockMixin {

    @Inject(method = "doAttack", at = @At("HEAD"), cancellable = true)
    private void intervalbow$attackKey(CallbackInfoReturnable<Boolean> cir) {
        // The lock is checked first, so OpeningShot.tryFire is never called while inputs are
        // locked.
        if (AutoDraw.inputsLocked()) {
            cir.setReturnValue(false);
            return;
        }
        // When tryFire returns true, setting the return value to false cancels the original attack
        // and reports that it did not happen.
        if (OpeningShot.tryFire(class_310.method_1551())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
    private void intervalbow$blockUse(CallbackInfo ci) {
        if (AutoDraw.inputsLocked()) {
            ci.cancel();
        }
    }
}
