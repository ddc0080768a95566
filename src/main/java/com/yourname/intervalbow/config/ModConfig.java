/*
 * Keeps the mod's settings as mutable static fields with built-in defaults and persists them as a
 * flat JSON file in the Fabric config directory. load writes the defaults when no file exists.
 * Otherwise it pulls each key out with the string search in match, keeps the current value for any
 * key that is absent or unreadable, clamps values into range, and then rewrites the file through
 * save. save assembles the JSON by string concatenation in a fixed key order. Any I/O or parse
 * exception is swallowed, so a failure part-way through load leaves the fields read so far
 * updated.
 */
package com.yourname.intervalbow.config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Never instantiated, because the constructor is private, so every setting is shared process-wide
 * through static fields.
 */
public final class ModConfig {
    public static boolean instantIntervalMode = true;

    // Legacy manual mode support.
    public static int chargeTicks = 20;

    // Shared shot cooldown.
    public static int cooldownTicks = 10;

    // Crossbow auto-pull timing.
    public static boolean crossbowAutoPullTime = true;
    /**
     * Floored at 0 on load.
     */
    public static int crossbowChargeTicks = 25;

    // Auto-draw on tap.
    public static boolean autoChargeOnTap = true;
    /**
     * load floors this at 0, bowChargeTicks at 1, and raises maxChargeWaitTicks to at least their
     * sum; the defaults give 20 + 4 = 24, below 100.
     */
    public static int releaseDelayTicks = 4;
    public static int maxChargeWaitTicks = 100;
    public static int bowChargeTicks = 20;

    // Movement while drawing.
    public static boolean noSlowWhileDrawing = true;
    public static boolean lockInputsWhileCharging = true;
    public static boolean freezeOnFullDraw = true;
    /**
     * Both freeze values are floored at 0 on load.
     */
    public static int freezeDelayTicks = 2;
    public static int postShotFreezeTicks = 6;

    // Out-of-combat opening shot.
    public static boolean outOfCombatInstantShot = false;
    /**
     * Floored at 0 on load.
     */
    public static int outOfCombatTicks = 100;

    // Charge bar placement and appearance; opacity is a percentage.
    public static boolean chargeBarEnabled = true;
    /**
     * On load, width is floored at 8, height at 1, and opacity is clamped to 0 through 100.
     */
    public static int chargeBarOffsetX = 0;
    public static int chargeBarOffsetY = 18;
    public static int chargeBarWidth = 62;
    public static int chargeBarHeight = 5;
    public static int chargeBarOpacity = 50;

    private static final String FILE_NAME = "intervalbow.json";

    private ModConfig() {}

    /**
     * Resolved again on each call from FabricLoader's config directory.
     */
    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    public static void load() {
        try {
            Path path = getConfigPath();
            // First run writes the defaults and returns without clamping, because the defaults are
            // already in range.
            if (!Files.exists(path)) {
                save();
                return;
            }

            String json = Files.readString(path, StandardCharsets.UTF_8);
            // Each read passes the current value as its fallback, so a missing or malformed key
            // keeps the default or the previously loaded value.
            instantIntervalMode = readBool(json, "instantIntervalMode", instantIntervalMode);
            chargeTicks = readInt(json, "chargeTicks", chargeTicks);
            cooldownTicks = readInt(json, "cooldownTicks", cooldownTicks);
            crossbowAutoPullTime = readBool(json, "crossbowAutoPullTime", crossbowAutoPullTime);
            crossbowChargeTicks = readInt(json, "crossbowChargeTicks", crossbowChargeTicks);
            autoChargeOnTap = readBool(json, "autoChargeOnTap", autoChargeOnTap);
            releaseDelayTicks = readInt(json, "releaseDelayTicks", releaseDelayTicks);
            maxChargeWaitTicks = readInt(json, "maxChargeWaitTicks", maxChargeWaitTicks);
            bowChargeTicks = readInt(json, "bowChargeTicks", bowChargeTicks);
            noSlowWhileDrawing = readBool(json, "noSlowWhileDrawing", noSlowWhileDrawing);
            lockInputsWhileCharging = readBool(json, "lockInputsWhileCharging", lockInputsWhileCharging);
            freezeOnFullDraw = readBool(json, "freezeOnFullDraw", freezeOnFullDraw);
            freezeDelayTicks = readInt(json, "freezeDelayTicks", freezeDelayTicks);
            postShotFreezeTicks = readInt(json, "postShotFreezeTicks", postShotFreezeTicks);
            outOfCombatInstantShot = readBool(json, "outOfCombatInstantShot", outOfCombatInstantShot);
            outOfCombatTicks = readInt(json, "outOfCombatTicks", outOfCombatTicks);
            chargeBarEnabled = readBool(json, "chargeBarEnabled", chargeBarEnabled);
            chargeBarOffsetX = readInt(json, "chargeBarOffsetX", chargeBarOffsetX);
            chargeBarOffsetY = readInt(json, "chargeBarOffsetY", chargeBarOffsetY);
            chargeBarWidth = readInt(json, "chargeBarWidth", chargeBarWidth);
            chargeBarHeight = readInt(json, "chargeBarHeight", chargeBarHeight);
            chargeBarOpacity = readInt(json, "chargeBarOpacity", chargeBarOpacity);

            // Clamping runs only after every key is read, because maxChargeWaitTicks depends on
            // two other fields.
            freezeDelayTicks = Math.max(0, freezeDelayTicks);
            postShotFreezeTicks = Math.max(0, postShotFreezeTicks);
            outOfCombatTicks = Math.max(0, outOfCombatTicks);
            chargeBarWidth = Math.max(8, chargeBarWidth);
            chargeBarHeight = Math.max(1, chargeBarHeight);
            chargeBarOpacity = Math.min(100, Math.max(0, chargeBarOpacity));
            chargeTicks = Math.max(0, chargeTicks);
            cooldownTicks = Math.max(0, cooldownTicks);
            crossbowChargeTicks = Math.max(0, crossbowChargeTicks);
            releaseDelayTicks = Math.max(0, releaseDelayTicks);
            bowChargeTicks = Math.max(1, bowChargeTicks);
            // Must follow the two clamps above it. For example, bowChargeTicks 20 and
            // releaseDelayTicks 4 with a file value of 10 raises maxChargeWaitTicks to 24.
            maxChargeWaitTicks = Math.max(bowChargeTicks + releaseDelayTicks, maxChargeWaitTicks);
            // Rewriting fills in missing keys and replaces out-of-range values in the file with
            // the clamped ones.
            save();
        } catch (Exception ignored) {
        }
    }

