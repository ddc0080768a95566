// Stand-in for Minecraft's integrated MinecraftServer: a tick counter, its players, queued tasks and its world.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_1937 world = new class_1937(false, this);
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Queued for the start of the next tick. */
    public void execute(Runnable task) {
        // Always queued, even when called on the server thread, where the game runs the task at
        // once.
        tasks.add(task);
    }

    public void tick() {
        ticks++;
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        for (class_3222 player : playerManager.method_14571()) {
            player.method_7357().method_7903();
            player.method_5773();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
