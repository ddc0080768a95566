// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): bytes written in order and read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public class_2540 method_52964(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return written.toByteArray()[readIndex++] != 0;
    }
}
