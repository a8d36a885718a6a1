// Stand-in for MPAndroidChart's BarData, written for this project: the x labels and the bar series drawn on them.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet == null ? null : Collections.singletonList(dataSet));
    }
}
