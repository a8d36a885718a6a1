/*
 * Declares, as a Retrofit service interface, every request the app sends to its back end. Each
 * method is a form-encoded POST to a path relative to the base URL of the Retrofit instance that
 * implements it. Each method's response is converted into its declared model type by that
 * instance's converter. Callers get an implementation from Retrofit.create and then execute or
 * enqueue the returned Call. Apart from getLogin, getLoginQR and getKuota, every request also
 * carries the session token as a field.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.DosenWaliModel;
import com.ixlano.sisterforstudent.model.FcmModel;
import com.ixlano.sisterforstudent.model.GantiPwdModel;
import com.ixlano.sisterforstudent.model.HasilStudiModel.ListHasilStudiMhs;
import com.ixlano.sisterforstudent.model.ListDetailKehadiran;
import com.ixlano.sisterforstudent.model.ListJadwal;
import com.ixlano.sisterforstudent.model.ListKehadiranMhs;
import com.ixlano.sisterforstudent.model.ListKehadiranSkrMhs;
import com.ixlano.sisterforstudent.model.ListKelas;
import com.ixlano.sisterforstudent.model.ListKuota;
import com.ixlano.sisterforstudent.model.ListPilih_Matkul;
import com.ixlano.sisterforstudent.model.ListRencanaStudi;
import com.ixlano.sisterforstudent.model.ListTelegram;
import com.ixlano.sisterforstudent.model.ListTranskripMhs;
import com.ixlano.sisterforstudent.model.NotifikasiModel;
import com.ixlano.sisterforstudent.model.PaymentModel.ListPembayaran;
import com.ixlano.sisterforstudent.model.ResponsePost;
import com.ixlano.sisterforstudent.model.StatistikModel;
import com.ixlano.sisterforstudent.model.TambahKelasModel;
import com.ixlano.sisterforstudent.model.UserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServiceApi {

    //    Login Web
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = login"
    })
    @FormUrlEncoded
    @POST("logintester")
    Call<UserModel> getLogin(@Field("username") String nim, @Field("password") String password);


    /**
     * Sends the student number under the field name nim together with the token. The response is
     * parsed into ListTranskripMhs.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = transkrip"
    })
    @FormUrlEncoded
    @POST("transkrip")
    Call<ListTranskripMhs> gettranskripmhs(@Field("nim") String nim, @Field("token") String token);

    //    Login Web
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = login"
    })
    @FormUrlEncoded
    @POST("loginqrcodesfs")
    Call<UserModel> getLoginQR(@Field("idaccess") String idaccess);

    /**
     * Shares its three fields (isd, token, level) and its User-Agent with getJadwalSkr, so only
     * the path, jadwal here, separates the two requests.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = jadwal"
    })
    @FormUrlEncoded
    @POST("jadwal")
    Call<ListJadwal> getJadwalAll(@Field("isd") String isd, @Field("token") String token, @Field("level") String level);

    /**
     * Has the same fields and header as getJadwalAll but posts to jadwalskr. Both results
     * deserialize into ListJadwal, so one adapter can show either response.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = jadwal"
    })
    @FormUrlEncoded
    @POST("jadwalskr")
    Call<ListJadwal> getJadwalSkr(@Field("isd") String isd, @Field("token") String token, @Field("level") String level);
    //    Kuota Web
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFS Android = kuota"
    })
    @FormUrlEncoded
    @POST("kuota")
    Call<ListKuota> getKuota(@Field("id") String nim);

    //    Posting FCM Web
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Kirimidfcm"
    })
    @FormUrlEncoded
    @POST("Kirimidfcm")
    Call<FcmModel> getPostFcm(@Field("nim") String nim, @Field("token") String token, @Field("idfcm") String idfcm, @Field("versi") String versi, @Field("perangkat") String perangkat, @Field("os") String os);


//    Checkversion
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = cekupdate"
    })
    @FormUrlEncoded
    @POST("cekupdate")
    Call<ResponsePost> checkversion(@Field("token") String token);

    /**
     * Posts to krs_reg with the same three fields as kirim_krs. Only the User-Agent text differs,
     * "get krs_reg" here and "post krs_reg" there, so callers must pick the right method rather
     * than rely on the body.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = get krs_reg"
    })
    @FormUrlEncoded
    @POST("krs_reg")
    Call<ListRencanaStudi> batal_krs(@Field("nim") String nim, @Field("token") String token, @Field("krs") String krs);

    /**
     * Posts to the same krs_reg path but without a krs field. Its User-Agent value ends with a
     * trailing space.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = view krs_reg "
    })
    @FormUrlEncoded
    @POST("krs_reg")
    Call<ListRencanaStudi> getViewKrs(@Field("nim") String nim, @Field("token") String token);

    /**
     * Has the same path, fields and return type as batal_krs. All three arguments are Strings, so
     * swapping nim, token and krs at a call site still compiles.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post krs_reg"
    })
    @FormUrlEncoded
    @POST("krs_reg")
    Call<ListRencanaStudi> kirim_krs(@Field("nim") String nim, @Field("token") String token, @Field("krs") String krs);

    /**
     * The Java parameter ipaakses is sent as the field ipakses. All seven arguments are Strings,
     * so the call-site order alone decides which value lands in which field.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Insertkehadiran_baru"
    })
    @FormUrlEncoded
    @POST("Insertkehadiran_baru")
    Call<ResponsePost> getPresensi(@Field("idpersonal") String idpersonal, @Field("idruang") String idruang, @Field("ipruang") String ipruang, @Field("ipakses") String ipaakses, @Field("token") String token, @Field("ippublik") String ippublik, @Field("versi") String versi);

    /**
     * The tahun argument is sent under the field name thnakademik.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = JadwalKehadiranModel"
    })
    @FormUrlEncoded
    @POST("JadwalKehadiranModel")
    Call<ListKehadiranMhs> getKehadiranMhs(@Field("nim") String nim, @Field("token") String token, @Field("thnakademik") String tahun);


    /**
     * The path is grafik, while the method name and User-Agent say Statistik. The reply is parsed
     * into StatistikModel.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Statistik"
    })
    @FormUrlEncoded
    @POST("grafik")
    Call<StatistikModel> showGrafik(@Field("nim") String nim, @Field("token") String token);

    /**
     * Identifies the record by idkelas plus nim, so both must belong to the same student for the
     * lookup to make sense.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = DetailKehadiran"
    })
    @FormUrlEncoded
    @POST("Detailkehadiran")
    Call<ListDetailKehadiran> getDetailKehadiran(@Field("idkelas") String idkelas, @Field("nim") String nim, @Field("token") String token);

    /**
     * This header uses an "SFL Android" prefix, unlike the "Android" or "SFS Android" labels
     * elsewhere.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL Android = gantipswd"
    })

    @FormUrlEncoded
    @POST("Gantipswd")
    Call<GantiPwdModel> getGantiPassword(@Field("idpersonal") String idpersonal, @Field("pswd_lama") String pswd_lama, @Field("pswd_baru") String pswd_baru, @Field("pswd_konfirmasi") String pswd_konfirmasi, @Field("ipakses") String ipakses, @Field("token") String token);

    /**
     * Removes a course entry using idk and kdmk together with nim, token and idpersonal. Only a
     * generic ResponsePost comes back, so callers refresh the plan by a separate request such as
     * getViewKrs.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = hapuskrs"
    })

    @FormUrlEncoded
    @POST("hapuskrs")
    Call<ResponsePost> getHapusMatkul(@Field("nim") String nim, @Field("idk") String idk, @Field("kdmk") String kdmk, @Field("token") String token, @Field("idpersonal") String idpersonal);

    /**
     * Sends nothing but the token, so the server must work out the student from the token alone.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Dosen Wali"
    })

    @FormUrlEncoded
    @POST("dosenwali")
    Call<DosenWaliModel> getDosenWali(@Field("token") String token);

    /**
     * Shares the User-Agent "cektelegram" with getHapusTelegram, which posts to a different path.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = cektelegram"
    })

    @FormUrlEncoded
    @POST("checktelegram")
    Call<ListTelegram> getIDTelegram(@Field("idtelegram") String idtelegram, @Field("token") String token);

    /**
     * Sends only the token and reuses the checktelegram User-Agent. Like the other Telegram calls,
     * it returns ListTelegram.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = cektelegram"
    })

    @FormUrlEncoded
    @POST("hapustelegram")
    Call<ListTelegram> getHapusTelegram(@Field("token") String token);

    /**
     * Adds a kode field to the idtelegram and token sent by getIDTelegram, and posts to
     * updatetelegram.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = updatetelegram"
    })

    @FormUrlEncoded
    @POST("updatetelegram")
    Call<ListTelegram> getUpdateTelegram(@Field("idtelegram") String idtelegram, @Field("token") String token, @Field("kode") String kode);


    /**
     * Posts to pilihkrs with a kategori field first. The method name differs from getPilihMatkul
     * only by an underscore and case, so check the path before reusing either one.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android =pilihkrs Prodi"
    })

    @FormUrlEncoded
    @POST("pilihkrs")
    Call<ListPilih_Matkul> getPilih_matkul(@Field("kategori") String kategori,@Field("nim") String nim,@Field("token") String token);

    /**
     * Posts to pilihkelas and returns TambahKelasModel. The course is given as idmk and the class
     * as idk, plus stssharing and idpersonal.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = pilihkelas"
    })

    @FormUrlEncoded
    @POST("pilihkelas")
    Call<TambahKelasModel> getPilihMatkul(@Field("nim") String nim,@Field("idk") String idk,@Field("stssharing") String stssharing,@Field("idmk") String idmk,@Field("token") String token,@Field("idpersonal") String idpersonal);

    /**
     * Sends nim and token to the pembayaran path. The result type is the nested ListPembayaran
     * inside PaymentModel.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = pembayaran"
    })

    @FormUrlEncoded
    @POST("pembayaran")
    Call<ListPembayaran> getpembayaran(@Field("nim") String nim, @Field("token") String token);

    /**
     * Puts token before idpersonal in the parameter list. Both are Strings, so a swap at a call
     * site compiles without warning.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Notifikasi"
    })

    @FormUrlEncoded
    @POST("getnotifikasi")
    Call<NotifikasiModel> getNotifikasi(@Field("token") String token, @Field("idpersonal") String idpersonal);

    /**
     * Despite its name, this method posts to listkelaskrs and returns ListKelas, the classes
     * offered for the course given by idmk.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = listkelaskrs"
    })

    @FormUrlEncoded
    @POST("listkelaskrs")
    Call<ListKelas> getDetailMatkul(@Field("idmk") String idmk, @Field("nim") String nim, @Field("token") String token);

    /**
     * Takes the same nim, token and thnakademik as getKehadiranMhs but posts to Kehadiranskr and
     * parses into ListKehadiranSkrMhs.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Kehadiranskr"
    })

    @FormUrlEncoded
    @POST("Kehadiranskr")
    Call<ListKehadiranSkrMhs> getKehadiranskr(@Field("nim") String nim, @Field("token") String token, @Field("thnakademik") String thnakademik);

    /**
     * Sends nim, token and thnakademik and returns the nested ListHasilStudiMhs type inside
     * HasilStudiModel.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = hasilstudi"
    })

    @FormUrlEncoded
    @POST("hasilstudi")
    Call<ListHasilStudiMhs> gethasilstudimhs(@Field("nim") String nim, @Field("token") String token, @Field("thnakademik") String thnakademik);

}
