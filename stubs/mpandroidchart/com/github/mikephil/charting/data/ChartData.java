// Stand-in for MPAndroidChart's ChartData, written for this project: the x labels and the series drawn on them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartData<T extends IDataSet> {
    private final List<String> xVals;
    private final List<T> dataSets;
    private ValueFormatter valueFormatter;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<String>(xVals);
        this.dataSets = dataSets == null ? new ArrayList<T>() : new ArrayList<T>(dataSets);
    }

    public List<String> getXVals() {
        return Collections.unmodifiableList(xVals);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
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
