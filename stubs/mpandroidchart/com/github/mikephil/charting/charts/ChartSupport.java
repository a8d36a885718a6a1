// Stand-in for MPAndroidChart's shared chart machinery, written for this project: axes, legend, description, touch, zoom and animation for LineChart and BarChart.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/** Layout and interaction shared by the two chart views; each chart draws its own series. */
final class ChartSupport {
    private static final float MAX_ZOOM = 10f;

    final XAxis xAxis = new XAxis();
    final YAxis axisLeft = new YAxis();
    final YAxis axisRight = new YAxis();
    final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /** Area the series are drawn in. */
    final RectF content = new RectF();

    String description;
    boolean touchEnabled = true;
    boolean pinchZoom;
    float phaseX = 1f;
    float phaseY = 1f;
    /** Index of the tapped x slot, or -1. */
    int highlighted = -1;

    private final View view;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat plain = new DecimalFormat("#.##");
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;

    private float zoom = 1f;
    private float pan;
    private int slots;
    private float yMin;
    private float yMax = 1f;
    private float yStep = 1f;
    /** Room above the content area for the value labels of the highest points. */
    private float valueRoom;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;
    private float downX;
    private float lastX;
    private boolean moved;

    ChartSupport(View view) {
        this.view = view;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(sp(10f));
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(dp(1f));
        gridPaint.setColor(Color.rgb(230, 230, 230));
        gridPaint.setStrokeWidth(dp(1f));
        boxPaint.setStyle(Paint.Style.FILL);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float focus = detector.getFocusX() - content.left + pan;
                        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                        pan = focus * newZoom / zoom - (detector.getFocusX() - content.left);
                        zoom = newZoom;
                        clampPan();
                        moved = true;
                        ChartSupport.this.view.invalidate();
                        return true;
                    }
                });
    }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                view.getResources().getDisplayMetrics());
    }

    void resetView() {
        highlighted = -1;
        zoom = 1f;
        pan = 0f;
    }

    void animateXY(int durationX, int durationY) {
        if (animatorX != null) animatorX.cancel();
        if (animatorY != null) animatorY.cancel();
        animatorX = phaseAnimator(durationX, true);
        animatorY = phaseAnimator(durationY, false);
        animatorX.start();
        animatorY.start();
    }

    private ValueAnimator phaseAnimator(int duration, final boolean isX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (isX) phaseX = phase; else phaseY = phase;
                view.invalidate();
            }
        });
        if (isX) phaseX = 0f; else phaseY = 0f;
        return animator;
    }

    /** Works out the y range and the content area for a chart of the given x slots and values. */
    void prepare(int slotCount, float minValue, float maxValue, float valueTextPx, int legendItems) {
        slots = Math.max(1, slotCount);
        float low = Math.min(0f, minValue);
        float high = Math.max(low, maxValue);
        if (high - low <= 0f) high = low + 1f;
        float step = niceStep((high - low) / 5f);
        float granularity = axisLeft.getGranularity();
        if (granularity > 0f && step < granularity) step = granularity;
        yStep = step;
        yMin = (float) (Math.floor(low / step) * step);
        yMax = (float) (Math.ceil(high / step) * step);
        if (yMax <= yMin) yMax = yMin + step;

        float pad = dp(8f);
        float labelWidth = Math.max(textPaint.measureText(plain.format(yMax)),
                textPaint.measureText(plain.format(yMin))) + dp(4f);
        float textHeight = textPaint.getFontSpacing();
        float left = pad + (axisLeft.isEnabled() ? labelWidth : 0f);
        float right = view.getWidth() - pad - (axisRight.isEnabled() ? labelWidth : 0f);
        valueRoom = valueTextPx + dp(6f);
        float top = pad + valueRoom
                + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight + dp(4f) : 0f);
        float bottom = view.getHeight() - pad
                - (legendItems > 0 || description != null ? textHeight + dp(4f) : 0f)
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight + dp(4f) : 0f);
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
        clampPan();
    }

    private static float niceStep(float rough) {
        if (rough <= 0f) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private void clampPan() {
        float max = content.width() * (zoom - 1f);
        pan = Math.max(0f, Math.min(max, pan));
    }

    float slotWidth() {
        return content.width() * zoom / slots;
    }

    /** Centre of x slot i. */
    float x(int index) {
        return content.left - pan + (index + 0.5f) * slotWidth();
    }

    /** Height of value v, scaled by the y animation phase. */
    float y(float value) {
        float base = content.bottom - (Math.max(yMin, Math.min(0f, yMax)) - yMin) / (yMax - yMin) * content.height();
        float full = content.bottom - (value - yMin) / (yMax - yMin) * content.height();
        return base + (full - base) * phaseY;
    }

    /** The y of the zero line, or of the lowest value when zero is off the axis. */
    float baseline() {
        return y(Math.max(yMin, Math.min(0f, yMax)));
    }

    void drawNoData(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", view.getWidth() / 2f, view.getHeight() / 2f, textPaint);
    }

    void drawAxes(Canvas canvas, List<String> xVals) {
        float textHeight = textPaint.getFontSpacing();
        for (float v = yMin; v <= yMax + yStep / 2f; v += yStep) {
            float y = content.bottom - (v - yMin) / (yMax - yMin) * content.height();
            canvas.drawLine(content.left, y, content.right, y, gridPaint);
            String label = plain.format(v);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, content.left - dp(4f), y + textHeight / 3f, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, content.right + dp(4f), y + textHeight / 3f, textPaint);
            }
        }
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, axisPaint);
        if (axisRight.isEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, axisPaint);

        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        canvas.drawLine(content.left, lineY, content.right, lineY, axisPaint);
        float labelY = bottom ? content.bottom + dp(4f) + textHeight * 0.8f : content.top - valueRoom - dp(4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float lastRight = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < xVals.size(); i++) {
            String label = xVals.get(i) == null ? "" : xVals.get(i);
            float half = textPaint.measureText(label) / 2f;
            float x = x(i);
            // Labels that would leave the chart or overlap the one before are skipped.
            if (x - half < content.left - dp(8f) || x + half > content.right + dp(8f) || x - half < lastRight) continue;
            canvas.drawText(label, x, labelY, textPaint);
            lastRight = x + half + dp(4f);
        }
    }

    /** Restricts drawing to the content area, as far as the x animation has revealed it. */
    void clipSeries(Canvas canvas) {
        canvas.clipRect(content.left, content.top - valueRoom,
                content.left + content.width() * phaseX, content.bottom);
    }

    String format(ValueFormatter formatter, Entry entry, int dataSetIndex) {
        if (formatter == null) return plain.format(entry.getVal());
        return formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, viewPortHandler);
    }

    /** Legend boxes on the bottom left, the description on the bottom right. */
    void drawLegendAndDescription(Canvas canvas, String[] labels, int[] colors) {
        float textHeight = textPaint.getFontSpacing();
        float baseY = view.getHeight() - dp(8f) - textHeight * 0.25f;
        float box = textHeight * 0.6f;
        float x = dp(8f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.length; i++) {
            boxPaint.setColor(colors[i]);
            canvas.drawRect(x, baseY - box, x + box, baseY, boxPaint);
            x += box + dp(4f);
            String label = labels[i] == null ? "" : labels[i];
            canvas.drawText(label, x, baseY, textPaint);
            x += textPaint.measureText(label) + dp(10f);
        }
        if (description != null && !description.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, view.getWidth() - dp(8f), baseY, textPaint);
        }
    }

    /** Taps highlight the nearest x slot; with pinch zoom on, two fingers zoom and one finger pans. */
    boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (pinchZoom) scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) moved = true;
                if (event.getPointerCount() == 1 && zoom > 1f && !scaleDetector.isInProgress()) {
                    pan += lastX - event.getX();
                    clampPan();
                    view.invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    int index = (int) Math.floor((event.getX() - content.left + pan) / slotWidth());
                    highlighted = index == highlighted || index < 0 || index >= slots
                            || !content.contains(event.getX(), event.getY()) ? -1 : index;
                    view.invalidate();
                    view.performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
