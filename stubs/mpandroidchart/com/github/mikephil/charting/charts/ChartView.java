// Stand-in for MPAndroidChart's chart base, written for this project: the axes, description and settings LineChart and BarChart share; each chart draws its own data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/** Draws the data at once in onDraw: grid and y labels, x labels, the description, then each data set with its label. */
abstract class ChartView<D extends ChartData<?>> extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final DecimalFormat plain = new DecimalFormat("#.##");
    D data;
    /**
     * Null until set, so by default no description is drawn; the library's charts show a default
     * description text until it is changed.
     */
    private String description;
    // Kept as set: this stand-in has no touch, zoom or animation.
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private int animationMillisX;
    private int animationMillisY;
    /** The area the series are drawn in, the number of x slots and the y range, worked out in onDraw. */
    private float left, top, right, bottom, yMin, yMax;
    private int slots;
    private float legendX;

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animationMillisX = durationMillisX;
        animationMillisY = durationMillisY;
    }

    abstract void drawDataSet(Canvas canvas, int dataSetIndex);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(sp(10f));
        paint.setColor(Color.DKGRAY);
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<String> xVals = data.getXVals();
        slots = Math.max(1, xVals.size());
        float min = 0f;
        float max = 0f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (int i = 0; i < data.getDataSetByIndex(s).getEntryCount(); i++) {
                Entry entry = data.getDataSetByIndex(s).getEntryForIndex(i);
                slots = Math.max(slots, entry.getXIndex() + 1);
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        float step = Math.max(Math.max(1f, axisLeft.getGranularity()), (float) Math.ceil((max - min) / 5f));
        yMin = (float) Math.floor(min / step) * step;
        yMax = Math.max(yMin + step, (float) Math.ceil(max / step) * step);

        float lineHeight = paint.getFontSpacing();
        float labelWidth = Math.max(paint.measureText(plain.format(yMin)), paint.measureText(plain.format(yMax))) + dp(4f);
        left = dp(8f) + (axisLeft.isEnabled() ? labelWidth : 0f);
        right = getWidth() - dp(8f) - (axisRight.isEnabled() ? labelWidth : 0f);
        top = dp(8f) + 2 * lineHeight;
        bottom = getHeight() - dp(8f) - 2 * lineHeight;

        paint.setStrokeWidth(dp(1f));
        // Only horizontal grid lines are drawn; the library's x axis also draws vertical grid
        // lines unless they are turned off.
        for (float v = yMin; v <= yMax + step / 2f; v += step) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y(v), right, y(v), paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            if (axisLeft.isEnabled()) canvas.drawText(plain.format(v), left - dp(4f), y(v) + lineHeight / 3f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            if (axisRight.isEnabled()) canvas.drawText(plain.format(v), right + dp(4f), y(v) + lineHeight / 3f, paint);
        }
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        canvas.drawLine(left, xAtBottom ? bottom : top, right, xAtBottom ? bottom : top, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(String.valueOf(xVals.get(i)), x(i), xAtBottom ? bottom + lineHeight : top - lineHeight, paint);
        }
        if (description != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(8f), getHeight() - dp(8f), paint);
        }
        legendX = dp(8f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawDataSet(canvas, s);
        }
    }

    /** Writes a data set's label in its colour on the bottom left, after the ones before it. */
    void legend(Canvas canvas, String label, int color) {
        // Only the label text is drawn, in the set's colour; the library's legend also draws a
        // coloured form beside each label.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(sp(10f));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.valueOf(label), legendX, getHeight() - dp(8f), paint);
        legendX += paint.measureText(String.valueOf(label)) + dp(10f);
    }

    float slotWidth() {
        return (right - left) / slots;
    }

    /** Centre of x slot index. */
    float x(int index) {
        return left + (index + 0.5f) * slotWidth();
    }

    float y(float value) {
        return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
    }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** The value's label, through the data's formatter when it has one. */
    String format(ValueFormatter formatter, Entry entry, int dataSetIndex) {
        return formatter == null ? plain.format(entry.getVal())
                : formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, viewPortHandler);
    }
}
