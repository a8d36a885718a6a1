// Stand-in for MPAndroidChart's IDataSet, written for this project: what a chart reads of any labelled series it draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    void setValueTextSize(float sizeSp);

    float getValueTextSize();
}
