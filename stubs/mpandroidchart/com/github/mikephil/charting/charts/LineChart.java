// Stand-in for MPAndroidChart's LineChart, written for this project: holds its entries and draws them plainly.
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

public class LineChart extends ChartView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    public void setData(LineData data) {
        this.data = data;
        support.resetView();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            support.drawNoData(canvas);
            return;
        }
        int slots = data.getXVals().size();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        float valueTextPx = 0f;
        int sets = data.getDataSetCount();
        String[] labels = new String[sets];
        int[] colors = new int[sets];
        for (int s = 0; s < sets; s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            labels[s] = set.getLabel();
            colors[s] = set.getColor();
            valueTextPx = Math.max(valueTextPx, support.sp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                slots = Math.max(slots, e.getXIndex() + 1);
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        support.prepare(slots, min, max, valueTextPx, sets);
        support.drawAxes(canvas, data.getXVals());

        int saved = canvas.save();
        support.clipSeries(canvas);
        for (int s = 0; s < sets; s++) {
            drawSet(canvas, data.getDataSetByIndex(s), s);
        }
        canvas.restoreToCount(saved);

        if (support.highlighted >= 0) {
            float x = support.x(support.highlighted);
            highlightPaint.setStrokeWidth(support.dp(1f));
            highlightPaint.setPathEffect(data.getDataSetByIndex(0).getDashPathEffectHighlight());
            Path line = new Path();
            line.moveTo(x, support.content.top);
            line.lineTo(x, support.content.bottom);
            canvas.drawPath(line, highlightPaint);
        }
        support.drawLegendAndDescription(canvas, labels, colors);
    }

    private void drawSet(Canvas canvas, ILineDataSet set, int setIndex) {
        int count = set.getEntryCount();
        if (count == 0) return;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = support.x(e.getXIndex());
            float y = support.y(e.getVal());
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            float base = support.baseline();
            fill.lineTo(support.x(set.getEntryForIndex(count - 1).getXIndex()), base);
            fill.lineTo(support.x(set.getEntryForIndex(0).getXIndex()), base);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(85);
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(support.dp(set.getLineWidth()));
        linePaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, linePaint);

        float radius = support.dp(set.getCircleRadius());
        valuePaint.setTextSize(support.sp(set.getValueTextSize()));
        valuePaint.setColor(set.getValueTextColor());
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = support.x(e.getXIndex());
            float y = support.y(e.getVal());
            dotPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, dotPaint);
            if (set.isDrawCircleHoleEnabled()) {
                dotPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2f, dotPaint);
            }
            canvas.drawText(support.format(data.getValueFormatter(), e, setIndex), x, y - radius - support.dp(4f), valuePaint);
        }
    }
}
