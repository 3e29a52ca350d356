package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData: bar data sets and the bars' width (a share of the room
 * between two x positions).
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
