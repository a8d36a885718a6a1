/*
 * Checks the profile screen: it shows the logged-in student's name, nim, study program and
 * faculty, each link starts the expected activity, and a confirmed logout finishes the screen,
 * starts Login on a cleared task and removes the session token from the stub server.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.face.RekamWajahActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The profile and its links. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * Clicks the view and returns the intent the profile started next; Robolectric hands each
     * started intent out once, so every call must follow exactly one click that starts an
     * activity.
     */
    private static Intent click(Profile profile, int id) {
        profile.findViewById(id).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void showsTheSessionsStudentAndOpensItsPages() {
        Support.login("201810370311001");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("Ayu Lestari", text(profile, R.id.tv_nama_mahasiswa));
        assertEquals("201810370311001", text(profile, R.id.tv_nim_mahasiswa));
        assertEquals("Sistem Informasi", text(profile, R.id.tv_prodi));
        assertEquals("Fakultas Ilmu Komputer", text(profile, R.id.tv_fakultas));

        assertEquals(GantiPassword.class.getName(), click(profile, R.id.label_ganti_password).getComponent().getClassName());
        assertEquals(RekamWajahActivity.class.getName(), click(profile, R.id.label_rekam_wajah).getComponent().getClassName());
        // The terms and privacy links both open WebViewActivity and differ only in the sts extra:
        // "0" for terms, "1" for privacy.
        Intent terms = click(profile, R.id.label_ketentuan_layanan);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("0", terms.getStringExtra("sts"));
        assertEquals("1", click(profile, R.id.label_kebijakan_privasi).getStringExtra("sts"));
    }

    @Test
    public void logoutAfterConfirmationEndsTheSession() throws Exception {
        // The token returned by login is the one later checked to be gone from the server.
        String token = Support.login("201810370311001");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        profile.findViewById(R.id.ll_logout).performClick();
        // The latest dialog is the confirmation opened by the logout click; it is cast to the
        // appcompat AlertDialog to reach its buttons.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirm click run before waiting for the screen to finish.
        shadowOf(Looper.getMainLooper()).idle();
        until(profile::isFinishing);
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // the home screen beneath must not stay reachable with Back
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A missing token shows the logout reached the server and not only the local session.
        assertFalse(server.tokens.containsKey(token));
    }
}
