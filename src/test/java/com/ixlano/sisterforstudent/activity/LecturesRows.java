package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Test code of the lectures area: waiting for a list and reading its laid-out rows. */
final class LecturesRows {
    private LecturesRows() {
    }

    /** Waits until the list with this id has an adapter with count rows, and lays it out. */
    static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        until(() -> {
            RecyclerView list = activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
