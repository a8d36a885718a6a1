package com.ixlano.sisterforstudent.main.chat.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the users picked for a new chat group, and the attendance stored
 * while offline until it is sent.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sisterforstudent.db";
    private static final int DATABASE_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, idpersonal TEXT, nama TEXT, nim TEXT, isChecked TEXT)");
        db.execSQL("CREATE TABLE log_presensi (id INTEGER PRIMARY KEY AUTOINCREMENT, lokasi TEXT, mock TEXT, date TEXT, time TEXT, stsjenis TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS log_presensi");
        onCreate(db);
    }
}
