/*
 * Carries a single offHand boolean as a custom payload identified by intervalbow:opening_shot,
 * together with a codec that serialises that one value.
 */
package com.yourname.intervalbow.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpeningShotPayload(boolean offHand) implements class_8710 {

    public static final class_8710.class_9154<OpeningShotPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("intervalbow", "opening_shot"));

    /**
     * The codec pairs write with the private reading constructor. The boolean that write puts on
     * the buffer is read back by readBoolean, so both sides must stay in step.
     */
    public static final class_9139<class_9129, OpeningShotPayload> CODEC =
            class_9139.method_56438(OpeningShotPayload::write, OpeningShotPayload::new);

    private OpeningShotPayload(class_9129 buf) {
        this(buf.readBoolean());
    }

    private void write(class_9129 buf) {
        buf.method_52964(offHand);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
