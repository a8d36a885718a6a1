/*
 * Robolectric tests of the messaging service. A new token is sent to the server and stored for the
 * logged-in student. An incoming message is posted as a notification whether its title and body
 * arrive in the notification payload or in the data map. The service is created with
 * Robolectric.setupService in setUp, and its methods are called directly, as the messaging library
 * would call them.
 */
package com.ixlano.sisterforstudent.config.util;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Push messages shown as notifications, and the messaging token kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private StubServer server;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void newTokenIsStoredForTheLoggedInStudent() throws Exception {
        Support.login("201810370311001");
        // The token is posted to the server asynchronously, so the assertion waits for the
        // student's fcm entry to appear.
        service.onNewToken("fcm-token-1");
        JsonObject fcm = server.data.getAsJsonObject("account").getAsJsonObject("fcm");
        until(() -> fcm.has("201810370311001"));
        assertEquals("fcm-token-1", fcm.getAsJsonObject("201810370311001").get("idfcm").getAsString());
    }

    @Test
    public void notificationAndDataMessagesAreShown() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = new Bundle();
        // Together these gcm.n.* keys make a notification payload, which RemoteMessage exposes
        // through getNotification(); "gcm.n.e" set to "1" marks it as one.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Jadwal");
        bundle.putString("gcm.n.body", "Kuliah Basis Data pindah ke R.301");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Jadwal", shadowOf(shown).getContentTitle().toString());
        assertEquals("Kuliah Basis Data pindah ke R.301", shadowOf(shown).getContentText().toString());

        // Clearing the notifications makes index 0 the notification from the second message.
        manager.cancelAll();
        // This message carries its title and body only in the data map, so this half checks the
        // data-message path.
        service.onMessageReceived(new RemoteMessage.Builder("sisterforstudent@fcm.googleapis.com")
                .addData("title", "Tagihan").addData("body", "Tagihan semester baru terbit").build());
        shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Tagihan", shadowOf(shown).getContentTitle().toString());
        assertEquals("Tagihan semester baru terbit", shadowOf(shown).getContentText().toString());
    }
}
