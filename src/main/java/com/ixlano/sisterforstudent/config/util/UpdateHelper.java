/*
 * Checks Firebase Remote Config for a different app version and, if one is found, passes the
 * update URL to a listener. The usual call is
 * UpdateHelper.with(context).onUpdateCheck(listener).check(). check() reads the currently
 * activated config values and does not fetch, so fresh values depend on a fetch and activate done
 * beforehand.
 */
package com.ixlano.sisterforstudent.config.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateHelper {
    /**
     * Remote Config parameter names. They are public static and not final.
     */
    public static String KEY_UPDATE_ENABLE = "is_update_sfs_android";
    public static String KEY_UPDATE_VERSION = "version_sfs_android";
    public static String KEY_UPDATE_URL = "update_url_sfs_android";


    public interface  OnUpdateCheckListener{
        void OnUpdateCheckListener(String urlApp);
    }

    private Context context;

    private  OnUpdateCheckListener onUpdateCheckListener;


    public static Builder with(Context context){
        return new Builder(context);
    }

    public UpdateHelper(OnUpdateCheckListener onUpdateCheckListener,Context context){
        this.onUpdateCheckListener = onUpdateCheckListener;
        this.context = context;
    }

    /**
     * Does nothing unless the remote enable flag is true. Any difference between the remote
     * version string and the installed one triggers the callback, not only a higher remote
     * version.
     */
    public void check(){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(KEY_UPDATE_ENABLE)){
            String currentVersion = remoteConfig.getString(KEY_UPDATE_VERSION);
            String appVersion = getAppVersion(context);
            String urlApp = remoteConfig.getString(KEY_UPDATE_URL);
            // For example, installed "1.2.0-beta" becomes "1.2.0". A remote "1.2.0" gives no
            // callback, while a remote "1.1.9" or "1.3.0" calls the listener.
            if(!TextUtils.equals(currentVersion,appVersion)&&onUpdateCheckListener!=null)
             onUpdateCheckListener.OnUpdateCheckListener(urlApp);
        }
    }

    /**
     * Returns "" if the package lookup fails, which then differs from any non-empty remote
     * version.
     */
    private String getAppVersion(Context context){
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
            // The regex removes every ASCII letter and every hyphen, keeping the digits and dots.
            result = result.replaceAll("[a-zA-Z]|-","");

        }catch (PackageManager.NameNotFoundException e){
            Log.e("Constraints",e.getMessage());
        }
        return result;
    }

    /**
     * Collects the context and an optional listener. Without onUpdateCheck, the listener stays
     * null and check() produces no callback.
     */
    public static  class Builder
    {
        private  Context context;
        private OnUpdateCheckListener onUpdateCheckListener;

        public  Builder(Context context){
            this.context = context ;
        }
        public  UpdateHelper build(){

            return new UpdateHelper(onUpdateCheckListener, context);
        }
        /**
         * Builds the helper, runs check() right away, and returns the helper so it can be checked
         * again later.
         */
        public  UpdateHelper check(){
            UpdateHelper updateHelper = build();
            updateHelper.check();
            return updateHelper;
        }
        public Builder onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener){
            this.onUpdateCheckListener=onUpdateCheckListener;
            return this;

        }

    }

}
