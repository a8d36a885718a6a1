/*
 * Declares the HTTP calls the app makes to its main backend as a Retrofit interface, so each
 * request is built entirely from the annotations. Almost every call pairs an Authorization header
 * value supplied by the caller with one url-encoded form field named streams that carries the
 * payload. getLogin, getReset_password and getLoginQR send no Authorization header, and the calls
 * without @FormUrlEncoded send no form field at all. Retrofit parses each reply into the declared
 * return type through the converter set up where it is built, while the two print calls return the
 * raw ResponseBody. Paths with a leading slash resolve from the host root; the others resolve
 * under the base URL's path.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.DosenWaliModel;
import com.ixlano.sisterforstudent.model.ListTelegram;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * Retrofit generates the implementation of this interface. Each method returns an unexecuted Call,
 * so nothing is sent until execute() or enqueue() runs it, and a Call runs only once. Every
 * "streams" argument goes out as one url-encoded form field with that wire name, whatever the Java
 * parameter is called.
 */
public interface ServiceNode {


    //========================================= Autentifikasi User ==========================



    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Login"})
    @POST("login")
    Call<ResponseModel> getLogin(@Field("streams") String stream);

    /**
     * With a base URL ending in /api/, getLogin above resolves to /api/login, while this
     * root-relative path resolves to /login/lupapassword, outside /api/. The two share a prefix
     * only when the base URL has no path.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Reset Password"})
    @POST("/login/lupapassword")
    Call<ResponseModel> getReset_password(@Field("streams") String stream);

    @Headers({"Accept: application/json",
            "User-Agent: Android Dosen Wali"})
    @POST("akademik/daftardosenwali")
    Call<DosenWaliModel> getDosenWali(@Header("Authorization") String auth);

    /**
     * The auth string becomes the Authorization header value verbatim, so any scheme prefix must
     * already be part of it when the caller passes it in.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Hasil Studi"})
    @POST("akademik/hasilstudi")
    Call<ResponseModel> getHasilStudi(@Header("Authorization") String auth,@Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Transkrip"})
    @POST("akademik/transkrip")
    Call<ResponseModel> getTranskrip(@Header("Authorization") String auth,@Field("streams") String stream);

    /**
     * Retrofit picks the converter from the declared return type, not from the Accept value, so
     * changing Accept alone does not change how the reply is parsed.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Semua Jadwal"})
    @POST("akademik/jadwal")
    Call<ResponseModel> getSemuaJadwal(@Header("Authorization") String auth,@Field("streams") String stream);

    /**
     * A Call can run only once, so retrying a failed submission needs clone() on the Call or a
     * fresh call from this method with the same stream.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android insertkehadiran"})
    @POST("perkuliahan/insertkehadiran")
    Call<ResponseModel> getPresensi(@Header("Authorization") String auth,@Field("streams") String stream);

    /**
     * This call, getAspekKuisioner, getJawaban and getInputJawaban all send the User-Agent
     * Kuisioner, so only the path tells these four requests apart.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Kuisioner"})
    @POST("akademik/formkuesioner")
    Call<ResponseModel> getKuisioner(@Header("Authorization") String auth,@Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Kuisioner"})
    @POST("akademik/regdaftaraspek")
    Call<ResponseModel> getAspekKuisioner(@Header("Authorization") String auth,@Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Kuisioner"})
    @POST("akademik/regdaftarjawaban")
    Call<ResponseModel> getJawaban(@Header("Authorization") String auth,@Field("streams") String stream);

    /**
     * This path is root-relative, unlike getPresensi's perkuliahan/insertkehadiran. Under a base
     * URL that has a path, the two insert calls therefore land under different prefixes.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: insert kehadiran magang"})
    @POST("/perkuliahan/insertkehadiranmagang")
    Call<ResponseModel> getInsertKehadiranMagang(@Header("Authorization") String auth,@Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Kuisioner"})
    @POST("akademik/finputkuesioner")
    Call<ResponseModel> getInputJawaban(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: synckehadiran kehadiran"})
    @POST("/perkuliahan/synckehadiran")
    Call<ResponseModel> getSync_presensi_offline(@Header("Authorization") String auth,@Field("streams") String stream);


    /**
     * getLogLokasi posts to this same /perkuliahan/inloglokasi path with the same Accept value and
     * the same auth-plus-streams shape. Only the User-Agent differs, and editing one path leaves
     * the other unchanged.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Syncrone from local to server"})
    @POST("/perkuliahan/inloglokasi")
    Call<ResponseModel> getSyncronize(@Header("Authorization") String auth, @Field("streams") String stream);


    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: MBKM Monitoring"})
    @POST("akademik/mbkm_monitoring_proses")
    Call<ResponseModel> getMonitorMbkm(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * The helpdesk calls topic, list, post, kirimjawaban, info and setpuas all carry the version
     * segment 1.0 in their paths, so moving to another version means editing each of those six
     * paths. This one is not form-encoded and sends only the Authorization header.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Get Data Topic"})
    @POST("helpdesk/1.0/ticket/topic")
    Call<ResponseModel> getTopic(@Header("Authorization") String auth);

    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Get Data Aduan"})
    @POST("helpdesk/1.0/ticket/list")
    Call<ResponseModel> getAduan(@Header("Authorization") String auth);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Post Aduan"})
    @POST("helpdesk/1.0/ticket/post")
    Call<ResponseModel> postAduan(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * Posts to the relative path login/kirimfcm, while gantipassword, logout and the Telegram
     * calls use root-relative /login/ paths. The two forms coincide only if the base URL has no
     * path.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Kirim FCM"})
    @POST("login/kirimfcm")
    Call<ResponseModel> getUpdateDevice(@Header("Authorization") String auth, @Field("streams") String stream);


    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Get Notif"})
    @POST("login/notifikasi")
    Call<ResponseModel> getNotif(@Header("Authorization") String auth);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Post Aduan Message"})
    @POST("helpdesk/1.0/ticket/kirimjawaban")
    Call<ResponseModel> kirimJawaban(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * Sends the same User-Agent as postAduan even though it posts to ticket/info, so that header
     * alone cannot tell the two requests apart.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Post Aduan"})
    @POST("helpdesk/1.0/ticket/info")
    Call<ResponseModel> getInfoAduan(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Post Set Aduan Puas"})
    @POST("helpdesk/1.0/ticket/setpuas")
    Call<ResponseModel> setPuasAduan(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = ganti password"})
    @POST("/login/gantipassword")
    Call<ResponseModel> postGantiPass(@Header("Authorization") String auth, @Field("streams") String stream);


    /**
     * The three Telegram calls parse into ListTelegram rather than ResponseModel, so a change to
     * their reply shape belongs in that model.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android cektelegram"})
    @POST("/login/checktelegram")
    Call<ListTelegram> getIDTelegram(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android updatetelegram"})
    @POST("/login/updatetelegram")
    Call<ListTelegram> getUpdateTelegram(@Header("Authorization") String auth,  @Field("streams") String stream);

    /**
     * Its User-Agent uses the same cektelegram wording as getIDTelegram's, but it posts to
     * /login/hapustelegram; only the path separates the two.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = cektelegram"})
    @POST("/login/hapustelegram")
    Call<ListTelegram> getHapusTelegram(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Cek Update"})
    @POST("login/cekupdate")
    Call<ResponseModel> getCekUpdate(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * There is no form body, so the Authorization header is the only value the caller supplies.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Logout"})
    @POST("/login/logout")
    Call<ResponseModel> getLogout(@Header("Authorization") String auth);


    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFS-android-endpoint buat ambil foto data perekaman wajah terakhir "})
    @POST("login/profil/foto")
    Call<ResponseModel> lastPhoto(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * No method in this interface is multipart, so any payload, whatever its content, travels
     * url-encoded inside the streams field.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFS-android-UploadFotoFace"})
    @POST("login/profil/uploadphotoml")
    Call<ResponseModel> uploadPhotoFace(@Header("Authorization") String auth, @Field("streams") String stream);


    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFS-android-endpoint buat delete foto data perekaman wajah terakhir "})
    @POST("login/profil/deletefoto")
    Call<ResponseModel> deletePhoto(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * This call is not form-encoded, so the POST carries only the Authorization header. The
     * rencanastudi calls that follow take their input through streams.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Reg"})
    @POST("rencanastudi/reg")
    Call<ResponseModel> krsReg(@Header("Authorization") String auth);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Get Kelas"})
    @POST("rencanastudi/kelas")
    Call<ResponseModel> getKelas(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Get Matkul"})
    @POST("rencanastudi/matkul")
    Call<ResponseModel> getMatkul(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Entri Kelas KRS"})
    @POST("rencanastudi/entri")
    Call<ResponseModel> entriKelas(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Hapus Kelas KRS"})
    @POST("rencanastudi/hapus")
    Call<ResponseModel> hapusKelas(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Selesai KRS"})
    @POST("rencanastudi/selesai")
    Call<ResponseModel> selesaiKrs(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Batal KRS"})
    @POST("rencanastudi/batal")
    Call<ResponseModel> batalKrs(@Header("Authorization") String auth, @Field("streams") String stream);

    @Headers("Accept: application/pdf")
    @POST("rencanastudi/cetak")
    @Streaming
    Call<ResponseBody> cetakKrs(@Header("Authorization") String auth);

    @Headers({"Accept: application/pdf",
            "User-Agent: Status Merdeka"})
    @POST("rencanastudi/infomerdeka")
    @Streaming
    Call<ResponseModel> statusMerdeka(@Header("Authorization") String auth);

    /**
     * Unlike cetakKrs, this call is form-encoded and sends a streams field besides the
     * Authorization header; its reply is streamed the same way.
     */
    @FormUrlEncoded
    @Headers("Accept: application/pdf")
    @POST("akademik/cetakhasilstudi")
    @Streaming
    Call<ResponseBody> cetakHasilStudi(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: infomagang"})
    @POST("/perkuliahan/infomagang")
    Call<ResponseModel> getInfoMagang(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Log Lokasi"})
    @POST("/perkuliahan/inloglokasi")
    Call<ResponseModel> getLogLokasi(@Header("Authorization") String auth, @Field("streams") String stream);


    @FormUrlEncoded
    @Headers({"Accept: application/pdf",
            "User-Agent: Keyword Merdeka"})
    @POST("rencanastudi/keyword")
    Call<ResponseModel> getKeyword(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * Posts to login/profil/updatephoto, a different path from uploadPhotoFace's uploadphotoml,
     * though both send auth and streams the same way.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Upload Foto"})
    @POST("login/profil/updatephoto")
    Call<ResponseModel> uploadPhoto(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * Reuses the User-Agent of selesaiKrs while posting to akademik/grafik, and sends no form
     * body.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Rencana Studi Selesai KRS"})
    @POST("akademik/grafik")
    Call<ResponseModel> showGrafik(@Header("Authorization") String auth);

    /**
     * This path is root-relative, unlike the other messenger paths. With a base URL that has a
     * path, it resolves outside the prefix those calls share.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Jumlah User"})
    @POST("/messenger/countcontact")
    Call<ResponseModel> getJumlahUser(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Block Teman"})
    @POST("messenger/block/list")
    Call<ResponseModel> getBlockUser(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android UnBlock Teman"})
    @POST("messenger/block/un")
    Call<ResponseModel> setUnblock(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Cari Teman"})
    @POST("messenger/searchuser")
    Call<ResponseModel> getSearchUser(@Header("Authorization") String auth,  @Field("streams") String stream);

    /**
     * getPermission, getPermissionValue and getPermissionUpdate send the same User-Agent and
     * differ only by the final path segment: list, edit or update.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Permission Chat"})
    @POST("messenger/permission/list")
    Call<ResponseModel> getPermission(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Permission Chat"})
    @POST("messenger/permission/edit")
    Call<ResponseModel> getPermissionValue(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Permission Chat"})
    @POST("messenger/permission/update")
    Call<ResponseModel> getPermissionUpdate(@Header("Authorization") String auth,  @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: List Zoom Android TwoWax"})
    @POST("perkuliahan/zoom/list-meeting-kelas")
    Call<ResponseModel> getZoom(@Header("Authorization") String auth,  @Field("streams") String stream);


    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android KehadiranByTanggal"})
    @POST("perkuliahan/kehadiranbytgl")
    Call<ResponseModel> getKehadiranByTanggal(@Header("Authorization") String auth,  @Field("streams") String stream);

    /**
     * Root-relative path with no form body; only the Authorization header is sent.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Cek Kuota"})
    @POST("/login/kuota")
    Call<ResponseModel> cek_kuota(@Header("Authorization") String auth);

    /**
     * Like getLogin, this call sends no Authorization header, only the streams field, and uses a
     * relative path under login.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Login QrCode"})
    @POST("login/loginqrcodesfs")
    Call<ResponseModel> getLoginQR(@Field("streams") String stream);

    /**
     * Root-relative under /perkuliahan, like getInfoMagang and getLogLokasi, rather than relative
     * like getZoom's perkuliahan/ path.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: daftar gedung"})
    @POST("/perkuliahan/geolocation/daftar-gedung")
    Call<ResponseModel> getlistGedung(@Header("Authorization") String auth,  @Field("streams") String stream);
}
