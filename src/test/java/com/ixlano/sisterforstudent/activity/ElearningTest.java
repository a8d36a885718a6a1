/*
 * Runs the e-learning screens against the stub server. The tests cover the course list, a course's
 * sections with their files and attendance items, a module download, and marking attendance
 * sessions, including empty and unreadable replies. Most tests log in as NIM first. detail and
 * sessions build the detail and attendance screens straight from their extras, skipping the
 * screens before them, and taken counts what the server has stored for the student. Tests that
 * need a special reply register it with on before the request it must answer, and IDLE checks
 * afterwards that no progress dialog is left open.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.ElearningActivity.Elearning;
import com.ixlano.sisterforstudent.activity.ElearningActivity.ElearningAttendance;
import com.ixlano.sisterforstudent.activity.ElearningActivity.ElearningDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ElearningTest {
    /**
     * The student whose e-learning data the stub server holds; taken reads this student's stored
     * sessions.
     */
    private static final String NIM = "201810370311001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * Supplies the same extras a tapped course row sends, so the screen loads course 101 without
     * going through the course list first.
     */
    private static ElearningDetail detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElearningDetail.class)
                .putExtra("id", id).putExtra("matkul", "Pemrograman Mobile").putExtra("kelas", "A").putExtra("detail", "Teori / 2024/2025");
        return Robolectric.buildActivity(ElearningDetail.class, intent).setup().get();
    }

    /**
     * Course 101 and attendance 501 are the ids the first test shows the detail screen passing for
     * its attendance item.
     */
    private static ElearningAttendance sessions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElearningAttendance.class)
                .putExtra("courseid", "101").putExtra("attendanceid", "501");
        return Robolectric.buildActivity(ElearningAttendance.class, intent).setup().get();
    }

    /** Waits for the alert with this text and presses its button. */
    private static void answer(String text) throws InterruptedException {
        until(() -> message().equals(text));
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    /**
     * Counts the sessions stored for NIM, so a test can tell whether a submission reached the
     * server: the refused-twice test expects 1, and a successful marking raises it to 2.
     */
    private int taken() {
        return server.data.getAsJsonObject("lectures").getAsJsonObject("students").getAsJsonObject(NIM).getAsJsonArray("sessions").size();
    }

    @Test
    public void coursesAreListedAndARowOpensItsSectionsFilesAndAttendance() throws Exception {
        Support.login(NIM);
        Elearning elearning = Robolectric.buildActivity(Elearning.class).setup().get();
        // Two courses are expected in this list, and the next lines read rows 0 and 1.
        RecyclerView courses = list(elearning, R.id.rc_elearning, 2);
        assertEquals("Basis Data", text(row(courses, 1), R.id.tv_matkul_elearning));
        assertEquals("Praktikum / 2024/2025", text(row(courses, 1), R.id.tv_detail_elearning));
        // Row 0 is course 101, and its intent must carry that id and the detail string the next
        // screen shows.
        row(courses, 0).performClick();
        Intent intent = shadowOf(elearning).getNextStartedActivity();
        assertEquals(ElearningDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("Teori / 2024/2025", intent.getStringExtra("detail"));

        ElearningDetail detail = Robolectric.buildActivity(ElearningDetail.class, intent).setup().get();
        RecyclerView sections = list(detail, R.id.rc_elearning_detail, 2);
        assertEquals("Pertemuan 1: Pengantar", text(row(sections, 1), R.id.tv_matkul_elearning));
        assertEquals("Pengenalan Android & Java", text(row(sections, 1), R.id.tv_summary_elearning));
        // Each section row holds its own nested lists for files and attendance items, so their
        // rows are reached through the section row rather than through the activity.
        RecyclerView files = row(sections, 1).findViewById(R.id.list_file_elearning);
        assertEquals("Modul 1: Pengantar Android", text(row(files, 0), R.id.textViewDisplayname));
        RecyclerView attendance = row(sections, 0).findViewById(R.id.recycle_attendance);
        row(attendance, 0).findViewById(R.id.textViewDisplayname).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ElearningAttendance.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("courseid"));
        assertEquals("501", open.getStringExtra("attendanceid"));
    }

    @Test
    public void noCoursesLeavesNoProgressDialog() throws Exception {
        Support.login("201810370311002");
        Elearning elearning = Robolectric.buildActivity(Elearning.class).setup().get();
        // This student has no courses, so the adapter is never set; the test only needs the
        // loading dialog to close.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ((RecyclerView) elearning.findViewById(R.id.rc_elearning)).getAdapter());
    }

    @Test
    public void moduleIsDownloadedFromTheServerAndItsEndIsNotified() throws Exception {
        Support.login(NIM);
        ElearningDetail detail = detail("101");
        RecyclerView files = row(list(detail, R.id.rc_elearning_detail, 2), 1).findViewById(R.id.list_file_elearning);
        row(files, 0).findViewById(R.id.imageViewDownload).performClick();

        // The shadow of DownloadManager records enqueued requests, so request 0 is the one this
        // click made. Its URL points at the server's file endpoint with the course id and the file
        // name.
        DownloadManager.Request request = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        assertEquals(BuildConfig.SERVER_URL + "elearning/1.0/course/file?courseid=101&filename=modul-1-pengantar.pdf", url);
        assertTrue(shadowOf(request).getDestination().toString().endsWith("Documents/modul-1-pengantar.pdf"));
        // Fetching the same URL checks that the stub server actually serves a PDF carrying the
        // module title, not just that the URL was built.
        try (InputStream in = new URL(url).openStream()) {
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Modul 1: Pengantar Android) Tj") && pdf.endsWith("%%EOF\n"));
        }

        // No real download runs, so the completion broadcast for id 0 is sent by hand; the screen
        // must answer with a toast and notification 455.
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        until(() -> "Download Selesai .... ".equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager manager = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Download File Selesai", shadowOf(manager).getNotification(455).extras.getString("android.title"));
    }

    @Test
    public void markingASessionShowsTheStudentPresent() throws Exception {
        Support.login(NIM);
        ElearningAttendance attendance = sessions();
        RecyclerView list = list(attendance, R.id.recycleview, 2);
        assertEquals("Hadir 2024-09-02 07:05", text(row(list, 0), R.id.tv_status));
        assertEquals("Belum presensi -", text(row(list, 1), R.id.tv_status));
        // Keeps the current adapter so the wait below can tell when the reload after submitting
        // has installed a new one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 1).findViewById(R.id.btn_presensi).performClick();
        answer("Presensi berhasil disimpan");
        until(() -> list.getAdapter() != before);
        RecyclerView after = list(attendance, R.id.recycleview, 2);
        // Only the start is compared, so the check does not depend on the exact time stored for
        // the new attendance.
        assertTrue(text(row(after, 1), R.id.tv_status).startsWith("Hadir 20"));
        assertEquals(2, taken());
    }

    @Test
    public void markingASessionTwiceIsRefused() throws Exception {
        Support.login(NIM);
        ElearningAttendance attendance = sessions();
        RecyclerView list = list(attendance, R.id.recycleview, 2);
        row(list, 0).findViewById(R.id.btn_presensi).performClick();
        answer("Anda sudah presensi pada sesi ini");
        assertEquals(1, taken());
    }

    /**
     * A 500 reply with an HTML body that the screens cannot read as their JSON answer; the
     * failure-path tests use it.
     */
    private static final StubServer.Reply BROKEN = new StubServer.Reply(500, "text/html", "<html>".getBytes(StandardCharsets.UTF_8));
    /**
     * Looks at every dialog shown so far, so a progress dialog left open by an earlier step also
     * makes this false.
     */
    private static final BooleanSupplier IDLE = () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());

    @Test
    public void courseWithoutSectionsLeavesNoProgressDialog() throws Exception {
        Support.login(NIM);
        // An empty section array makes the detail screen end its load with nothing to list, and
        // the loading dialog must still close.
        server.on("elearning/1.0/course/detail", request -> StubServer.Reply.ok("Detail mata kuliah", new JsonArray()));
        detail("101");
        until(IDLE);
    }

    @Test
    public void anEmptySessionListReplacesTheShownOne() throws Exception {
        Support.login(NIM);
        ElearningAttendance attendance = sessions();
        RecyclerView list = list(attendance, R.id.recycleview, 2);
        // Registered after the first load, so only the reload that follows the marking gets an
        // empty list; the list is then expected to hold no rows.
        server.on("elearning/1.0/course/session", request -> StubServer.Reply.ok("Daftar sesi", new JsonArray()));
        row(list, 1).findViewById(R.id.btn_presensi).performClick();
        answer("Presensi berhasil disimpan");
        list(attendance, R.id.recycleview, 0);
        until(IDLE);
    }

    @Test
    public void anUnreadableSessionListIsShownAsAFailure() throws Exception {
        Support.login(NIM);
        server.on("elearning/1.0/course/session", request -> BROKEN);
        sessions();
        // The unreadable reply must bring the general error alert and leave no progress dialog
        // showing.
        answer("Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
        assertTrue(IDLE.getAsBoolean());
    }

    @Test
    public void anUnreadableSubmitAnswerIsShownAsAFailure() throws Exception {
        Support.login(NIM);
        server.on("elearning/1.0/course/setsession", request -> BROKEN);
        row(list(sessions(), R.id.recycleview, 2), 1).findViewById(R.id.btn_presensi).performClick();
        answer("Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
        assertTrue(IDLE.getAsBoolean());
    }
}
