package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: in a horizontal bar chart it labels the bars.
 */
public class XAxis extends AxisBase {
    /**
     * Lacks the library's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    protected XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
