/*
 * Holds string keys that SessionClass uses both as SharedPreferences entries and as Intent extra
 * names, along with the application id and two integer codes. All members are static, so no
 * instance is needed.
 */
package com.ixlano.sisterforstudent.config.session;

public class Constant {
    public static final String APPLICATION_ID = "com.ixlano.sisterforstudent";
    public static final int REQUEST_CODE_QR_SCAN = 100;
    public static int REQUEST_STORAGE_PERMISSION = 102;
    /**
     * clearLocation_attendence removes only this key; the mock flag and the coordinates stay
     * stored.
     */
    public static final String LOCATION_ATTENDENCE = "lokasi";
    public static final String LOCATION_MOCK = "mock";
    /**
     * Both setLocation_attendence and setMarker_loc_update write this key and LONGITUDE, so the
     * later call wins.
     */
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "long";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_MSG = "msg";
    public static final String TAG_USERNAME = "username";
    public static final String TAG_THNAKADEMIKAKTIF = "thnakademikaktif";
    public static final String TAG_NIM = "nim";
    public static final String TAG_ID = "id";
    public static final String TAG_NAMA = "nama";
    /**
     * The value under this key is stored raw; getToken and getCheckToken add the "Bearer " prefix
     * on read.
     */
    public static final String TAG_TOKEN = "token";
    public static final String TAG_IDPERSONAL = "idpersonal";
    /**
     * saveSession removes this key, so a checkSession straight after it reads null.
     */
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_LEVEL = "level";
    public static final String TAG_ROLE = "role";
    public static final String TAG_IDTELEGRAM = "idtelegram";
    public static final String TAG_FOTO = "foto";
    public static final String TAG_KDROLE = "kdrole";
    public static final String TAG_IDMK = "idmk";
    public static final String TAG_NAMAFAKULTAS = "namafakultas";
    public static final String TAG_NAMAPROGRAMSTUDI = "namaprogramstudi";
    public static final String TAG_STS_SHARING = "stssharing";
}
