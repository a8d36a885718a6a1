/*
 * Robolectric tests of the HomeMain dashboard, each run against a server from Support.server() and
 * logged in as one seeded student. They check the profile header, the two event lists, the day
 * schedule picked from the week calendar, the screen each button and menu tile starts, attendance
 * by room QR, and the retry dialog after a failed event load. Tests that need special data edit
 * server.data before building HomeMain. Screens that a click opens are read back from the
 * activity's shadow and compared by class name.
 */
package com.ixlano.sisterforstudent.main;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.CameraPresensi;
import com.ixlano.sisterforstudent.activity.CekKuota;
import com.ixlano.sisterforstudent.activity.DosenWali;
import com.ixlano.sisterforstudent.activity.ElearningActivity.Elearning;
import com.ixlano.sisterforstudent.activity.EsignatureActivity.ESignature;
import com.ixlano.sisterforstudent.activity.EventActivity.Event;
import com.ixlano.sisterforstudent.activity.HasilStudi;
import com.ixlano.sisterforstudent.activity.Helpdesk;
import com.ixlano.sisterforstudent.activity.Jadwal;
import com.ixlano.sisterforstudent.activity.JadwalZoom;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.Kehadiran;
import com.ixlano.sisterforstudent.activity.Klinik;
import com.ixlano.sisterforstudent.activity.Kuisioner;
import com.ixlano.sisterforstudent.activity.LibraryActivity.Library;
import com.ixlano.sisterforstudent.activity.MonitoringMbkm.MonitoringMbkm;
import com.ixlano.sisterforstudent.activity.Notifikasi;
import com.ixlano.sisterforstudent.activity.PaymentActivity.Payment;
import com.ixlano.sisterforstudent.activity.Presensi.PresensiMain;
import com.ixlano.sisterforstudent.activity.PresensiMagang.PresensiMagang;
import com.ixlano.sisterforstudent.activity.Profile;
import com.ixlano.sisterforstudent.activity.RencanaStudi;
import com.ixlano.sisterforstudent.activity.Statistik;
import com.ixlano.sisterforstudent.activity.Telegram;
import com.ixlano.sisterforstudent.activity.Transkrip;
import com.ixlano.sisterforstudent.activity.WebViewActivity;
import com.ixlano.sisterforstudent.activity.survey.Survey;
import com.ixlano.sisterforstudent.handler.akademik.event.UnejHomeHandler;
import com.ixlano.sisterforstudent.main.chat.ChatMain;
import com.juris.weekencalendar.WeekCalendar;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The Robolectric runner gives the test the Android framework on the JVM, so activities, views,
 * dialogs and the main looper all run in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainTest {
    /**
     * NIM used to log in; it is also the key under which this student's attendance records are
     * read and written in server.data.
     */
    private static final String AYU = "201810370311001";
    /**
     * Each test gets a fresh instance; tests change server.data and, in the retry test, swap an
     * endpoint handler with on(...).
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before login, so every test starts signed in as AYU against it.
        server = Support.server();
        Support.login(AYU);
    }

    /**
     * Clicks a view and returns the class name of the activity it started. Idling the main looper
     * first runs work that the click handler posted. If the click starts nothing,
     * getNextStartedActivity returns null and getComponent throws, which fails the test.
     */
    private static String opened(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void dashboardShowsTheStudentTheTappedDaysClassesAndTheEvents() throws Exception {
        // Joda's withDayOfWeek(1) is the ISO Monday of the current week, formatted like the
        // record's tanggal field, so the record falls on the day cell tapped below.
        String monday = new DateTime().withDayOfWeek(1).toString("yyyy-MM-dd");
        // Seeds one attendance record for AYU in class SI3101-A at 07:10:00. The matching class
        // row later shows that time as "Presensi : 07:10:00".
        server.data.getAsJsonObject("attendance").add("kehadiran", JsonParser.parseString(
                "{\"" + AYU + "\":[{\"idkelas\":\"SI3101-A\",\"tanggal\":\"" + monday + "\",\"jam\":\"07:10:00\"}]}"));
        // setup() drives create, start and resume, so the screen's loads begin here.
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        assertEquals("Ayu Lestari", text(home, R.id.tv_nama));
        assertEquals(AYU, text(home, R.id.tv_nim));
        // Both event lists are expected to fill with three items from the seeded data.
        list(home, R.id.rc_event, 3);
        list(home, R.id.rc_event_ormawa, 3);

        ((WeekCalendar) home.findViewById(R.id.weekCalendar)).getChildAt(0).performClick();
        // Tapping the first day cell reloads this list with that day's classes.
        RecyclerView classes = home.findViewById(R.id.rc_jadwal_sekarang);
        // The adapter can be replaced after the tap, so adapter, row count and course name are
        // checked together and not just one of them.
        until(() -> classes.getAdapter() != null && classes.getChildCount() == 1
                && text(classes.getChildAt(0), R.id.tv_matkul).startsWith("Basis Data"));
        assertEquals("Presensi : 07:10:00", text(classes.getChildAt(0), R.id.tv_kehadiran));
        // Drops the activities started during setup, so the next read returns the one started by
        // the class row.
        shadowOf(home).clearNextStartedActivities();
        classes.getChildAt(0).performClick();
        Intent zoom = shadowOf(home).getNextStartedActivity();
        assertEquals(JadwalZoom.class.getName(), zoom.getComponent().getClassName());
        // The tapped class's id reaches JadwalZoom in the idkelas extra.
        assertEquals("SI3101-A", zoom.getStringExtra("idkelas"));

        ((WeekCalendar) home.findViewById(R.id.weekCalendar)).getChildAt(3).performClick();
        // Day cell 3 is one for which the test expects no classes, so the empty-state text must
        // become visible.
        until(() -> home.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // Each top-level button is checked with opened, which also fails when a click starts
        // nothing.
        assertEquals(PresensiMain.class.getName(), opened(home, home.findViewById(R.id.btn_presensi)));
        assertEquals(ChatMain.class.getName(), opened(home, home.findViewById(R.id.btn_chat)));
        assertEquals(Profile.class.getName(), opened(home, home.findViewById(R.id.btn_profil)));
        assertEquals(Notifikasi.class.getName(), opened(home, home.findViewById(R.id.im_notif)));
        assertEquals(Jadwal.class.getName(), opened(home, home.findViewById(R.id.tv_lihat_jadwal)));
        assertEquals(WebViewActivity.class.getName(), opened(home, home.findViewById(R.id.tv_kalender)));

        // Expected targets of the first seven tiles of rc_menu, by position. The menu has eight
        // tiles, and the eighth opens a sheet instead of an activity.
        Class<?>[] grid = {Statistik.class, Elearning.class, HasilStudi.class, Transkrip.class, Kehadiran.class,
                CekKuota.class, Event.class};
        RecyclerView menu = list(home, R.id.rc_menu, 8);
        for (int i = 0; i < grid.length; i++) {
            assertEquals(grid[i].getName(), opened(home, row(menu, i)));
        }

        // Tile 7 shows a DialogFragment tagged "Constraints" rather than starting an activity.
        row(menu, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Constraints");
        assertTrue(sheet.getDialog().isShowing());
        // All 19 entries of the sheet, in order. The first eight are in rc_menu_more_satu and the
        // rest are in rc_menu_more_dua.
        Class<?>[] more = {Statistik.class, Elearning.class, HasilStudi.class, Transkrip.class, Kehadiran.class,
                CekKuota.class, Event.class, Telegram.class, Kuisioner.class, RencanaStudi.class, Helpdesk.class,
                Payment.class, Library.class, Survey.class, ESignature.class, PresensiMagang.class,
                MonitoringMbkm.class, DosenWali.class, Klinik.class};
        RecyclerView first = sheet.getDialog().findViewById(R.id.rc_menu_more_satu);
        RecyclerView second = sheet.getDialog().findViewById(R.id.rc_menu_more_dua);
        for (int code = 1; code <= more.length; code++) {
            // code counts from 1: code 8 maps to first.getChildAt(7), code 9 to
            // second.getChildAt(0), and code 19 to second.getChildAt(10).
            View tile = code <= 8 ? first.getChildAt(code - 1) : second.getChildAt(code - 9);
            assertEquals(more[code - 1].getName(), opened(home, tile));
        }
    }

    @Test
    public void roomQrFromHomeRecordsTheAttendance() throws Exception {
        // Sets the server's current time so that room R301 matches a scheduled class, and the
        // stored record then names SI3101-A.
        server.data.getAsJsonObject("attendance").addProperty("sekarang", "2024-09-02 08:00");
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        home.findViewById(R.id.im_scan).performClick();
        // The scan button starts CameraPresensi for a result, so the intent is taken from the
        // for-result queue and not from plain starts.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CameraPresensi.class.getName(), camera.getComponent().getClassName());

        Barcode barcode = new Barcode();
        barcode.displayValue = "R301;10.30.1.1";
        // Delivers the camera's result as a successful scan, with the Barcode passed in the
        // "barcode" extra.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("barcode", barcode));
        // Idling lets the result handling show the dialog whose neutral button confirms the
        // attendance.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> message().startsWith("Presensi berhasil"));
        // The new record is read as entry 0 of AYU's list under kehadiran; this test seeded
        // nothing else there.
        JsonObject record = server.data.getAsJsonObject("attendance").getAsJsonObject("kehadiran")
                .getAsJsonArray(AYU).get(0).getAsJsonObject();
        assertEquals("SI3101-A", record.get("idkelas").getAsString());
        // The recorded public address is the one the request arrived from.
        assertEquals("127.0.0.1", record.get("ippublik").getAsString());
    }

    @Test
    public void retryAfterAFailedHomeEventRowReloadsTheScreen() throws Exception {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // Both lists must finish loading before the endpoint is broken, so the error below comes
        // from the reload alone.
        list(home, R.id.rc_event, 3);
        list(home, R.id.rc_event_ormawa, 3);
        // The event endpoint now answers with status 200 but an HTML body, which the event loading
        // cannot read as its data.
        server.on("akademik/event", request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
        // Calls the handler directly to repeat the load on the live screen, without rebuilding the
        // activity.
        new UnejHomeHandler(home).getEvent();
        // The error text must match exactly, including its spacing and line break.
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        shadowOf(home).clearNextStartedActivities();
        // The negative button acts as retry: it finishes this HomeMain and starts a new one.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertEquals(HomeMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomQrWithTheRoomIdAloneRecordsTheAttendance() throws Exception {
        // Same time setup as the full-code test. Here the code carries only the room id, with no
        // ';' part, and attendance must still succeed.
        server.data.getAsJsonObject("attendance").addProperty("sekarang", "2024-09-02 08:00");
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        home.findViewById(R.id.im_scan).performClick();
        Barcode barcode = new Barcode();
        barcode.displayValue = "R301";
        // The camera intent is read from the for-result queue in the same call that delivers the
        // result.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("barcode", barcode));
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> message().startsWith("Presensi berhasil"));
    }
}
