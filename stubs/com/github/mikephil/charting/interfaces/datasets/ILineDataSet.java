// Stand-in for the MPAndroidChart library (a chart renderer, not served): what the chart reads from a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();
}
