// Stand-in for MPAndroidChart's ILineDataSet, written for this project: what LineData holds and LineChart reads to draw one line.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

public interface ILineDataSet extends IDataSet {
    int getValueTextColor();

    int getColor();

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    /** Null when the line is solid. */
    DashPathEffect getDashPathEffect();
}
