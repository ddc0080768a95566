// Stand-in for Minecraft's PacketCodec (intermediary class_9139): an encoder and a decoder of one payload type.
package net.minecraft;

public record class_9139<B, V>(class_9143<B, V> encoder, class_9141<B, V> decoder) {
    public static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>(encoder, decoder);
    }
}
