// Stand-in for the MPAndroidChart library (a chart renderer, not served): y axis settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private float axisMinValue;

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }
}
