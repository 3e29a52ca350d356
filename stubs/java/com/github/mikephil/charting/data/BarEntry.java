package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry: one bar at x, stacked from its values.
 */
public class BarEntry {
    private final float x;
    private final float[] yVals;

    /**
     * Keeps yVals only in this stub; MPAndroidChart also sets y to their sum.
     */
    public BarEntry(float x, float[] yVals) {
        this.x = x;
        this.yVals = yVals;
    }

    public float getX() {
        return x;
    }

    public float[] getYVals() {
        return yVals;
    }
}
