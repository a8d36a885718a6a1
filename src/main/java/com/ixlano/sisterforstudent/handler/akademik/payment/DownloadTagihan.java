/*
 * Downloads the file returned by cetakTagihan for the token in the public token field, saves it
 * under filename in the public Downloads folder, and offers to open it. download_tagihan_node
 * queues a Retrofit call on the akademikDownload service. On success, a background task copies the
 * response stream to disk, and the main thread then either prompts to open the file or shows a
 * failure alert. openAllPDF, reached from the prompt's Buka button or called directly, hands the
 * saved file to a PDF viewer through the app's FileProvider. token and filename are read from the
 * fields at call time, so they must be set before the calls that use them.
 */
package com.ixlano.sisterforstudent.handler.akademik.payment;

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
import com.ixlano.sisterforstudent.config.api.TagihanApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadTagihan {
    /**
     * token is the request argument, and filename names both the file that is written and the file
     * later opened.
     */
    public String token,
                filename, nama, nim;
    private Activity activity;
    private ProgressDialog progressDialog;

    /**
     * Shared by the failure dialogs and overwritten each time one is built.
     */
    private AlertDialog.Builder builder;

    public DownloadTagihan(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }


    /**
     * Must be called on the main thread; it returns right after queueing, and the progress dialog
     * stays up until the write finishes or the call fails.
     */
    public void download_tagihan_node() {
        progressDialog.setTitle("Download File");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        final TagihanApi getSlip = Server.akademikDownload().create(TagihanApi.class);
        // token is read once here, so changing the field afterwards does not affect this request.
        Call<ResponseBody> call = getSlip.cetakTagihan(this.token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is streamed to disk off the main thread; onPostExecute then runs on
                    // the main thread, where dismissing dialogs and showing the prompt is allowed.
                    // The prompt comes only when the file was saved whole.
                    AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            return writeResponseBodyToDisk(response.body());
                        }

                        @Override
                        protected void onPostExecute(Boolean saved) {
                            progressDialog.dismiss();
                            // setelah selesai
                            if (saved) {
                                alertDownload();
                            } else {
                                builder = AlertDialogManager.showAlertDialog(activity, "Download Failed");
                                // With a null listener the Coba Lagi button just closes the
                                // dialog; no new download starts.
                                builder.setNegativeButton("Coba Lagi", null);
                                builder.show();
                            }
                        }
                    };
                    asyncTask.execute();
                } else {
                    // A non-2xx HTTP status lands here, and nothing is written to disk.
                    builder = AlertDialogManager.showAlertDialog(activity, "Download Failed");
                    builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem " +
                        "\natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

    public void openAllPDF() {
        // Rebuilt from filename at call time, so it points at the saved file only if filename has
        // not changed since the download.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.filename);
        // The authority must match a FileProvider declared for the app; the content URI, together
        // with the read-grant flag below, lets the chosen viewer read the file.
        Uri selectedUri = FileProvider.getUriForFile(activity, "com.ixlano.sisterforstudent.fileprovider", file);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(selectedUri, "application/pdf");
            // The chooser asks for a viewer each time; if no app handles application/pdf,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            activity.startActivity(Intent.createChooser(intent, "Buka File PDF"));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There is no any PDF Viewer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only after every byte is copied and flushed; an empty body yields an empty file
     * and true. An existing file with the same name is truncated and overwritten.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File pdfFile = new File(android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // read reports how many bytes it filled, and only that many are written; for
                // example, a final 1000-byte chunk writes 1000 bytes, not 4096.
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(pdfFile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // If a close here throws, that IOException replaces the pending return true, and
                // the outer catch returns false.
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

    /**
     * The dialog cannot be cancelled, so the user must pick Buka, which opens the file just saved,
     * or Tidak, which leaves it in Downloads.
     */
    private void alertDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Download Selesai");
        builder.setMessage("Buka file hasil download anda ?\nJika Tidak file berada di folder download")
                .setIcon(R.drawable.ic_small_notif_logo)
                .setCancelable(false)
                .setPositiveButton("Buka",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                openAllPDF();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
