/*
 * Reads the installed package's versionName through PackageManager for the given context. If the
 * lookup fails, it returns an empty string. The result is stored in versi but is recomputed on
 * every call.
 */
package com.ixlano.sisterforstudent.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionApp {
    private String versi;
    private Context context;

    public VersionApp(Context context){
        this.context = context;
    }

    public String getVersi() {
        String ver = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            // The version name is passed to String.format as the format string with no arguments.
            ver += String.format(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versi=""+ver;
        return versi;
    }
}
