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

public class BarChart extends ChartView {
    private static final int BAR_COLOR = Color.rgb(66, 133, 244);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
    }

    public void setData(BarData data) {
        this.data = data;
        support.resetView();
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            support.drawNoData(canvas);
            return;
        }
        int sets = data.getDataSetCount();
        int slots = data.getXVals().size();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        float valueTextPx = 0f;
        String[] labels = new String[sets];
        int[] colors = new int[sets];
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            labels[s] = set.getLabel();
            colors[s] = colorOf(s);
            valueTextPx = Math.max(valueTextPx, support.sp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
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
        // Several series share each slot side by side.
        float groupWidth = support.slotWidth() * 0.7f;
        float barWidth = groupWidth / sets;
        float base = support.baseline();
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            valuePaint.setTextSize(support.sp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = support.x(e.getXIndex()) - groupWidth / 2f + s * barWidth;
                float top = support.y(e.getVal());
                barPaint.setColor(colorOf(s));
                if (e.getXIndex() == support.highlighted) barPaint.setAlpha(150);
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), barPaint);
                float textY = e.getVal() >= 0 ? top - support.dp(4f) : top + valueTextPx;
                canvas.drawText(support.format(data.getValueFormatter(), e, s), left + barWidth / 2f, textY, valuePaint);
            }
        }
        canvas.restoreToCount(saved);
        support.drawLegendAndDescription(canvas, labels, colors);
    }

    private static int colorOf(int setIndex) {
        return setIndex == 0 ? BAR_COLOR : Color.HSVToColor(new float[] {(217f + 60f * setIndex) % 360f, 0.7f, 0.95f});
    }
}
