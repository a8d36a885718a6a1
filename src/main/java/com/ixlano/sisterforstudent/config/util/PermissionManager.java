/*
 * Wraps an Activity to ask for runtime permissions. getPermission checks READ_PHONE_STATE alone.
 * If that permission is missing on API 23 or later, it requests phone state, camera, external
 * storage read and fine location together under REQUEST_CODE_PHONE_STATE_READ. The outcome arrives
 * in the activity's onRequestPermissionsResult.
 */
package com.ixlano.sisterforstudent.config.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionManager
{
    public Activity activity;
    public static final int REQUEST_CODE_PHONE_STATE_READ = 1;
    private static final int READ_CAMERA_PERMISSIONS_REQUEST = 2;
    private static final int READ_EXTERNAL_STORAGE_PERMISSIONS = 3;
    private static final int ACCESS_LOCATION_FINE_PERMISSIONS = 4;
    /**
     * Starts at -1 until getPermission runs.
     */
    private int checkedPermission = -1;


    public PermissionManager(Activity activity)
    {
        this.activity = activity;
    }

    public void getPermission()
    {
        checkedPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);


        // Below API 23, permissions are granted at install time, so this path records a grant
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkedPermission != PackageManager.PERMISSION_GRANTED) {
           requestPermission();
        }
        else
        {
            checkedPermission = PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission(){
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PHONE_STATE_READ);
    }
}
