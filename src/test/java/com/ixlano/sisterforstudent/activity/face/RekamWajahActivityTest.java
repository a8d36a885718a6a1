/*
 * Robolectric tests of the face-photo screen. Its top label shows whether a photo is stored for
 * the student. The capture button starts the camera, and the bitmap it returns shows the save
 * button. Saving uploads the photo, and deleting removes it after a confirmation dialog. The
 * failure tests make a route answer 500 with HTML and expect an error dialog with no progress
 * dialog still showing. When the seed changes, the screen is rebuilt so that it loads the stored
 * photo again.
 */
package com.ixlano.sisterforstudent.activity.face;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The face photo: none stored, a captured one uploaded, then deleted after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class RekamWajahActivityTest {
    /**
     * A seed student who starts with no stored face; the delete test adds one by hand.
     */
    private static final String NIM = "201810370311001";
    private StubServer server;
    private RekamWajahActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(NIM);
        // The screen is built after login so that its first load runs as this student.
        screen = Robolectric.buildActivity(RekamWajahActivity.class).setup().get();
    }

    /**
     * Waits for the top label because the stored-photo state arrives asynchronously.
     */
    private void label(String text) throws Exception {
        until(() -> text.equals(((TextView) screen.findViewById(R.id.textViewLabelAtas)).getText().toString()));
    }

    /**
     * Waits for the latest alert dialog with this exact message, presses the button, and idles so
     * the listener runs. Each new dialog replaces the previous one as the latest, so matching the
     * message keeps the wait on the right dialog.
     */
    private void answer(String message, int button) throws Exception {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The server's faces map, keyed by student nim; each entry holds the photo and its face image
     * id.
     */
    private JsonObject faces() {
        return server.data.getAsJsonObject("account").getAsJsonObject("faces");
    }

    @Test
    public void capturedPhotoIsUploadedShownAsStoredAndDeleted() throws Exception {
        label("Belum ada data wajah yang tersimpan.");
        screen.findViewById(R.id.btn_capture_wajah).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Feeds back the camera result as a 60x80 bitmap under "data", the thumbnail form that
        // ACTION_IMAGE_CAPTURE returns when no output file is given.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
        assertTrue(screen.findViewById(R.id.btn_simpan).isShown());

        screen.findViewById(R.id.btn_simpan).performClick();
        answer("Foto wajah berhasil disimpan", DialogInterface.BUTTON_POSITIVE);
        // After the upload, the server holds a non-empty photo for the student.
        assertFalse(faces().getAsJsonObject(NIM).get("photo").getAsString().isEmpty());
        label("Data wajah telah tersimpan aman.");

        screen.findViewById(R.id.btn_hapus).performClick();
        // Deleting shows two dialogs in turn, the confirmation and then the result, and each must
        // be answered.
        answer("Apakah Anda Yakin Untuk Menghapus Foto ?", DialogInterface.BUTTON_POSITIVE);
        answer("Foto wajah berhasil dihapus", DialogInterface.BUTTON_POSITIVE);
        // Deleting removes the student's whole entry, not only the photo.
        assertFalse(faces().has(NIM));
        label("Belum ada data wajah yang tersimpan.");
    }

    /**
     * Answers the route with status 500 and an HTML body.
     */
    private void unreadable(String path) {
        server.on(path, request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
    }

    /**
     * All three conditions sit in one wait, so they must hold at the same moment: the error
     * message, its dialog showing, and no progress dialog left open.
     */
    private void failureShown() throws Exception {
        until(() -> "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.".equals(message())
                && Support.dialog().isShowing() && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void unreadableUploadReplyClosesTheProgressAndSaysSo() throws Exception {
        label("Belum ada data wajah yang tersimpan.");
        unreadable("login/profil/uploadphotoml");
        screen.findViewById(R.id.btn_capture_wajah).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
        screen.findViewById(R.id.btn_simpan).performClick();
        failureShown();
    }

    @Test
    public void unreadableStoredPhotoOrDeleteReplyClosesTheProgressAndSaysSo() throws Exception {
        label("Belum ada data wajah yang tersimpan.");
        // Seeds a stored face directly on the server, then rebuilds the screen so that its load
        // finds it.
        JsonObject face = new JsonObject();
        face.addProperty("photo", "AAAA");
        face.addProperty("faceimageid", "f1");
        faces().add(NIM, face);
        screen = Robolectric.buildActivity(RekamWajahActivity.class).setup().get();
        label("Data wajah telah tersimpan aman.");
        unreadable("login/profil/deletefoto");
        screen.findViewById(R.id.btn_hapus).performClick();
        answer("Apakah Anda Yakin Untuk Menghapus Foto ?", DialogInterface.BUTTON_POSITIVE);
        failureShown();

        // The error dialog is dismissed with the negative button before the photo route is broken.
        answer("Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.", DialogInterface.BUTTON_NEGATIVE);
        unreadable("login/profil/foto");
        // The rebuilt screen's own load of the stored photo now fails, and it must show the same
        // failure.
        screen = Robolectric.buildActivity(RekamWajahActivity.class).setup().get();
        failureShown();
    }
}
