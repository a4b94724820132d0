// Stand-in for the MPAndroidChart library (a chart renderer, not served): axis settings shared by XAxis and YAxis.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    protected boolean enabled = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
