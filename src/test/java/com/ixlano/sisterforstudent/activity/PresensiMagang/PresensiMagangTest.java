/*
 * Drives the internship attendance screen under Robolectric against the stub server: each test
 * logs in a student, builds the activity and waits for its requests to finish before asserting on
 * views, dialog messages or the records the server stored. setUp grants fine location and fixes
 * the GPS last known location, so the position sent with an attendance is predictable. The tests
 * cover the shown placement and a stored record, a student without an internship, releasing
 * location listeners on destroy, a permission granted after the screen opened, and non-JSON 500
 * answers to either request.
 */
package com.ixlano.sisterforstudent.activity.PresensiMagang;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PresensiMagangTest {
    /**
     * Set in setUp before each test; its data tree holds what the app posts and is read back in
     * the asserts.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        // Granted before any activity is built; the permission test below denies it again so that
        // its screen starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Latitude -7.95 and longitude 112.61 become the last known GPS fix; the stored lokasi
        // puts longitude first, so the asserts expect "112.61, -7.95".
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.95);
        location.setLongitude(112.61);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void showsThePlacementAndRecordsInternshipAttendance() throws Exception {
        // This nim has an internship placement in the server data, while 201810370311002 in the
        // next test has none.
        Support.login("201810370311001");
        PresensiMagang magang = Robolectric.buildActivity(PresensiMagang.class).setup().get();
        // An empty supervisor name means the info answer has not been applied yet, so the label
        // asserts wait for it first.
        until(() -> !text(magang, R.id.textViewNamaSpv).isEmpty());
        assertEquals("Nama Mitra : PT Nusantara Data Solusi", text(magang, R.id.textViewNamaMitra));
        assertEquals("Alamat Mitra : Jl. Soekarno Hatta 12, Malang", text(magang, R.id.textViewAlamatMitra));
        assertEquals("No Telp Mitra : 0341-555123", text(magang, R.id.textViewNoTelpMitra));
        assertEquals("Nama SPV : Dr. Citra Wulandari", text(magang, R.id.textViewPembimbing));
        assertEquals("Rudi Hartono", text(magang, R.id.textViewNamaSpv));

        magang.findViewById(R.id.buttonPresensiMagang).performClick();
        until(() -> message().startsWith("Presensi magang berhasil"));
        // New records go under attendance, magang, the nim and kehadiran; get(0) reads the first
        // entry, so the test relies on the student having no earlier record there.
        JsonArray kehadiran = server.data.getAsJsonObject("attendance").getAsJsonObject("magang")
                .getAsJsonObject("201810370311001").getAsJsonArray("kehadiran");
        JsonObject record = kehadiran.get(0).getAsJsonObject();
        assertEquals("112.61, -7.95", record.get("lokasi").getAsString());
        // Both values are stored as strings, so they are compared as strings.
        assertEquals("false", record.get("stsfake").getAsString());
        assertTrue(record.get("perangkat").getAsString().startsWith("Android, "));
    }

    @Test
    public void studentWithoutInternshipIsToldAndTheScreenCloses() throws Exception {
        Support.login("201810370311002");
        PresensiMagang magang = Robolectric.buildActivity(PresensiMagang.class).setup().get();
        until(() -> message().equals("Anda tidak terdaftar pada program magang"));
        // The negative button of the message dialog is what closes the screen for a student with
        // no placement.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(magang.isFinishing());
    }

    /**
     * Same path as in the first test, shared by the later asserts on the stored record.
     */
    private JsonArray kehadiran() {
        return server.data.getAsJsonObject("attendance").getAsJsonObject("magang").getAsJsonObject("201810370311001").getAsJsonArray("kehadiran");
    }

    @Test
    public void leavingTheScreenStopsFollowingTheGps() {
        Support.login("201810370311001");
        // Runs the whole lifecycle to destroy; an empty listener list then shows the activity
        // removed every location listener it registered.
        Robolectric.buildActivity(PresensiMagang.class).setup().pause().stop().destroy();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void permissionGrantedOnTheScreenLetsTheAttendanceBeSent() throws Exception {
        Support.login("201810370311001");
        // Denied only for this test, so the activity is built without location access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PresensiMagang> controller = Robolectric.buildActivity(PresensiMagang.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting first and then calling the result callback with request code 34 mirrors the
        // user allowing the system prompt.
        controller.get().onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work the callback posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        PresensiMagang magang = controller.get();
        until(() -> !text(magang, R.id.textViewNamaSpv).isEmpty());
        magang.findViewById(R.id.buttonPresensiMagang).performClick();
        until(() -> message().startsWith("Presensi magang berhasil"));
        assertEquals("112.61, -7.95", kehadiran().get(0).getAsJsonObject().get("lokasi").getAsString());
    }

    /** A 500 answer with a page that is not JSON. */
    private static final StubServer.Reply BROKEN = new StubServer.Reply(500, "text/html", "<html>".getBytes(StandardCharsets.UTF_8));

    /**
     * Both failure tests expect this same message and also that no progress dialog is still
     * showing once it appears.
     */
    private static void failureShown() throws Exception {
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void anUnreadableInfoAnswerIsShownAsAFailure() throws Exception {
        Support.login("201810370311001");
        // The route is replaced before the activity is built, so its first info request already
        // gets the broken answer.
        server.on("perkuliahan/infomagang", request -> BROKEN);
        Robolectric.buildActivity(PresensiMagang.class).setup();
        failureShown();
    }

    @Test
    public void anUnreadableAttendanceAnswerIsShownAsAFailure() throws Exception {
        Support.login("201810370311001");
        PresensiMagang magang = Robolectric.buildActivity(PresensiMagang.class).setup().get();
        until(() -> !text(magang, R.id.textViewNamaSpv).isEmpty());
        // Replaced only after the info has loaded, so just the attendance post fails.
        server.on("perkuliahan/insertkehadiranmagang", request -> BROKEN);
        magang.findViewById(R.id.buttonPresensiMagang).performClick();
        failureShown();
    }
}
