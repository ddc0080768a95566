/*
 * Cancels stopUsingItem at its start whenever AutoDraw.shouldHoldDraw() returns true, so the
 * method body is skipped; otherwise it runs unchanged.
 */
package com.yourname.intervalbow.mixin.client;

import com.yourname.intervalbow.client.AutoDraw;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public abstract class ClientInteractionStopUsingMixin {

    @Inject(method = "stopUsingItem", at = @At("HEAD"), cancellable = true)
    private void intervalbow$holdDraw(CallbackInfo ci) {
        // This is checked on every call, so holding stops as soon as AutoDraw returns false.
        if (AutoDraw.shouldHoldDraw()) {
            ci.cancel();
        }
    }
}
