package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet: the entries of one series with their colours and text size.
 */
public abstract class DataSet<T> {
    protected final List<T> entries;
    protected final String label;
    protected int[] colors = {Color.rgb(140, 234, 255)};
    protected float valueTextSize = 17f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The colour of the index-th entry (or stack part); colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /**
     * Stored as given in this stub; MPAndroidChart converts the size from dp to pixels first.
     */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
