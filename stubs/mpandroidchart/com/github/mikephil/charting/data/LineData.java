// Stand-in for MPAndroidChart's LineData, written for this project: the x labels and the lines drawn on them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<ILineDataSet> dataSets;
    private ValueFormatter valueFormatter;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<String>(xVals);
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : new ArrayList<ILineDataSet>(dataSets);
    }

    public List<String> getXVals() {
        return Collections.unmodifiableList(xVals);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Null until one is set; the chart then prints values plainly. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sets the value text size, in sp, of every line held. */
    public void setValueTextSize(float sizeSp) {
        for (ILineDataSet set : dataSets) {
            set.setValueTextSize(sizeSp);
        }
    }
}
