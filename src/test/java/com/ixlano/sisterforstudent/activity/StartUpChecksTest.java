/*
 * Robolectric tests of what Login does at start-up: which permissions it requests, which alert
 * dialogs it shows, and where the update prompt sends the user. setUp starts the stub server and
 * then waits until the remote-config update flag reads true, so Login reads the served config
 * rather than defaults. The first test runs at the served version, where a develop notice appears
 * but no update prompt. The second test overrides the installed versionName so the update prompt
 * appears, and its positive button must open the store page.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.config.util.UpdateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The checks the launcher runs as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class StartUpChecksTest {
    /**
     * Expected text of the update prompt; the first test checks it is absent and the second checks
     * it is present.
     */
    private static final String UPDATE = "Versi terbaru aplikasi telah tersedia, silakan perbarui aplikasi.";

    @Before
    public void setUp() throws Exception {
        Support.server();
        // Without this wait, the update check inside Login could run before the config values are
        // available, and the result of each test would depend on timing.
        until(() -> FirebaseRemoteConfig.getInstance().getBoolean(UpdateHelper.KEY_UPDATE_ENABLE));
    }

    /**
     * Gathers the message of every AlertDialog shown so far, in show order, and skips other
     * dialogs; String.valueOf turns a null message into "null" rather than throwing.
     */
    private static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }

    @Test
    public void startAsksForPermissionsAndShowsTheDevelopNoticeButNoUpdateForTheServedVersion() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // assertArrayEquals compares position by position, so both the order of the four
        // permissions and their count are part of the expectation.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(shownMessages().contains("Aplikasi ini versi Develop yang kemungkinan tidak stabil. Terima Kasih"));
        assertFalse(shownMessages().contains(UPDATE));

        // Only READ_PHONE_STATE is granted, yet a fresh Login then requests nothing, so the whole
        // request depends on that one permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(Robolectric.buildActivity(Login.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void olderInstalledVersionIsPromptedToUpdate() {
        // As the first test shows, granting this permission stops the permission request, so the
        // latest alert dialog can be the update prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Setting versionName to "0.9.0" on the package info Robolectric reports makes the
        // installed app older than the served version, which is what triggers the prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.0";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(UPDATE, String.valueOf(shadowOf(prompt).getMessage()));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the started activity is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixlano.sisterforstudent", store.getDataString());
    }
}
