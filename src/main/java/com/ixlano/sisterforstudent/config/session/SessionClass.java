/*
 * Keeps the signed-in user's profile, token and attendance location in one private
 * SharedPreferences file. Public fields act as a staging area: callers set them and then call a
 * save method, which writes them. Each getter reads storage again and overwrites its field.
 * checkSession and logout also navigate, so they need an instance built from an Activity; the
 * other constructors leave activity null.
 */
package com.ixlano.sisterforstudent.config.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixlano.sisterforstudent.activity.Login;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.MyFirebaseMessagingService;
import com.ixlano.sisterforstudent.main.HomeMain;

public class SessionClass {
    /**
     * Every constructor opens this same file name, so all instances share one store.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    /**
     * saveSession sets this flag to true; after logout it is stored as false.
     */
    public static final String session_status = "session_status";

    private SharedPreferences sharedPreferences;

    public boolean session; //--------> fungsinya untuk mengecek apakah session sudah aktif atau belum
    /**
     * Set only by isLoggedin(), from whether a token is stored, not from session_status.
     */
    public boolean isLoggedin;
    public String idpersonal;
    public String nim;
    public String nama;
    /**
     * Null when no token is stored, otherwise "Bearer " plus the token.
     */
    public String cektoken;
    public String namafakultas;
    public String namaprogramstudi;
    public String idtelegram;
    public String thnakademikaktif;
    public String kdrole;
    /**
     * Holds the raw token for saveSession and checkTelegram, but getToken overwrites it with the
     * prefixed form.
     */
    public String token;
    public String role;
    public String foto;
    public String lokasi_presensi;
    public String mock_lokasi;
    public String lokasi_lat;
    public String lokasi_long;
    public String username;
    public String password;
    private Context context;
    private Activity activity;
    private Constant constant;
    /**
     * Only checkTelegram uses this field; the other writers make a local editor.
     */
    private SharedPreferences.Editor editor;

    public SessionClass(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        constant = new Constant();
    }
    public SessionClass(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        constant = new Constant();
    }

    /**
     * Leaves activity and context null, so only the preference methods can be used.
     */
    public SessionClass(MyFirebaseMessagingService myFirebaseMessagingService) {
        sharedPreferences = myFirebaseMessagingService.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
    }

    /**
     * Loads every profile field from storage. When the session flag is true, it finishes the
     * current activity and opens HomeMain with the fields as extras. The returned flag tells the
     * caller whether that switch happened.
     */
    public boolean checkSession() {

        sharedPreferences = activity.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedPreferences.getBoolean(session_status, false);
        // Missing keys default to null here, while the getters below default to "".
        idpersonal = sharedPreferences.getString(Constant.TAG_IDPERSONAL, null);
        username = sharedPreferences.getString(Constant.TAG_USERNAME, null);
        password = sharedPreferences.getString(Constant.TAG_PASSWORD, null);
        nim = sharedPreferences.getString(Constant.TAG_NIM, null);
        nama = sharedPreferences.getString(Constant.TAG_NAMA, null);
        namafakultas = sharedPreferences.getString(Constant.TAG_NAMAFAKULTAS, null);
        namaprogramstudi = sharedPreferences.getString(Constant.TAG_NAMAPROGRAMSTUDI, null);
        idtelegram = sharedPreferences.getString(Constant.TAG_IDTELEGRAM, null);
        thnakademikaktif = sharedPreferences.getString(Constant.TAG_THNAKADEMIKAKTIF, null);
        kdrole = sharedPreferences.getString(Constant.TAG_KDROLE, null);
        role = sharedPreferences.getString(Constant.TAG_ROLE, null);
        token = sharedPreferences.getString(Constant.TAG_TOKEN, null);
        foto = sharedPreferences.getString(Constant.TAG_FOTO, null);

        if (session == true) {
            Intent intent = new Intent(activity, HomeMain.class);
            intent.putExtra(Constant.TAG_IDPERSONAL, idpersonal);
            intent.putExtra(Constant.TAG_USERNAME, username);
            intent.putExtra(Constant.TAG_PASSWORD, password);
            intent.putExtra(Constant.TAG_NIM, nim);
            intent.putExtra(Constant.TAG_NAMA, nama);
            intent.putExtra(Constant.TAG_NAMAFAKULTAS, namafakultas);
            intent.putExtra(Constant.TAG_NAMAPROGRAMSTUDI, namaprogramstudi);
            intent.putExtra(Constant.TAG_IDTELEGRAM, idtelegram);
            intent.putExtra(Constant.TAG_THNAKADEMIKAKTIF, thnakademikaktif);
            intent.putExtra(Constant.TAG_KDROLE, kdrole);
            intent.putExtra(Constant.TAG_ROLE, role);
            intent.putExtra(Constant.TAG_TOKEN, token);
            intent.putExtra(Constant.TAG_FOTO, foto);
            activity.finish();
            activity.startActivity(intent);
        }
        return session;
    }

