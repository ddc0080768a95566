package com.yourname.intervalbow;

import com.yourname.intervalbow.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in game with the mod, as the game loads it, in a fresh game folder for each test class; each test
 * gets a new client and server and the default settings.
 */
abstract class GameTest {
    /**
     * Because the field is static, JUnit makes one folder before the first test and every test in
     * the class shares it.
     */
    @TempDir
    static Path gameDir;
    private static String defaultSettings;
    protected class_310 client;

    @BeforeEach
    void startGame() throws IOException {
        // This is set before start, so the loader's config folder lands in this class's folder.
        System.setProperty("fabric.gameDir", gameDir.toString());
        client = class_310.start();
        Path file = ModConfig.getConfigPath();
        // The first test of a run keeps the file the game wrote as the defaults. Later tests write
        // it back and reload, which undoes any setting an earlier test changed.
        if (defaultSettings == null) {
            defaultSettings = Files.readString(file);
        } else {
            Files.writeString(file, defaultSettings);
            ModConfig.load();
        }
        // Lets a freeze left by an earlier test run out.
        run("tick 10");
    }

    /** Typed commands, as the stand-in start takes them. */
    protected String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            out.append(Main.run(client, command));
        }
        return out.toString();
    }

    protected List<Float> arrows() {
        return client.server.world.arrows;
    }

    protected class_1799 serverStack(class_1268 hand) {
        return client.serverPlayer().method_5998(hand);
    }
}
