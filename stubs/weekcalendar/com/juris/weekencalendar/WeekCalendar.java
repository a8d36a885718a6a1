// Stand-in for the week calendar library's WeekCalendar, written for this project: seven tappable day cells of the current week.
package com.juris.weekencalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juris.weekencalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import java.util.Locale;

/**
 * A row of seven TextViews, Monday to Sunday of the week holding today; child i is day i. Today
 * starts selected. Tapping a cell selects it and tells the listener.
 */
public class WeekCalendar extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(33, 150, 243);

    private final DateTime[] days = new DateTime[7];
    private final TextView[] cells = new TextView[7];
    private int selected = -1;
    private OnDateClickListener onDateClickListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime monday = today.withDayOfWeek(DateTimeConstants.MONDAY);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                getResources().getDisplayMetrics());
        for (int i = 0; i < 7; i++) {
            // Each day is computed on its own so a daylight-saving shift cannot move it off midnight.
            days[i] = monday.plusDays(i).withTimeAtStartOfDay();
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.DKGRAY);
            cell.setPadding(0, padding, 0, padding);
            cell.setText(days[i].dayOfWeek().getAsShortText(Locale.getDefault()) + "\n" + days[i].getDayOfMonth());
            cell.setClickable(true);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (onDateClickListener != null) {
                        onDateClickListener.onDateClick(days[index]);
                    }
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(today.getDayOfWeek() - DateTimeConstants.MONDAY);
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    private void select(int index) {
        if (selected >= 0) {
            cells[selected].setBackground(null);
            cells[selected].setTextColor(Color.DKGRAY);
            cells[selected].setTypeface(Typeface.DEFAULT);
            cells[selected].setSelected(false);
        }
        selected = index;
        GradientDrawable highlight = new GradientDrawable();
        highlight.setShape(GradientDrawable.RECTANGLE);
        highlight.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                getResources().getDisplayMetrics()));
        highlight.setColor(SELECTED_COLOR);
        cells[index].setBackground(highlight);
        cells[index].setTextColor(Color.WHITE);
        cells[index].setTypeface(Typeface.DEFAULT_BOLD);
        cells[index].setSelected(true);
    }
}
