// Stand-in for MPAndroidChart's LineChart, written for this project: holds its lines and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends ChartView<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawDataSet(Canvas canvas, int dataSetIndex) {
        ILineDataSet set = data.getDataSetByIndex(dataSetIndex);
        legend(canvas, set.getLabel(), set.getColor());
        int count = set.getEntryCount();
        if (count == 0) return;
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) line.moveTo(x(e.getXIndex()), y(e.getVal())); else line.lineTo(x(e.getXIndex()), y(e.getVal()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(x(set.getEntryForIndex(count - 1).getXIndex()), y(0f));
            fill.lineTo(x(set.getEntryForIndex(0).getXIndex()), y(0f));
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // The fill alpha is fixed at 85; the library also defaults to 85 but lets each data
            // set change it.
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);

        float radius = dp(set.getCircleRadius());
        paint.setTextSize(sp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = x(e.getXIndex());
            float y = y(e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                // The hole is always white and half the circle's radius; the library gives each
                // data set its own hole colour and radius settings.
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2f, paint);
            }
            paint.setColor(set.getValueTextColor());
            canvas.drawText(format(data.getValueFormatter(), e, dataSetIndex), x, y - radius - dp(4f), paint);
        }
    }
}
