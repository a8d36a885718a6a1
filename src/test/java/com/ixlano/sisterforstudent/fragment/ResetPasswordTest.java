/*
 * Robolectric tests of the forgot-password sheet on Login. ask opens the sheet, enters a nim,
 * submits it, and waits for the alert dialog that answers. A known nim stores a reset request on
 * the server, and confirming the answer finishes Login and starts a new Login. An unknown nim is
 * refused and nothing is stored.
 */
package com.ixlano.sisterforstudent.fragment;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The forgot-password sheet of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        // Granting this permission keeps Login from requesting permissions, so the alert dialogs
        // in these tests are the sheet's own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns the answering alert dialog once its message equals the expected text; the sheet is
     * found by its fragment tag "Constraints".
     */
    private AlertDialog ask(Login login, String nim, String answer) throws Exception {
        login.findViewById(R.id.tv_lupa_password).performClick();
        // Idling commits the DialogFragment's transaction, so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("Constraints")).getDialog();
        ((EditText) sheet.findViewById(R.id.et_nim_mahasiswa)).setText(nim);
        sheet.findViewById(R.id.button_lupa_password).performClick();
        until(() -> answer.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void knownNimStartsAResetAndReloadsLogin() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        AlertDialog answer = ask(login, "201810370311001", "Tautan reset password telah dikirim ke Telegram anda");
        JsonObject reset = server.data.getAsJsonObject("account").getAsJsonObject("lupapassword")
                .getAsJsonObject("201810370311001");
        // The reset request records the client os as "android".
        assertEquals("android", reset.get("os").getAsString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes this Login and starts a new one, which reloads the login screen.
        assertTrue(login.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownNimIsRefused() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ask(login, "209999999999999", "NIM tidak terdaftar");
        // A refused nim leaves no entry in the server's lupapassword data.
        assertFalse(server.data.getAsJsonObject("account").getAsJsonObject("lupapassword").has("209999999999999"));
    }
}
