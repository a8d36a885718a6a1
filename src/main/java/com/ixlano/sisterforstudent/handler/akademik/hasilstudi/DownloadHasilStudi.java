/*
 * Requests the study-result PDF for one academic year from the server, saves it to the public
 * Downloads folder, then offers to open it. The caller sets token, tahunAkademik and filename
 * before calling download_khs_node. That method shows a progress dialog, sends the encrypted year
 * with the token, and on a successful response copies the body to disk off the main thread. A
 * complete save leads to alertDownload, whose open button calls openAllPDF on the same filename.
 * Every other outcome dismisses the progress dialog and shows an error dialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.hasilstudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadHasilStudi {
    private Activity activity;
    /**
     * One dialog serves a whole download, and each outcome path (failed save, non-2xx reply,
     * network failure) dismisses it.
     */
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    /**
     * Reused across calls, so each put on the same key overwrites the last one and the request
     * carries just the thnakademik entry.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;

    public String token;
    public String tahunAkademik;
    /**
     * Both writeResponseBodyToDisk and openAllPDF build the Downloads path from this name, so it
     * must stay unchanged between the download and the open.
     */
    public String filename;
    public String nama;
    public String nim;

    public String json,  streams;

    public DownloadHasilStudi(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        jsonObject = new JSONObject();
    }

    public void download_khs_node(){
        progressDialog.setTitle("Download File");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        try{
            jsonObject.put("thnakademik", tahunAkademik);

        }catch (JSONException e){
            e.printStackTrace();
        }
        json = jsonObject.toString();

        /*Melakukan Enkripsi Datanya*/
        streams = encrDencrHandler.getEncrypt(json);
        // The Java literal here is a backslash followed by n, so this removes those two-character
        // sequences from the encrypted text, not real line breaks.
        streams = streams.replace("\\n","");

        ServiceNode serviceNode = Server.akademikDownload().create(ServiceNode.class);
        Call<ResponseBody> call = serviceNode.cetakHasilStudi(token, streams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A non-2xx reply is reported as a print failure for a non-active academic year,
                // and no file is written.
                if (response.isSuccessful()){

                    // Retrofit delivers onResponse on the main thread, so the file copy runs in
                    // doInBackground. The dialogs are touched only in onPostExecute, back on the
                    // main thread, which offers the file only when it was saved whole.
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            return writeResponseBodyToDisk(response.body());
                        }

                        @Override
                        protected void onPostExecute(Boolean saved) {
                            progressDialog.dismiss();
                            if (saved) {
                                alertDownload();
                            } else {
                                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                                builder.setNegativeButton("Coba Lagi", null);
                                builder.show();
                            }
                        }
                    }.execute();
                }else {
                    builder = AlertDialogManager.showAlertDialog(activity, "Gagal Cetak, Pilih Tahun Akademik yang Aktif!");
                    builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });

    }

    public void openAllPDF(){
        // This path must match the one writeResponseBodyToDisk wrote, so the same filename has to
        // be in place.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // inside its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri pdfUri = FileProvider.getUriForFile(activity, "com.ixlano.sisterforstudent.fileprovider",file);

        try{
            Intent intentPdfViewer = new Intent(Intent.ACTION_VIEW);
            intentPdfViewer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The viewer gets a content URI rather than a file path, so it needs this grant to
            // read the PDF.
            intentPdfViewer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentPdfViewer.setDataAndType(pdfUri, "application/pdf");
            activity.startActivity(Intent.createChooser(intentPdfViewer, "Buka File PDF"));
        }catch (ActivityNotFoundException e){
            Toast.makeText(activity, "There is no any PDF Viewer",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the body in 4096-byte chunks into Downloads/filename and returns true only if every
     * chunk was written and both streams closed.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();

                inputStream = body.byteStream();
                // FileOutputStream truncates an existing file of the same name, so a repeat
                // download replaces the earlier copy.
                outputStream = new FileOutputStream(pdfFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    // Only the bytes actually read are written. For a 10000-byte body the reads
                    // return 4096, 4096 and 1808, then -1.
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // If a close throws here, that exception replaces the pending return true, and the
                // outer catch returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void alertDownload(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Download Selesai");
        builder.setMessage("Buka file hasil download anda ?\n" +
                    "Jika Tidak file berada di folder download")
                .setIcon(R.drawable.ic_small_notif_logo)
                .setCancelable(false)
                .setPositiveButton("Buka", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        openAllPDF();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
