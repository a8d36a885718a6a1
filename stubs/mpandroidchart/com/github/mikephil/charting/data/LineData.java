// Stand-in for MPAndroidChart's LineData, written for this project: the x labels and the lines drawn on them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Sets the value text size, in sp, of every line held. */
    public void setValueTextSize(float sizeSp) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setValueTextSize(sizeSp);
        }
    }
}
