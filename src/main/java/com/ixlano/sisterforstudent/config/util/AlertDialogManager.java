/*
 * Builds preconfigured AlertDialog.Builder objects for the app's messages. Each static method
 * makes a new builder from the given context, sets an icon, a title and a message, marks it
 * non-cancelable, and returns it without showing it. The caller adds any buttons and calls show().
 * The beta and debug variants already carry a "Tutup" button that just dismisses the dialog.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixlano.sisterforstudent.R;

public class AlertDialogManager {

    /**
     * Uses the app-name string resource as the title. Because setCancelable(false) blocks
     * dismissal by back press or an outside tap, the caller must add a button or dismiss the
     * dialog in code.
     */
    public static AlertDialog.Builder showAlertDialog(Context context, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_small_notif_logo);
        alert.setTitle(R.string.app_name);
        alert.setMessage(message).setCancelable(false);
       return alert;
    }

    /**
     * Same as showAlertDialog, but with no icon and no title.
     */
    public static AlertDialog.Builder showAlertDialogWithoutTitle(Context context, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message).setCancelable(false);
       return alert;
    }

    /**
     * Fixed title and message. The negative button's listener only calls dismiss(), so this dialog
     * can be closed without any caller-added buttons.
     */
    public static AlertDialog.Builder betaDialog(Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_small_notif_logo);
        alert.setTitle("SFS ");
        alert.setMessage("Aplikasi ini versi BETA yang kemungkinan kurang stabil, mohon untuk keluar dari pengujian SFS BETA jika telah selesai mengikuti pengujian Beta. Terima Kasih").setCancelable(false);
        alert.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alert;
    }

    /**
     * Built like betaDialog, with a different fixed message.
     */
    public static AlertDialog.Builder debugDialog(Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_small_notif_logo);
        alert.setTitle("SFS ");
        alert.setMessage("Aplikasi ini versi Develop yang kemungkinan tidak stabil. Terima Kasih").setCancelable(false);
        alert.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alert;
    }



    /**
     * The type argument picks the icon: 0 gives the biometric icon, 1 the QR code icon, and any
     * other value (for example 2 or -1) the connection-off icon.
     */
    public static AlertDialog.Builder showAlertDialogTitle(Context context, String Title, int type, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (type == 0){
            alert.setIcon(R.drawable.ic_biometric);
        }else if (type == 1){
            alert.setIcon(R.drawable.ic_qr_code_nav);
        }else {
            alert.setIcon(R.drawable.ic_connection_off);
        }
        alert.setTitle(Title);
        alert.setMessage(message).setCancelable(false);
       return alert;
    }
}
