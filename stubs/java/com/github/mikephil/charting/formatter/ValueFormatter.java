package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns a value or an axis position into the text drawn
 * for it.
 */
public abstract class ValueFormatter {
    /**
     * Only this hook in this stub; the library's class also has getAxisLabel, getBarLabel and
     * more.
     */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
