package com.yourname.intervalbow.mixin.client;

import com.yourname.intervalbow.IntervalBowMod;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_746.class)
public abstract class ClientPlayerNoSlowMixin {

    /**
     * tickMovement slows the movement input while the player uses an item. Answering false here skips that slowdown
     * while the player draws a bow or crossbow.
     */
    @Redirect(method = "tickMovement", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/network/ClientPlayerEntity;isUsingItem()Z"))
    private boolean intervalbow$noSlow(class_746 player) {
        // This redirects every isUsingItem call in tickMovement, so any other check there also
        // reads false while a bow or crossbow draw is ignored.
        return player.method_6115() && !IntervalBowMod.shouldIgnoreUseSlowdown(player);
    }
}
