/*
 * Stores a first-launch flag in the private SharedPreferences file "sfl-welcome".
 * isFirstTimeLaunch returns true until setFirstTimeLaunch(false) has been saved. The constructor
 * creates one Editor, which every write reuses.
 */
package com.ixlano.sisterforstudent.config.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPMWelcomeScreen {
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "sfl-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public SPMWelcomeScreen(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();

    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit() writes synchronously, so the calling thread waits for the disk write.
        editor.commit();

    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
