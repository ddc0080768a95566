package com.yourname.intervalbow.mixin;

import com.yourname.intervalbow.IntervalBowMod;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityReleaseHoldMixin {

    /**
     * Only a server player's stop is held. Cancelling at HEAD skips the whole stop, so the server keeps drawing until
     * IntervalBowMod releases it with a pass.
     */
    @Inject(method = "stopUsingItem", at = @At("HEAD"), cancellable = true)
    private void intervalbow$holdRelease(CallbackInfo ci) {
        // Every other class_1309 instance always goes on to the normal stop; a cancelled stop
        // leaves the draw running.
        if ((Object) this instanceof class_3222 player && IntervalBowMod.shouldSuppressRelease(player, player.method_6030())) {
            ci.cancel();
        }
    }
}
