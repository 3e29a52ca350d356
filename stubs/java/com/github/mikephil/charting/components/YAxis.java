package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: the value range the bars are measured against.
 */
public class YAxis extends AxisBase {
}
