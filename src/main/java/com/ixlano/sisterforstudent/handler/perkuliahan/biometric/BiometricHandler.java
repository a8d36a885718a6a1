/*
 * Records biometric-authenticated attendance, always as type "7", either online or offline.
 * getBioPresensi posts encrypted JSON to the same attendance endpoint that the QR path uses.
 * offline_store_presensi saves an encrypted row in the local log_presensi table with flag 'false'.
 * checkData_presensi_local loads every unsent row into the list field and hands them to
 * sync_local_presensi as one JSON array. When the upload succeeds, its callback marks each row in
 * list as 'true'. Rows stay 'false' when the upload fails, so a later check sends them again.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan.biometric;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.config.util.GetIpAddress;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.geo.Log_Presensi_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiometricHandler {

    private static final String TAG = BiometricHandler.class.getSimpleName();
    /**
     * Inputs set by the caller: getBioPresensi reads versi, ippublik, lokasi, idruang and isMock,
     * and offline_store_presensi reads lokasi, isMock and timelog.
     */
    public String versi, idruang, lokasi, ippublik, ipakses, streams, json, isMock, timelog;
    public Boolean stsFake;
    private final ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    private final Activity activity;
    private final EncrypDecryptManager encrypDecryptManager;
    private DataHelper dbHelper;
    private SQLiteDatabase db;
    private SQLiteDatabase dbs;
    private Cursor cursor;
    private Location location;
    /**
     * Filled by checkData_presensi_local and read later by the sync callback to know which row ids
     * to mark as sent.
     */
    private List<Log_Presensi_Model> list;
    private String[] stream;

    public BiometricHandler(Activity activity) {

        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrypDecryptManager = new EncrypDecryptManager();
        location = new Location(String.valueOf(activity));
        dbHelper = new DataHelper(activity);
        // Both a readable and a writable handle are opened once here; reads use db and the offline
        // insert uses dbs.
        db = dbHelper.getReadableDatabase();
        dbs = dbHelper.getWritableDatabase();

    }

    public void getBioPresensi() {

        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("versi", versi);
            jsonObject.put("ipakses", new GetIpAddress(activity).getIPAddress(true));
            jsonObject.put("ippublik", ippublik);
            // Unlike PresensiHandler, the location comes from the caller-set lokasi field, not
            // from the session.
            jsonObject.put("lokasi", lokasi);
            jsonObject.put("stsjenisabsensi", "7");
            jsonObject.put("idruang", idruang);
            // isMock is the text "true" or "false" that PresensiMain sets.
            jsonObject.put("stsfake", isMock);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrypDecryptManager.encrypt_value(jsonObject.toString());
        // Strips each literal backslash-"n" pair from the encrypted text, as the other request
        // paths do.
        streams = json.replace("\\n", "");

        Log.e("TAG", "getBioPresensi: " + jsonObject);

        Server.perkulihan().create(ServiceNode.class).getPresensi(new SessionClass(activity).getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {

                    if (response.isSuccessful()) {

                        ResponseModel model = response.body();
                        String data = encrypDecryptManager.decrypt_value(model.getStreams());

                        String messages = new JSONObject(data).getString("messages");

                        builder = AlertDialogManager.showAlertDialog(activity, messages);
                        // The stored attendance location is cleared only when the user confirms a
                        // successful submission.
                        builder.setNegativeButton("Ok", (dialogInterface, i) -> {
                            new SessionClass(activity).clearLocation_attendence();
                            dialogInterface.dismiss();
                        });

                        builder.show();
                        progressDialog.dismiss();
                        progressDialog.dismiss();
                    } else {

                        ResponseBody error_body = response.errorBody();
                        // A non-JSON error body or one without "message" throws, and the catch
                        // below routes it to onFailure.
                        String error_message = new JSONObject(error_body.string()).getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, error_message);
                        // The "Coba Lagi" button only closes the dialog; the caller must call
                        // getBioPresensi again to resend.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {

                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Stores one attendance record locally when there is no connection to send it, and confirms
     * this with a dialog.
     */
    public void offline_store_presensi() {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // timelog must match yyyy-MM-dd HH:mm:ss. If it is null or has another format, parse
            // throws, and the catch skips both the insert and the dialog.
            Date log_date = sdf.parse(timelog);
            // After parsing the full stamp, the same formatter is switched to the date-only
            // pattern, so the date column gets only the yyyy-MM-dd part.
            sdf.applyPattern("yyyy-MM-dd");

            SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date log_time = stf.parse(timelog);
            // Likewise this formatter now yields only the clock part; for a stamp ending
            // "07:30:15" the time value is "07:30:15".
            stf.applyPattern("HH:mm:ss");

            String lokasi_enc = encrypDecryptManager.encrypt_value(lokasi);
            String mock_enc = encrypDecryptManager.encrypt_value(isMock);
            String time_enc = encrypDecryptManager.encrypt_value(stf.format(log_time));
            // Location, mock status, time and type are each stored encrypted, while the date
            // column stays plain text.
            String jenis_enc = encrypDecryptManager.encrypt_value("7");

            lokasi_enc = lokasi_enc.replace("\\n", "");
            mock_enc = mock_enc.replace("\\n", "");
            time_enc = time_enc.replace("\\n", "");
            jenis_enc = jenis_enc.replace("\\n", "");

            // New rows always start with flag 'false', which is what checkData_presensi_local
            // selects.
            String insert = "insert into log_presensi (lokasi, mock, date, time, stsjenis, flag) values (?,?,?,?,?,'false')";
            dbs.execSQL(insert, new Object[]{lokasi_enc, mock_enc, sdf.format(log_date), time_enc, jenis_enc});
            builder = AlertDialogManager.showAlertDialogTitle(activity, "Presensi offline autentikasi biometrik berhasil.", 0, "Data akan dikirim ketika anda kemabil online.");
            builder.setNegativeButton("Ok", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkData_presensi_local() {
        // Selects only rows not yet confirmed by the server.
        String query = "SELECT * FROM log_presensi WHERE flag = 'false'";
        cursor = db.rawQuery(query, null);

        stream = new String[cursor.getCount()];
        list = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                // Each row's encrypted columns are decrypted into a model, and the plain date and
                // id are copied as-is.
                while (!cursor.isAfterLast()) {

                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    String lokasi = cursor.getString(cursor.getColumnIndexOrThrow("lokasi"));
                    String mock = cursor.getString(cursor.getColumnIndexOrThrow("mock"));
                    String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                    String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
                    String stsjenis = cursor.getString(cursor.getColumnIndexOrThrow("stsjenis"));
                    String flag = cursor.getString(cursor.getColumnIndexOrThrow("flag"));

                    Log_Presensi_Model presensi_model = new Log_Presensi_Model();
                    presensi_model.setId(id);
                    presensi_model.setLokasi(new EncrypDecryptManager().decrypt_value(lokasi));
                    presensi_model.setStsfake(new EncrypDecryptManager().decrypt_value(mock));
                    presensi_model.setDateLog(date);
                    presensi_model.setTimelog(new EncrypDecryptManager().decrypt_value(time));
                    presensi_model.setStsjenis(new EncrypDecryptManager().decrypt_value(stsjenis));
                    presensi_model.setFlag(flag);

                    list.add(presensi_model);

                    cursor.moveToNext();
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                for (Log_Presensi_Model model : list) {
                    JSONObject objectJSON = new JSONObject();
                    // Joins the stored date and decrypted time and reparses them, so each timelog
                    // is sent as yyyy-MM-dd HH:mm:ss. One unparseable row throws and aborts the
                    // whole batch, leaving every row unsent.
                    String stamptime = model.getDateLog() + " " + model.getTimelog();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date log_date = sdf.parse(stamptime);
                    String time = sdf.format(log_date);
                    objectJSON.put("lokasi", model.getLokasi());
                    objectJSON.put("stsfake", model.getStsfake());
                    objectJSON.put("timelog", time);
                    objectJSON.put("stsjenis", model.getStsjenis());
                    jsonArray.put(objectJSON);
                }
                // The request body is {"lokasi": [ {lokasi, stsfake, timelog, stsjenis}, ... ]},
                // with one entry per unsent row.
                jsonObject.put("lokasi", jsonArray);

                sync_local_presensi(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Here list was just created and nothing was added, so the logged size is 0.
            Log.e(TAG, "checkData_presensi_local: A" + list.size());
        }
    }

    /**
     * Uploads the batch built by checkData_presensi_local and marks its rows as sent on success.
     */
    private void sync_local_presensi(JSONObject jsonObject) {
        Log.e(TAG, "SAPI >> " + jsonObject.toString());

        // The whole JSON batch is encrypted as one value, then literal backslash-"n" pairs are
        // removed.
        String stamps = new EncrypDecryptManager().encrypt_value(jsonObject.toString());
        stamps = stamps.replace("\\n", "");

        Server.perkulihan().create(ServiceNode.class).getSync_presensi_offline(new SessionClass(activity).getToken(), stamps).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful()) {
                    // Marks every id in list as sent; on a non-success reply or a failure no row
                    // changes, so the same rows are sent again on the next check.
                    for (Log_Presensi_Model model : list) {
                        db = dbHelper.getWritableDatabase();
                        db.execSQL("update log_presensi set flag = 'true' WHERE id ='" + model.getId() + "'");
                    }
                } else {
                    Log.e("TAG", "sqlite update Error");
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                t.printStackTrace();
                Log.e("TAG", "onFailure: " + t.getMessage());

            }
        });

    }
}
