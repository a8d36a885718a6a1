/*
 * Broadcast receiver that works out, on each broadcast it receives, whether a network is active.
 * It passes that boolean to the listener registered through setConnectionReceiverListener. If no
 * listener is set, broadcasts are ignored. The answer depends on whether ConnectivityManager
 * reports an active network.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

public class CheckConnection extends BroadcastReceiver {
    private AlertDialog.Builder builder;
    public ConnectionReceiverListener connectionReceiverListener;
    private static final String TAG = "CheckConnection";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(connectionReceiverListener != null){
            connectionReceiverListener.onNetworkConnectionChanged(isConnectedOrConnecting(context));
        }

    }

    /**
     * Returns true whenever getActiveNetworkInfo() is non-null. The Wi-Fi and mobile-data checks
     * only decide whether a log line is written, because both branches return true. A null active
     * network gives false.
     */
    private boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (isWifiEnabled(context) || isMobileDataEnabled(context)) {
                Log.e(TAG, "isConnectedOrConnecting: "+"Mobile: " +isMobileDataEnabled(context)+ " - WIFI: "+ isWifiEnabled(context));
                return true;
            }

            return true;
        }
        if (isMobileDataEnabled(context)) {
            isAirplaneModeOn(context);
        }
        return false;
    }

    private boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    private boolean isMobileDataEnabled(Context context) {
        // Reads the "mobile_data" secure setting. It defaults to 0 when the setting is absent, and
        // only the value 1 counts as enabled.
        int state = Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0);
        return (state == 1);
    }

    private static boolean isAirplaneModeOn(Context context) {
        // Any nonzero value means airplane mode is on. A missing setting defaults to 0, which
        // counts as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }




    /**
     * Replaces any earlier listener. Passing null stops the callbacks from onReceive.
     */
    public void setConnectionReceiverListener(ConnectionReceiverListener connectionReceiverListener){
        this.connectionReceiverListener = connectionReceiverListener;
    }

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
