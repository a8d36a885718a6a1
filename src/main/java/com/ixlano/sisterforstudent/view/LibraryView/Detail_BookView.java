/*
 * Returns the book-detail screen's title, author and no-copies TextViews, each found by id on the
 * wrapped Activity when asked for, so each result is null until that layout is set.
 */
package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the title, author and no-copies text on the book-detail screen.
 */
public class Detail_BookView {
    private Activity activity;

    public Detail_BookView(Activity activity) {
        this.activity = activity;
    }

    public TextView getTv_title() {
        return activity.findViewById(R.id.tv_title);
    }

    public TextView getTv_author() {
        return activity.findViewById(R.id.tv_author);
    }

    public TextView getTv_no_data() {
        return activity.findViewById(R.id.tv_no_data);
    }
}
