package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.main.HomeMain;
import com.ixlano.sisterforstudent.view.LoginView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** A3: the scanned text of the login screen's QR scan logs the student in. */
@RunWith(RobolectricTestRunner.class)
public class LoginQrTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void scannedAccessIdOpensHomeAndSavesTheSession() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        new LoginView(login).loginQR("SFS-QR-7F3A91C2");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeMain.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("session_status", false));
        assertEquals("Ayu Lestari", prefs.getString("nama", null));
        assertEquals("201810370311001", server.tokens.get(prefs.getString("token", null)));
    }

    @Test
    public void unknownAccessIdShowsTheServersMessage() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        new LoginView(login).loginQR("SFS-QR-00000000");
        until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return "QR Code tidak dikenali".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(server.tokens.isEmpty());
    }
}
