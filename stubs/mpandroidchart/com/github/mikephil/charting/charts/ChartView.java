// Stand-in for MPAndroidChart's chart base, written for this project: the axes, description, touch and animation that LineChart and BarChart share.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

abstract class ChartView extends View {
    final ChartSupport support;

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        support = new ChartSupport(this);
    }

    public XAxis getXAxis() {
        return support.xAxis;
    }

    public YAxis getAxisLeft() {
        return support.axisLeft;
    }

    public YAxis getAxisRight() {
        return support.axisRight;
    }

    public void setDescription(String description) {
        support.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        support.touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        support.pinchZoom = enabled;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        support.animateXY(durationMillisX, durationMillisY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return support.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
