/*
 * Robolectric tests of the attendance screen PresensiMain and its helpers start logged in, with
 * location permission granted and GPS on, and feed positions through the shadow LocationManager.
 * Attendance takes three paths: a QR returned by the scanner shadow, a QR decoded from a picked
 * image in ScanFromFile, and a fingerprint accepted through BiometricPrompt. Each path is
 * confirmed with a dialog button and checked against the records the stub server keeps per NIM.
 * clock sets the server's current time, which decides which class a room matches. Other tests
 * cover GPS off, missing permission, stopping updates, offline storage in log_presensi with a
 * later single send, the log screen, and unreadable answers.
 */
package com.ixlano.sisterforstudent.activity.Presensi;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixlano.sisterforstudent.config.camera.ScanFromFile;
import com.ixlano.sisterforstudent.handler.perkuliahan.biometric.BiometricHandler;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PresensiMainTest {
    static final String NIM = "201810370311001";
    private StubServer server;
    /**
     * Kept so each test can toggle the GPS provider and inject positions into the manager the
     * screen registers with.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(NIM);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // GPS starts enabled; gpsOffAsksToTurnItOnAndClearsTheLocation turns it off again before
        // starting the screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static SharedPreferences prefs() {
        // Reads the application's preferences directly, with no activity, so checks still work
        // after a screen has closed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    private PresensiMain start() {
        return Robolectric.buildActivity(PresensiMain.class).setup().get();
    }

    private void moveTo(double lat, double lng) {
        moveTo(lat, lng, false);
    }

    private void moveTo(double lat, double lng, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // A mocked position is what makes the fingerprint records below carry stsfake true.
        location.setMock(mock);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // simulateLocation delivers the position to registered listeners, and the looper idle then
        // runs any posted work, so preferences and the label are updated when moveTo returns.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clock(String sekarang) {
        // The stub server matches rooms against the timetable at this time: 2024-09-02 08:00 finds
        // Basis Data kelas A in R301, while 2024-09-03 08:00 finds nothing there.
        server.data.getAsJsonObject("attendance").addProperty("sekarang", sekarang);
    }

    private JsonArray recorded() {
        JsonObject kehadiran = server.data.getAsJsonObject("attendance").getAsJsonObject("kehadiran");
        // A NIM with no entry yet gives an empty array, so size() reads 0 instead of failing on a
        // missing key.
        return kehadiran.has(NIM) ? kehadiran.getAsJsonArray(NIM) : new JsonArray();
    }

    @Test
    public void locationFragmentShowsAndStoresThePosition() {
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        // The stored lokasi is longitude then latitude, joined by a comma and a space, while the
        // label and the lat and long keys keep latitude first.
        assertEquals("112.6, -7.92", prefs().getString("lokasi", null));
        assertEquals("false", prefs().getString("mock", null));
        assertEquals("-7.92", prefs().getString("lat", null));
        assertEquals("112.6", prefs().getString("long", null));
        assertEquals("Lokasi anda : -7.92, 112.6", text(main, R.id.tv_lokasi));
    }

    @Test
    public void withoutPermissionTheFragmentAsksForIt() {
        // Denied before start, so the screen must ask; the request code and the first requested
        // permission are checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(34, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }

    @Test
    public void leavingTheScreenStopsFollowingTheGps() {
        Robolectric.buildActivity(PresensiMain.class).setup().pause().stop().destroy();
        // After pause, stop and destroy, no location listener may remain on the shadow manager.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gpsOffAsksToTurnItOnAndClearsTheLocation() {
        // A previous location is stored first, so the test shows that GPS off clears it and that a
        // QR tap afterwards records nothing.
        prefs().edit().putString("lokasi", "112.6, -7.92").commit();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PresensiMain main = start();
        assertEquals("Mohon untuk mengaktifkan GPS", message());
        assertEquals(null, prefs().getString("lokasi", null));
        main.findViewById(R.id.fb_qr_code).performClick();
        assertEquals(0, recorded().size());
    }

    @Test
    public void roomQrRecordsTheAttendance() throws Exception {
        clock("2024-09-02 08:00");
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        // Text the scanner shadow returns on the next scan.
        ShadowGmsBarcodeScanning.scanned = "R301;10.30.1.1";
        main.findViewById(R.id.fb_qr_code).performClick();
        // Idling lets the scan result show its confirmation dialog, whose neutral button, pressed
        // next, sends the attendance.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> message().startsWith("Presensi berhasil"));
        assertEquals("Presensi berhasil : Basis Data kelas A, 2024-09-02 08:00:00", message());
        // The server record must carry class SI3101-A, type 1, the stored lokasi and the
        // requesting IP.
        JsonObject record = recorded().get(0).getAsJsonObject();
        assertEquals("SI3101-A", record.get("idkelas").getAsString());
        assertEquals("1", record.get("stsjenisabsensi").getAsString());
        assertEquals("112.6, -7.92", record.get("lokasi").getAsString());
        assertEquals("127.0.0.1", record.get("ippublik").getAsString());
        // Closing the success dialog with its negative button is expected to clear the stored
        // lokasi.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, prefs().getString("lokasi", null));
    }

    @Test
    public void roomQrWithNoClassNowIsRefused() throws Exception {
        // On this date the stub finds no class for the room, so the refusal text appears and
        // nothing is recorded.
        clock("2024-09-03 08:00");
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        ShadowGmsBarcodeScanning.scanned = "R301;10.30.1.1";
        main.findViewById(R.id.fb_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> message().startsWith("Tidak ada"));
        assertEquals("Tidak ada perkuliahan anda di ruang ini pada waktu ini", message());
        assertEquals(0, recorded().size());
    }

    private File image(String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // With null text an empty 240 by 240 matrix is used, which gives an all-white image
        // holding no code.
        BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set bit becomes a black pixel (0) and a clear bit a white one (0xFFFFFF), one
                // image pixel per matrix position.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // A temporary PNG gives ScanFromFile a real file URI to decode.
        File file = File.createTempFile("ruang", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The file button of the attendance screen opens ScanFromFile, which gets this image picked. */
    private ScanFromFile pick(File file) {
        // Granted before the screen starts, and only for the tests that pick a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        main.findViewById(R.id.file_qr_code).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanFromFile.class.getName(), intent.getComponent().getClassName());
        ScanFromFile scan = Robolectric.buildActivity(ScanFromFile.class, intent).setup().get();
        // ScanFromFile asks for content with ACTION_GET_CONTENT; receiveResult answers that
        // request with the image's file URI, as a picker would.
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scan;
    }

    @Test
    public void qrFromAnImageFileRecordsTheAttendance() throws Exception {
        clock("2024-09-04 14:00");
        // At 2024-09-04 14:00 the same room text matches class SI3105-A instead.
        ScanFromFile scan = pick(image("R301;10.30.1.1"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> message().startsWith("Presensi berhasil"));
        JsonObject record = recorded().get(0).getAsJsonObject();
        assertEquals("SI3105-A", record.get("idkelas").getAsString());
        assertEquals("1", record.get("stsjenisabsensi").getAsString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Closing the result dialog must also finish ScanFromFile.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void imageWithoutQrSaysSo() throws Exception {
        ScanFromFile scan = pick(image(null));
        // A blank image gets this message straight after the pick, and closing it finishes
        // ScanFromFile too.
        assertEquals("QR Code tidak ditemukan pada gambar", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(scan.isFinishing());
    }

    /** Taps the fingerprint button, reports an accepted finger through the prompt's callback, and confirms. */
    private void fingerprintAccepted(PresensiMain main) throws Exception {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        main.findViewById(R.id.fb_bio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // BiometricPrompt has no public way to report success, so the client callback is taken
        // from BiometricViewModel by reflection and given a result built through its hidden
        // constructor, with no crypto object and the biometric type.
        Method callback = BiometricViewModel.class.getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        Constructor<BiometricPrompt.AuthenticationResult> result = BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        ((BiometricPrompt.AuthenticationCallback) callback.invoke(new ViewModelProvider(main).get(BiometricViewModel.class)))
                .onAuthenticationSucceeded(result.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        assertEquals("Autentikasi berhasil", message());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void fingerprintRecordsTheAttendanceWithTheLiveFix() throws Exception {
        // At 10:00 on 2024-09-03 the stub matches class SI3203-B, and the fingerprint record uses
        // type 7.
        clock("2024-09-03 10:00");
        PresensiMain main = start();
        moveTo(-7.92, 112.6, true);
        fingerprintAccepted(main);
        until(() -> message().startsWith("Presensi berhasil"));
        JsonObject record = recorded().get(0).getAsJsonObject();
        assertEquals("SI3203-B", record.get("idkelas").getAsString());
        assertEquals("7", record.get("stsjenisabsensi").getAsString());
        // The fingerprint path sends the location with no space after the comma, unlike the QR
        // path's lokasi, and stsfake carries the mock flag of the position.
        assertEquals("112.6,-7.92", record.get("lokasi").getAsString());
        assertEquals("true", record.get("stsfake").getAsString());
    }

    private static String flags() {
        StringBuilder flags = new StringBuilder();
        // Reads the flag of each stored offline attendance and joins them with spaces;
        // try-with-resources closes the cursor.
        try (Cursor cursor = new DataHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT flag FROM log_presensi", null)) {
            while (cursor.moveToNext()) {
                flags.append(cursor.getString(0)).append(' ');
            }
        }
        return flags.toString().trim();
    }

    @Test
    public void fingerprintOfflineIsStoredAndSentOnceWhenOnline() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is saved and then cleared so the app sees no connection; restoring it
        // later lets the broadcast report the device back online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PresensiMain main = start();
        moveTo(-7.92, 112.6, true);
        fingerprintAccepted(main);
        assertEquals("Data akan dikirim ketika anda kemabil online.", message());
        // While offline, the attendance is kept on the device with flag false, and nothing reaches
        // the server.
        assertEquals("false", flags());
        assertEquals(0, recorded().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The CONNECTIVITY_ACTION broadcast has to lead to the stored entry being sent, which
        // turns its flag to true.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> flags().equals("true"));
        // After the flag flips, a pause and a looper idle give any further delivery time to run,
        // so a record count of 1 shows the entry was sent once.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorded().size());
        JsonObject record = recorded().get(0).getAsJsonObject();
        assertEquals("7", record.get("stsjenisabsensi").getAsString());
        assertEquals("112.6,-7.92", record.get("lokasi").getAsString());
        assertEquals("true", record.get("stsfake").getAsString());
    }

    @Test
    public void logScreenShowsTheAttendanceKeptOnTheDevice() throws Exception {
        PresensiMain main = start();
        main.findViewById(R.id.im_log_offline).performClick();
        MapsActivity log = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With nothing stored, the empty-state text is visible.
        assertEquals(View.VISIBLE, log.findViewById(R.id.tv_no_data).getVisibility());

        BiometricHandler handler = new BiometricHandler(main);
        handler.timelog = "2024-09-03 10:05:00";
        handler.lokasi = "112.6,-7.92";
        handler.isMock = "false";
        // offline_store_presensi stores an entry from the timelog, lokasi and isMock fields set
        // above, and the log screen opened next must list it.
        handler.offline_store_presensi();
        main.findViewById(R.id.im_log_offline).performClick();
        log = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, log.findViewById(R.id.tv_no_data).getVisibility());
        // Each list item joins time, location, and the type and status text with newlines.
        assertEquals("2024-09-03 10:05:00\n112.6,-7.92\nSidik jari - Belum terkirim", ((ListView) log.findViewById(R.id.lv_log_presensi)).getAdapter().getItem(0));
    }

    /** Attendance answered 500 with a page that is not JSON: the failure is shown and no progress dialog stays. */
    private void answeredWithAPage() {
        server.on("perkuliahan/insertkehadiran", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes(StandardCharsets.UTF_8)));
    }

    private static void failureShown() throws Exception {
        // Same generic failure text as MerdekaTest's FAILURE.
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        // A ProgressDialog still showing would mean the failure path left its loading dialog open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void roomQrWithAnUnreadableAnswerShowsTheFailure() throws Exception {
        answeredWithAPage();
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        ShadowGmsBarcodeScanning.scanned = "R301;10.30.1.1";
        main.findViewById(R.id.fb_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        failureShown();
    }

    @Test
    public void fingerprintWithAnUnreadableAnswerShowsTheFailure() throws Exception {
        answeredWithAPage();
        PresensiMain main = start();
        moveTo(-7.92, 112.6);
        fingerprintAccepted(main);
        failureShown();
    }
}