    public static void save() {
        try {
            Path path = getConfigPath();
            // Creates the config directory if it is absent, so the write below can succeed.
            Files.createDirectories(path.getParent());

            // Only booleans and ints are concatenated, so no string escaping is needed. The last
            // entry has no trailing comma.
            String json = "{\n"
                    + "  \"instantIntervalMode\": " + instantIntervalMode + ",\n"
                    + "  \"chargeTicks\": " + chargeTicks + ",\n"
                    + "  \"cooldownTicks\": " + cooldownTicks + ",\n"
                    + "  \"crossbowAutoPullTime\": " + crossbowAutoPullTime + ",\n"
                    + "  \"crossbowChargeTicks\": " + crossbowChargeTicks + ",\n"
                    + "  \"autoChargeOnTap\": " + autoChargeOnTap + ",\n"
                    + "  \"releaseDelayTicks\": " + releaseDelayTicks + ",\n"
                    + "  \"maxChargeWaitTicks\": " + maxChargeWaitTicks + ",\n"
                    + "  \"bowChargeTicks\": " + bowChargeTicks + ",\n"
                    + "  \"noSlowWhileDrawing\": " + noSlowWhileDrawing + ",\n"
                    + "  \"lockInputsWhileCharging\": " + lockInputsWhileCharging + ",\n"
                    + "  \"freezeOnFullDraw\": " + freezeOnFullDraw + ",\n"
                    + "  \"freezeDelayTicks\": " + freezeDelayTicks + ",\n"
                    + "  \"postShotFreezeTicks\": " + postShotFreezeTicks + ",\n"
                    + "  \"outOfCombatInstantShot\": " + outOfCombatInstantShot + ",\n"
                    + "  \"outOfCombatTicks\": " + outOfCombatTicks + ",\n"
                    + "  \"chargeBarEnabled\": " + chargeBarEnabled + ",\n"
                    + "  \"chargeBarOffsetX\": " + chargeBarOffsetX + ",\n"
                    + "  \"chargeBarOffsetY\": " + chargeBarOffsetY + ",\n"
                    + "  \"chargeBarWidth\": " + chargeBarWidth + ",\n"
                    + "  \"chargeBarHeight\": " + chargeBarHeight + ",\n"
                    + "  \"chargeBarOpacity\": " + chargeBarOpacity + "\n"
                    + "}\n";
            // With no open options given, Files.writeString creates or truncates the file; a
            // failure is swallowed.
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }

    /**
     * "12" gives 12, while "12.5", quoted text or a value past int range throws inside parseInt
     * and returns fallback.
     */
    private static int readInt(String json, String key, int fallback) {
        String value = match(json, key);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Case-insensitive, so "TRUE" gives true, while "yes" or "1" returns fallback.
     */
    private static boolean readBool(String json, String key, boolean fallback) {
        String value = match(json, key);
        if (value == null) return fallback;
        value = value.trim();
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return fallback;
    }

    // Minimal lookup of a top-level "key": value pair; returns the raw value text.
    private static String match(String json, String key) {
        // Including the quotes keeps "chargeTicks" from matching inside "crossbowChargeTicks". The
        // first occurrence anywhere in the text wins.
        int keyIndex = json.indexOf("\"" + key + "\"");
        if (keyIndex < 0) return null;
        // The colon is searched from the key onward, so the key's own position bounds the value.
        int colon = json.indexOf(':', keyIndex);
        if (colon < 0) return null;
        int start = colon + 1;
        while (start < json.length() && Character.isWhitespace(json.charAt(start))) start++;
        int end = start;
        // The value ends at a comma, line break or closing brace, so "chargeTicks": 20, yields
        // "20".
        while (end < json.length()) {
            char c = json.charAt(end);
            if (c == ',' || c == '\n' || c == '\r' || c == '}') break;
            end++;
        }
        // Trims spaces before the delimiter. Nothing between the colon and the delimiter gives "",
        // which readInt turns into its fallback.
        return json.substring(start, end).trim();
    }
}
