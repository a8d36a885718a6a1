/*
 * Firebase calls the two entry points on its own. onMessageReceived builds and posts a local
 * notification that opens Login when tapped. onNewToken packs the new token with app version,
 * device and OS into JSON, encrypts it like the other handlers' streams and sends it to the
 * authentication module under the session's token. The server's reply is not used.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.Login;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a pushed message as a notification and sends a new messaging token to the server. It has
 * no Activity, so it never calls SessionClass.checkSession() or logout().
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The same id names the channel when it is created and when a notification is built; on
     * Android 8 and later a notification must name an existing channel.
     */
    private static final String CHANNEL_ID = "sisterforstudent";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data payload is read first; if a notification payload is present, its title and body
        // replace both values, even when they are null.
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel is created on every message, and creating
        // it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with the same Intent gives every notification the same PendingIntent;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_small_notif_logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The current time truncated to an int gives each notification its own id, so a new one
        // does not replace an earlier one; two posted within the same millisecond would share an
        // id.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Sends the token only while a student is logged in; the server keeps it for that student.
     */
    @Override
    public void onNewToken(String token) {
        SessionClass sessionClass = new SessionClass(this);
        // An empty NIM means no student is logged in, so the token is dropped rather than sent
        // without a session.
        if (sessionClass.getNim().isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idfcm", token);
            jsonObject.put("versi", new VersionApp(this).getVersi());
            // Brand and model are joined with a hyphen, and the OS is sent as "android " plus the
            // release string.
            jsonObject.put("perangkat", Build.BRAND + "-" + Build.MODEL);
            jsonObject.put("os", "android " + Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String streams = EncrypDecryptManager.encrypt_value(jsonObject.toString()).replace("\\n", "");
        Server.autentikasi().create(ServiceNode.class).getUpdateDevice(sessionClass.getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    // Nothing is shown on success; a service has no screen for a reply.
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
