/*
 * Prepares the IPK line chart and the SKS bar chart, then hands both to StatistikHandler to fill.
 * statistik_view() enables touch and pinch zoom on each chart, sets its description and a 3000 ms
 * animation on both axes, and adds a touch listener. That listener stops the parent from taking
 * the gesture, so drags inside a chart move the chart instead of scrolling the container. Finally
 * it calls statistik() and then getStatistik() with both charts.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.milestone.StatistikHandler;

public class StatistikView {
    private Activity activity;
    private StatistikHandler statistikHandler;
    private LineChart lineChart;
    private BarChart barChart;

    public StatistikView(Activity activity) {
        this.activity = activity;
        statistikHandler = new StatistikHandler(activity);
    }

    public void statistik_view(){
        lineChart = activity.findViewById(R.id.ipk_chart);
        barChart = activity.findViewById(R.id.sks_chart);

        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setDescription("Statistik IPK dan IP");
        lineChart.animateXY(3000, 3000);
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Claims the gesture from the parent on every touch event. Returning false still
                // lets the chart run its own pan and zoom handling.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        barChart.setTouchEnabled(true);
        barChart.setPinchZoom(true);
        barChart.setDescription("Statistik SKS");
        barChart.animateXY(3000, 3000);
        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Called in this order on each setup; the charts are only passed in through the second
        // call.
        statistikHandler.statistik();
        statistikHandler.getStatistik(lineChart, barChart);
    }
}
