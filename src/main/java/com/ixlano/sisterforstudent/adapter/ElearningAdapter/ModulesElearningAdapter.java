/*
 * Lists a section's module files, one row each with display name, file name, URL and type. The
 * author is bound but hidden. Tapping a row's download icon queues the file URL with the system
 * DownloadManager, saving it under the public Documents directory, and records the returned
 * download id. The public onComplete receiver, once a caller registers it for download broadcasts,
 * shows a toast or opens the downloads screen, removes the finished id, and posts one notification
 * when no tracked id is left. The click handler and the receiver rely on downloadManager and list,
 * which only the (Context, List) constructor sets up.
 */
package com.ixlano.sisterforstudent.adapter.ElearningAdapter;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.ElearningActivity.ElearningDetail;
import com.ixlano.sisterforstudent.model.ElearningModel.ListModules;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModulesElearningAdapter extends RecyclerView.Adapter<ModulesElearningAdapter.ViewHolder> {
    private Context context;
    private List<ListModules> modelList;

    private DownloadManager downloadManager;
    /**
     * Holds the ids of downloads still awaited. It is cleared on each click, so it contains at
     * most the latest one.
     */
    private ArrayList<Long> list;
    private Uri Download_Uri;
    private long refid;

    /**
     * Leaves downloadManager and list null, so rows built through this constructor cannot start
     * downloads.
     */
    public ModulesElearningAdapter(List<ListModules> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    public ModulesElearningAdapter(Context context, List<ListModules> modelList) {
        this.modelList = modelList;
        this.context = context;

        // Creates the two fields used by the download click and by onComplete.
        list = new ArrayList<>();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Delegates to the (Context, List) constructor with a new empty list. Since nothing replaces
     * modelList afterwards, this adapter shows no rows.
     */
    public ModulesElearningAdapter(ElearningDetail elearningDetail) {
        this(elearningDetail, new ArrayList<>());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_elearning_moduls, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ListModules model = modelList.get(position);
        // Copied into locals for the lambda, so each click downloads the file of the row this
        // holder was last bound to.
        String url = model.getFileurl();
        String filename = model.getFilename();
        viewHolder.textViewdisplayname.setText(model.getDisplayname());
        viewHolder.textViewfilename.setText(model.getFilename());
        viewHolder.textViewfileurl.setText(model.getFileurl());
        viewHolder.textViewfiletype.setText(model.getFiletype());
        viewHolder.textViewauthor.setText(model.getAuthor());
        // The author text is still set, but the row never shows it.
        viewHolder.textViewauthor.setVisibility(View.GONE);

        viewHolder.imageViewDownload.setOnClickListener(view -> {
            Toast.makeText(context, "Download File .... ", Toast.LENGTH_SHORT).show();
            // Earlier ids are forgotten here, so onComplete only waits for the newest download.
            // With taps on A then B, A finishing leaves [B] and posts nothing, and B finishing
            // empties the list and posts the notification.
            list.clear();

            Download_Uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(filename);
            request.setDescription("Downloading");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.allowScanningByMediaScanner();
            // The MIME type is always PDF, whatever file type the row shows.
            request.setMimeType("application/pdf");

            // Only the last path segment of the file name is used for the destination file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, baseFileName(filename));
            // The id returned by enqueue is the value that onComplete later matches against
            // EXTRA_DOWNLOAD_ID.
            refid = downloadManager.enqueue(request);
            list.add(refid);
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * File.getName keeps the text after the last separator, so "docs/a.pdf" becomes "a.pdf". A
     * bare "." or ".." becomes "_" or "__", so the result is never a directory reference.
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    private void alertDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Download Selesai");
        builder.setMessage("File tersimpan pada memory internal, folder: SFS File")
                .setIcon(R.drawable.ic_small_notif_logo)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewDownload;

        private TextView textViewdisplayname, textViewfilename, textViewfileurl, textViewfiletype, textViewauthor;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewdisplayname = itemView.findViewById(R.id.textViewDisplayname);
            textViewfilename = itemView.findViewById(R.id.textViewFilename);
            textViewfileurl = itemView.findViewById(R.id.textViewFileurl);
            textViewfiletype = itemView.findViewById(R.id.textViewFiletype);
            textViewauthor = itemView.findViewById(R.id.textViewAuthor);
            imageViewDownload = itemView.findViewById(R.id.imageViewDownload);

        }
    }

    /**
     * Does nothing until a caller registers it, for example for ACTION_DOWNLOAD_COMPLETE and
     * ACTION_NOTIFICATION_CLICKED.
     */
    public BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // The toast uses the adapter's context, not the context the broadcast delivers.
                Toast.makeText(context, "Download Selesai .... ", Toast.LENGTH_SHORT).show();
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                // Tapping a running download's notification opens the system downloads screen,
                // started as a new task because the broadcast context is not an activity.
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctxt.startActivity(i);
            }

            // The id is -1 when the extra is absent. remove(downloadId) boxes the id to Long, so it
            // removes by value, not by index, and changes nothing if the id is not tracked.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(downloadId);

            // all queued downloads finished: show a single completion notification
            if (list.isEmpty()) {
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String channelName = context.getString(R.string.app_name);
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android.
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for
                // this intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                // The channel id set here must match the channel created below for the
                // notification to show on Android 8 and later.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_small_notif_logo)
                        .setContentTitle("Download File Selesai")
                        .setContentIntent(pendingIntent)
                        .setChannelId("my_channel_01");

                // Notification channels exist only from API 26. Creating the same id again on each
                // completion keeps a single channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    channelManager.createNotificationChannel(notificationChannel);
                }

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 means a new completion notification replaces the previous one
                // instead of stacking.
                manager.notify(455, builder.build());

            }
        }
    };
}
