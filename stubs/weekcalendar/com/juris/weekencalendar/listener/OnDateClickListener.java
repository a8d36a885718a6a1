// Stand-in for the week calendar library's OnDateClickListener, written for this project: told which day was tapped.
package com.juris.weekencalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    /** The tapped day at the start of that day, in the device's time zone. */
    void onDateClick(DateTime dateTime);
}
