/*
 * After each tick of the target input class, this sets two float fields to 0 and five boolean
 * fields to false while AutoDraw reports that movement is frozen. When it is not frozen, the
 * values that tick computed are left alone.
 */
package com.yourname.intervalbow.mixin.client;

import com.yourname.intervalbow.client.AutoDraw;

import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public abstract class KeyboardInputFreezeMixin {

    /**
     * Because this runs at RETURN, it replaces the values tick has just computed, so nothing later
     * in the same tick sees the original input.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void intervalbow$holdStill(boolean slowDown, float slowDownFactor, CallbackInfo ci) {
        if (!AutoDraw.isMovementFrozen()) {
            return;
        }

        // Cast through Object because the mixin class is not a KeyboardInput at compile time.
        class_743 input = (class_743) (Object) this;

        input.field_3905 = 0f;
        input.field_3907 = 0f;

        input.field_3904 = false;
        input.field_3910 = false;
        input.field_3909 = false;
        input.field_3908 = false;
        input.field_3906 = false;
    }
}
