/*
 * Builds, titles and shows a progress dialog in one call. It is not cancelable, so back presses
 * and outside taps do not close it, and only the caller's dismiss ends it.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogManager {

    /**
     * Returns the dialog already shown; callers dismiss it.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
