// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final UUID uuid;
    private final class_1937 world;

    protected class_1297(UUID uuid, class_1937 world) {
        this.uuid = uuid;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.server;
    }

    /**
     * An empty tick, unlike Minecraft's Entity, which runs its base tick.
     */
    public void method_5773() {
    }
}
