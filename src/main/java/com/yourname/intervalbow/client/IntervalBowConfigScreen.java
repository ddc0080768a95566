/*
 * Builds a settings screen over the static fields of ModConfig. The five toggle buttons and the
 * mode button write into ModConfig the moment they are clicked. The two tick text fields only
 * reach ModConfig when Save runs applyAndSave, which also writes the file. method_25426 lays the
 * controls out top-down with a running y and records the label rows that method_25394 later draws.
 * Save, Cancel and method_25419 all switch back to the parent screen.
 */
package com.yourname.intervalbow.client;

import com.yourname.intervalbow.config.ModConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class IntervalBowConfigScreen extends class_437 {
    /**
     * Screen handed back to method_1507 by Save, Cancel and method_25419.
     */
    private final class_437 parent;
    private class_4185 instantIntervalModeButton;
    private class_342 chargeTicksField;
    private class_342 cooldownTicksField;
    /**
     * Set during layout and read on every render, so the labels follow the fields after each
     * re-initialization.
     */
    private int chargeTicksLabelY;
    private int cooldownTicksLabelY;

    public IntervalBowConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Interval Bow Config"));
        this.parent = parent;
    }

    // Lays out every control; positions are recomputed each time the screen is initialized.
    @Override
    protected void method_25426() {
        // Horizontal centre that every control is offset from; with a width of 400, cx is 200 and
        // the mode button spans 110 to 290.
        int cx = this.field_22789 / 2;
        int y = 24;

        // Built apart from toggle because its label comes from modeText, but it flips the field
        // and re-labels itself the same way.
        this.instantIntervalModeButton = class_4185.method_46430(
                modeText(), button -> {
                    ModConfig.instantIntervalMode = !ModConfig.instantIntervalMode;
                    button.method_25355(modeText());
                }
        ).method_46434(cx - 90, y, 180, 20).method_46431();
        method_37063(this.instantIntervalModeButton);
        y += 24;

        method_37063(toggle(cx, y, "Tap to Draw",
                () -> ModConfig.autoChargeOnTap, v -> ModConfig.autoChargeOnTap = v));
        y += 24;
        method_37063(toggle(cx, y, "No Slow While Drawing",
                () -> ModConfig.noSlowWhileDrawing, v -> ModConfig.noSlowWhileDrawing = v));
        y += 24;
        method_37063(toggle(cx, y, "Hold Still On Full Draw",
                () -> ModConfig.freezeOnFullDraw, v -> ModConfig.freezeOnFullDraw = v));
        y += 24;
        method_37063(toggle(cx, y, "Out-of-Combat Opening Shot",
                () -> ModConfig.outOfCombatInstantShot, v -> ModConfig.outOfCombatInstantShot = v));
        y += 24;
        method_37063(toggle(cx, y, "Charge Bar",
                () -> ModConfig.chargeBarEnabled, v -> ModConfig.chargeBarEnabled = v));
        // The larger step leaves room for the label drawn 10 pixels above the field. Traced, the
        // toggles sit at y 48 to 144, so this y becomes 178 and its label row 168.
        y += 34;

        this.chargeTicksLabelY = y - 10;
        this.chargeTicksField = new class_342(this.field_22793, cx - 60, y, 120, 20,
                class_2561.method_43470("chargeTicks"));
        this.chargeTicksField.method_1852(Integer.toString(ModConfig.chargeTicks));
        // The lambda ignores the new text and re-reads the field, passing each edit through
        // sanitizeIntField.
        this.chargeTicksField.method_1863(v -> sanitizeIntField(chargeTicksField));
        method_37063(chargeTicksField);
        y += 26;

        this.cooldownTicksLabelY = y - 10;
        this.cooldownTicksField = new class_342(this.field_22793, cx - 60, y, 120, 20,
                class_2561.method_43470("cooldownTicks"));
        this.cooldownTicksField.method_1852(Integer.toString(ModConfig.cooldownTicks));
        this.cooldownTicksField.method_1863(v -> sanitizeIntField(cooldownTicksField));
        method_37063(cooldownTicksField);

        // Pinned 50 pixels above the bottom edge. Save spans cx-105 to cx-5 and Cancel spans cx+5
        // to cx+105, leaving a 10-pixel gap.
        int bottomButtonY = this.field_22790 - 50;
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            // Applied before switching screens, so the parent sees the saved values.
            applyAndSave();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
        }).method_46434(cx - 105, bottomButtonY, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
        }).method_46434(cx + 5, bottomButtonY, 100, 20).method_46431());
    }

    /** Builds one "LABEL: ON/OFF" toggle button that flips and re-labels itself in place. */
    private class_4185 toggle(int cx, int y, String label,
                              BooleanSupplier get,
                              Consumer<Boolean> set) {
        // The label is read back through get after set, so the button text matches whatever
        // ModConfig now holds.
        return class_4185.method_46430(
                class_2561.method_43470(label + ": " + (get.getAsBoolean() ? "ON" : "OFF")), button -> {
                    set.accept(!get.getAsBoolean());
                    button.method_25355(class_2561.method_43470(label + ": " + (get.getAsBoolean() ? "ON" : "OFF")));
                }
        ).method_46434(cx - 110, y, 220, 20).method_46431();
    }

    private class_2561 modeText() {
        return class_2561.method_43470("Instant Interval Mode: " + (ModConfig.instantIntervalMode ? "ON" : "OFF"));
    }

    /**
     * Strips every non-digit, so "-12a" becomes "12" and negatives cannot be typed. It then cuts
     * the text to 9 digits, so 999999999 is the largest value and Integer.parseInt cannot
     * overflow.
     */
    private void sanitizeIntField(class_342 field) {
        String value = field.method_1882();
        if (value == null) return;

        String sanitized = value.replaceAll("[^0-9]", "");
        if (!sanitized.equals(value)) {
            field.method_1852(sanitized);
        }

        if (sanitized.length() > 9) {
            field.method_1852(sanitized.substring(0, 9));
        }
    }

    private void applyAndSave() {
        // An empty field keeps the current ModConfig value through parseOrDefault's fallback.
        ModConfig.chargeTicks = parseOrDefault(this.chargeTicksField.method_1882(), ModConfig.chargeTicks);
        ModConfig.cooldownTicks = parseOrDefault(this.cooldownTicksField.method_1882(), ModConfig.cooldownTicks);

        // Same floor of zero that ModConfig.load applies.
        if (ModConfig.chargeTicks < 0) ModConfig.chargeTicks = 0;
        if (ModConfig.cooldownTicks < 0) ModConfig.cooldownTicks = 0;

        ModConfig.save();
    }

    /**
     * Returns fallback for null, empty or unparsable text, for example "" keeps the current value
     * and "12" gives 12.
     */
    private int parseOrDefault(String raw, int fallback) {
        try {
            if (raw == null || raw.isEmpty()) return fallback;
            return Integer.parseInt(raw);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first, then super draws the widgets, then the text is drawn over them.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, class_2561.method_43470("Interval Bows"), cx, 8, 0xFFFFFF);

        // Drawn at cx-140, to the left of the fields, which start at cx-60.
        context.method_51433(this.field_22793, "chargeTicks (legacy mode)", cx - 140, chargeTicksLabelY, 0xFFFFFF, false);
        context.method_51433(this.field_22793, "cooldownTicks (shared)", cx - 140, cooldownTicksLabelY, 0xFFFFFF, false);

        context.method_51433(this.field_22793, "Config: " + ModConfig.getConfigPath(), 10, this.field_22790 - 15, 0xAAAAAA, false);
        context.method_51433(this.field_22793, "Keybind: O (Controls > Interval Bow)", 10, this.field_22790 - 30, 0xAAAAAA, false);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
