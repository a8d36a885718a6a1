/*
 * Shows a text message in an indefinite Snackbar with an "OKE" action, anchored on the activity's
 * snackbarPosition CoordinatorLayout.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ixlano.sisterforstudent.R;

public class SnackBarManager {

    private Activity activity;
    private CoordinatorLayout coordinatorLayout;

    public SnackBarManager(Activity activity) {
        this.activity = activity;
    }

    public void snackBar_view(String text){
        coordinatorLayout = activity.findViewById(R.id.snackbarPosition);
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed. The listener is empty,
        // but it must not be null because Snackbar only shows the action button when a listener is
        // given. Tapping the action dismisses the bar.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("OKE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // set max lines of snackbar text
        TextView snackBarText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Raises the Snackbar's default two-line limit to seven, so longer messages are not cut
        // off as quickly.
        snackBarText.setMaxLines(7);
        snackbar.show();
    }
}
