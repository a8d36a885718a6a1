package com.ixlano.sisterforstudent.config.util;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/** A13: push messages shown as notifications, and the messaging token kept by the server. */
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
        service.onNewToken("fcm-token-1");
        JsonObject fcm = server.data.getAsJsonObject("account").getAsJsonObject("fcm");
        until(() -> fcm.has("201810370311001"));
        assertEquals("fcm-token-1", fcm.getAsJsonObject("201810370311001").get("idfcm").getAsString());
    }

    @Test
    public void notificationAndDataMessagesAreShown() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Jadwal", "Kuliah Basis Data pindah ke R.301")));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Jadwal", shadowOf(shown).getContentTitle().toString());
        assertEquals("Kuliah Basis Data pindah ke R.301", shadowOf(shown).getContentText().toString());

        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Tagihan"), null));
        assertEquals("Tagihan", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
