package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;

/**
 * Stand-in for MPAndroidChart's HorizontalBarChart: one row per x position, the highest x at the top,
 * each bar stacked left to right from its values, measured against the left axis' range; the x axis
 * labels the rows. It neither drags nor zooms.
 */
public class HorizontalBarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawGridBackground;
    private boolean drawBarShadow;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the first data set is drawn, and neither y axis gets labels, lines or grid.
        // MPAndroidChart draws every data set and, by default, both y axes.
        BarDataSet set = data.getDataSets().get(0);
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxSum = 0;
        for (BarEntry entry : set.getEntries()) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            float sum = 0;
            for (float v : entry.getYVals()) {
                sum += v;
            }
            maxSum = Math.max(maxSum, sum);
        }
        float top = Float.isNaN(axisLeft.getAxisMaximum()) ? maxSum : axisLeft.getAxisMaximum();
        float range = top - axisLeft.getAxisMinimum();
        float labelWidth = getWidth() * 0.2f;
        boolean labelsLeft = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = labelsLeft ? labelWidth : 0;
        float right = labelsLeft ? getWidth() : getWidth() - labelWidth;
        float rowHeight = getHeight() / (maxX - minX + 1);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, 0, right, getHeight(), paint);
        }
        paint.setTextSize(12 * density);
        paint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (BarEntry entry : set.getEntries()) {
            float centre = (maxX - entry.getX() + 0.5f) * rowHeight;
            float half = rowHeight * data.getBarWidth() / 2;
            if (drawBarShadow) {
                paint.setColor(Color.rgb(238, 238, 238));
                canvas.drawRect(left, centre - half, right, centre + half, paint);
            }
            float x = left;
            for (int i = 0; i < entry.getYVals().length; i++) {
                float length = range <= 0 ? 0 : entry.getYVals()[i] / range * (right - left) * phase;
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, centre - half, x + length, centre + half, paint);
                x += length;
            }
            if (xAxis.isEnabled()) {
                String label = xAxis.getValueFormatter() == null ? String.valueOf(entry.getX())
                        : xAxis.getValueFormatter().getFormattedValue(entry.getX());
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, labelsLeft ? labelWidth - 4 * density : right + 4 * density,
                        centre + paint.getTextSize() / 3, paint);
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, centre + rowHeight / 2, right, centre + rowHeight / 2, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float at = labelsLeft ? left : right;
            canvas.drawLine(at, 0, at, getHeight(), paint);
        }
    }
}
