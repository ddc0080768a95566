// Stand-in for Fabric Loader: the game folder (the working directory, or the folder named by the system property
// fabric.gameDir), the mods' fabric.mod.json files on the class path, and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private boolean entrypointsCalled;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // The folder is read from the property on each call, so every test class can point it
        // elsewhere; Fabric Loader fixes its game folder at launch.
        return Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath().resolve("config");
    }

    public static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new JsonParser().parse(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /** Every mod's "main" entrypoints, then every "client" one; once a run. */
    public void invokeEntrypoints() {
        if (entrypointsCalled) {
            return;
        }
        entrypointsCalled = true;
        try {
            for (String side : List.of("main", "client")) {
                for (JsonObject mod : mods()) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(side)) {
                        continue;
                    }
                    for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                        // Each name must be a class with a public no-argument constructor. Fabric
                        // Loader also accepts the Class::member notation for static fields and
                        // methods, which Class.forName here cannot resolve.
                        Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                        if (entrypoint instanceof ModInitializer main) {
                            main.onInitialize();
                        } else {
                            ((ClientModInitializer) entrypoint).onInitializeClient();
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("A mod failed to start", e);
        }
    }
}