    /**
     * Writes every staged profile field and sets the session flag. Android treats putString with
     * null as a remove, so a field left null deletes its key.
     */
    public void saveSession() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(session_status, true);
        editor.putString(Constant.TAG_IDPERSONAL, idpersonal);
        editor.putString(Constant.TAG_USERNAME, username);
        // the password is not kept: the saved token carries the session
        editor.remove(Constant.TAG_PASSWORD);
        editor.putString(Constant.TAG_NIM, nim);
        editor.putString(Constant.TAG_NAMA, nama);
        editor.putString(Constant.TAG_NAMAFAKULTAS, namafakultas);
        editor.putString(Constant.TAG_NAMAPROGRAMSTUDI, namaprogramstudi);
        editor.putString(Constant.TAG_IDTELEGRAM, idtelegram);
        editor.putString(Constant.TAG_THNAKADEMIKAKTIF, thnakademikaktif);
        editor.putString(Constant.TAG_KDROLE, kdrole);
        editor.putString(Constant.TAG_ROLE, role);
        editor.putString(Constant.TAG_TOKEN, token);
        editor.putString(Constant.TAG_FOTO, foto);
        // commit writes synchronously, so the data is stored before this method returns.
        editor.commit();

    }

    public void setLocation_attendence() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.LOCATION_ATTENDENCE, lokasi_presensi);
        editor.putString(Constant.LOCATION_MOCK, mock_lokasi);
        editor.putString(Constant.LATITUDE, lokasi_lat);
        editor.putString(Constant.LONGITUDE, lokasi_long);
        editor.commit();
    }
    /**
     * Writes only the coordinates and leaves the presence and mock entries as they were.
     */
    public void setMarker_loc_update() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.LATITUDE, lokasi_lat);
        editor.putString(Constant.LONGITUDE, lokasi_long);
        editor.commit();
    }

    /**
     * Because only the presence entry is removed, getLokasi_lat and getLokasi_long still return
     * the last saved coordinates.
     */
    public void clearLocation_attendence() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Constant.LOCATION_ATTENDENCE);
        editor.commit();
    }

    public String getNim() {
        nim = sharedPreferences.getString(Constant.TAG_NIM, "");
        return nim;
    }

    /**
     * A stored token "abc" gives "Bearer abc"; an empty or missing token gives null rather than a
     * bare prefix.
     */
    public String getCheckToken() {
        if (!sharedPreferences.getString(Constant.TAG_TOKEN, "").isEmpty()) {
            cektoken = "Bearer " + sharedPreferences.getString(Constant.TAG_TOKEN, "");
        } else {
            cektoken = null;
        }
        return cektoken;
    }

    public String getNama() {
        nama = sharedPreferences.getString(Constant.TAG_NAMA, "");
        return nama;
    }

    public String getNamafakultas() {
        namafakultas = sharedPreferences.getString(Constant.TAG_NAMAFAKULTAS, "");
        return namafakultas;
    }
    public String getNamaprogramstudi() {
        namaprogramstudi = sharedPreferences.getString(Constant.TAG_NAMAPROGRAMSTUDI, "");
        return namaprogramstudi;
    }
    public String getFoto() {
        foto = sharedPreferences.getString(Constant.TAG_FOTO, "");
        return foto;
    }

    public void updateFoto() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.TAG_FOTO, foto);
        editor.commit();
    }

    /**
     * Always adds the prefix, so with no token stored this returns "Bearer " with a trailing
     * space.
     */
    public String getToken() {
        token = "Bearer " + sharedPreferences.getString(Constant.TAG_TOKEN, "");
        return token;
    }

    /**
     * Stores the token field as it stands without touching the session flag. Set the raw token
     * first: a value taken from getToken already has the prefix, and reading it back would add a
     * second one.
     */
    public void checkTelegram() {
        editor = sharedPreferences.edit();
        editor.putString(Constant.TAG_TOKEN, token);
        editor.commit();
    }

    public String getThnakademikaktif() {
        thnakademikaktif = sharedPreferences.getString(Constant.TAG_THNAKADEMIKAKTIF, "");
        return thnakademikaktif;
    }

    public boolean isSession() {
        session = sharedPreferences.getBoolean(session_status, false);
        return session;
    }

    /**
     * Can be true while isSession is false, for example after checkTelegram stores a token without
     * saveSession.
     */
    public boolean isLoggedin() {
        isLoggedin = !sharedPreferences.getString(Constant.TAG_TOKEN, "").isEmpty();
        return isLoggedin;
    }

    public String getLocation_attendence() {
        lokasi_presensi = sharedPreferences.getString(Constant.LOCATION_ATTENDENCE, "");
        return lokasi_presensi;
    }
    /**
     * Returns the stored string and not a boolean, and gives "" when nothing is saved.
     */
    public String isMock_location() {
        mock_lokasi = sharedPreferences.getString(Constant.LOCATION_MOCK, "");
        return mock_lokasi;
    }

    public String getLokasi_lat() {
        lokasi_lat = sharedPreferences.getString(Constant.LATITUDE, "");
        return lokasi_lat;
    }

    public String getLokasi_long() {
        lokasi_long = sharedPreferences.getString(Constant.LONGITUDE, "");
        return lokasi_long;
    }

    /**
     * Android applies clear first on commit, whatever the call order, so the file ends up holding
     * only session_status=false; the name key is removed.
     */
    public void logout() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(session_status, false);
        editor.putString(Constant.TAG_NAMA, null);
        editor.clear();
        editor.commit();
        Server.closeSocket();
        Intent intent = new Intent(activity, Login.class);
        // NEW_TASK with CLEAR_TASK makes Login the only activity in a fresh task, so Back cannot
        // return to screens of the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);

    }
}
