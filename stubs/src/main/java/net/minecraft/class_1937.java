// Stand-in for Minecraft's World (intermediary class_1937); the server's world records arrows and broken blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    public final MinecraftServer server;
    public final List<Float> arrows = new ArrayList<>();
    public final List<class_2338> brokenBlocks = new ArrayList<>();

    public class_1937(boolean isClient, MinecraftServer server) {
        this.field_9236 = isClient;
        this.server = server;
    }

    /** Arrows exist on the server only. */
    public void shoot(float power) {
        if (!field_9236) {
            arrows.add(power);
        }
    }
}
