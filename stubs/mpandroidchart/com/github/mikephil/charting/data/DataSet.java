// Stand-in for MPAndroidChart's DataSet, written for this project: one labelled series of entries and its value text size.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet {
    private final List<T> entries;
    private final String label;
    private float valueTextSize = 9f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : new ArrayList<T>(entries);
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** In sp. */
    @Override
    public void setValueTextSize(float valueTextSize) {
        // Stored as given and turned into pixels as sp when drawn; the library converts the size
        // as dp when it is set.
        this.valueTextSize = valueTextSize;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }
}
