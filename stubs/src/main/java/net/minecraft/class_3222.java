// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    /**
     * Keeps the given cooldowns; Minecraft's server player makes its own.
     */
    public class_3222(MinecraftServer server, UUID uuid, class_1796 cooldowns) {
        super(uuid, server.world, cooldowns);
        this.field_13995 = server;
    }
}
