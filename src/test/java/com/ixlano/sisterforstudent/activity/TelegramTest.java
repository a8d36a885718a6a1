/*
 * Robolectric tests of the Telegram screen against the stub server: requesting a code for an id,
 * checking that code, deleting a registered id, and the failure path when a reply cannot be read.
 * Each test first logs in as a student from the seed. It then drives the screen's buttons and
 * reads the server's data to see what was stored. A successful register or delete ends in a
 * logout, which loggedOut checks. A failed request must show a toast and close every progress
 * dialog, which failureShown checks.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register the Telegram id with a verification code, and delete it. */
@RunWith(RobolectricTestRunner.class)
public class TelegramTest {
    /**
     * Set up before each test; the activity's requests change its data, and the tests read that
     * data back.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * Reads the student's idtelegram on the server; the tests treat "" as no id registered.
     */
    private String idtelegram(String nim) {
        return server.student(nim).get("idtelegram").getAsString();
    }

    /**
     * A successful change logs the student out: the screen finishes, Login is the next activity
     * started, and "token" is removed from "my_shared_preferences". It waits first because the
     * request finishes asynchronously.
     */
    private void loggedOut(Telegram telegram) throws Exception {
        until(telegram::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(telegram).getNextStartedActivity().getComponent().getClassName());
        assertFalse(telegram.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE).contains("token"));
    }

    @Test
    public void codeSentToTheIdRegistersItOnlyWhenItMatches() throws Exception {
        String nim = "201810370311002";
        Support.login(nim);
        Telegram telegram = Robolectric.buildActivity(Telegram.class).setup().get();
        ((EditText) telegram.findViewById(R.id.edit_id)).setText("5550002");
        telegram.findViewById(R.id.bt_cek_telegram).performClick();
        EditText kode = telegram.findViewById(R.id.edit_kd);
        // The code field becomes visible only after the code request has been answered, so typing
        // the code any earlier would race it.
        until(() -> kode.getVisibility() == View.VISIBLE);

        kode.setText("salah");
        telegram.findViewById(R.id.bt_kdtelegram).performClick();
        until(() -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code shows the toast and leaves the id unregistered.
        assertEquals("", idtelegram(nim));

        // The right code is taken from the seed (account.telegram.<nim>.kode), so the test follows
        // whatever code the server issued.
        kode.setText(server.data.getAsJsonObject("account").getAsJsonObject("telegram")
                .getAsJsonObject(nim).get("kode").getAsString());
        telegram.findViewById(R.id.bt_kdtelegram).performClick();
        loggedOut(telegram);
        assertEquals("5550002", idtelegram(nim));
    }

    @Test
    public void registeredIdIsShownAndDeletedAfterConfirmation() throws Exception {
        String nim = "201810370311001";
        Support.login(nim);
        Telegram telegram = Robolectric.buildActivity(Telegram.class).setup().get();
        // Student 001 has an id in the seed, so its id is shown and the delete button applies.
        assertTrue(telegram.findViewById(R.id.tv_idtelegram).isShown());
        telegram.findViewById(R.id.bt_deletetelegram).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm button's listener before the logout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        loggedOut(telegram);
        assertEquals("", idtelegram(nim));
    }

    private Telegram open(String nim) {
        Support.login(nim);
        return Robolectric.buildActivity(Telegram.class).setup().get();
    }

    /**
     * Replaces the route's reply with status 200 and an HTML body the screen cannot read as its
     * reply, so the failure comes from the content, not from the connection.
     */
    private void dropped(String path) {
        server.on(path, request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
    }

    private void requestCode(Telegram telegram) {
        ((EditText) telegram.findViewById(R.id.edit_id)).setText("5550002");
        telegram.findViewById(R.id.bt_cek_telegram).performClick();
    }

    /**
     * Both the toast text and the absence of a showing ProgressDialog are required, so a progress
     * dialog left open after the failure fails the test.
     */
    private void failureShown() throws Exception {
        until(() -> "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void droppedCodeRequestClosesTheProgressAndSaysSo() throws Exception {
        Telegram telegram = open("201810370311002");
        dropped("login/checktelegram");
        requestCode(telegram);
        failureShown();
    }

    @Test
    public void droppedCodeCheckClosesTheProgressAndSaysSo() throws Exception {
        Telegram telegram = open("201810370311002");
        requestCode(telegram);
        EditText kode = telegram.findViewById(R.id.edit_kd);
        until(() -> kode.getVisibility() == View.VISIBLE);
        // The check route is replaced only after the code field appears, so the code request
        // itself still succeeds.
        dropped("login/updatetelegram");
        kode.setText("123456");
        telegram.findViewById(R.id.bt_kdtelegram).performClick();
        failureShown();
    }

    @Test
    public void droppedDeleteClosesTheProgressAndSaysSo() throws Exception {
        Telegram telegram = open("201810370311001");
        dropped("login/hapustelegram");
        telegram.findViewById(R.id.bt_deletetelegram).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        failureShown();
        // Unlike a successful delete, a failed delete leaves the screen open.
        assertFalse(telegram.isFinishing());
    }
}
