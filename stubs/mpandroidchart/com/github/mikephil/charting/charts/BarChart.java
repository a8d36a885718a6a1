// Stand-in for MPAndroidChart's BarChart, written for this project: holds its bar entries and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends ChartView<BarData> {
    /**
     * Every bar and its legend label take this one colour, and BarDataSet here has no colour
     * setter; the library's bar data sets carry their own colours, which can be set.
     */
    private static final int BAR_COLOR = Color.rgb(66, 133, 244);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawDataSet(Canvas canvas, int dataSetIndex) {
        BarDataSet set = data.getDataSetByIndex(dataSetIndex);
        legend(canvas, set.getLabel(), BAR_COLOR);
        float barWidth = slotWidth() * 0.7f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = x(e.getXIndex()) - barWidth / 2f;
            float top = y(e.getVal());
            paint.setColor(BAR_COLOR);
            canvas.drawRect(left, Math.min(top, y(0f)), left + barWidth, Math.max(top, y(0f)), paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(format(data.getValueFormatter(), e, dataSetIndex), left + barWidth / 2f, top - dp(4f), paint);
        }
    }
}
