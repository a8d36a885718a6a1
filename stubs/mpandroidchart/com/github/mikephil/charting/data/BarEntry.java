// Stand-in for MPAndroidChart's BarEntry, written for this project: one bar value at one x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
