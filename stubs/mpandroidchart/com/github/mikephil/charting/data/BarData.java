// Stand-in for MPAndroidChart's BarData, written for this project: the x labels and the bar series drawn on them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
    private ValueFormatter valueFormatter;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<String>(xVals);
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public List<String> getXVals() {
        return Collections.unmodifiableList(xVals);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Null until one is set; the chart then prints values plainly. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
