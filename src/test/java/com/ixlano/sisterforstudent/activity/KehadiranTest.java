/*
 * Robolectric tests drive the attendance screens Kehadiran and DetailKehadiran, both nested in
 * KehadiranActivity, against the stub server. The course list shows each course's counts, and
 * tapping a row starts DetailKehadiran for that class, whose meetings show date, time, room,
 * status and check-in time. A student without classes sees the no-data image and a closed loading
 * dialog. failsOn makes one route answer 500 with an HTML page and checks that the screen reports
 * the generic failure with no progress dialog left showing.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.DetailKehadiran;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.Kehadiran;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KehadiranTest {
    /**
     * Kept so that failsOn can replace a route's reply.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * Joins the hadir, sakit, ijin and alpa counts in that order, so "2101" means 2 present, 1
     * sick, 0 excused, 1 absent.
     */
    private static String counts(View row) {
        return text(row, R.id.tv_hadir) + text(row, R.id.tv_sakit) + text(row, R.id.tv_ijin) + text(row, R.id.tv_alpa);
    }

    @Test
    public void coursesShowTheirCountsAndARowOpensItsMeetings() throws Exception {
        Support.login("201810370311001");
        Kehadiran kehadiran = Robolectric.buildActivity(Kehadiran.class).setup().get();
        RecyclerView courses = list(kehadiran, R.id.rc_kehadiran, 3);
        assertEquals("Basis Data", text(row(courses, 0), R.id.tv_matkul));
        // The first course's four counts add up to the four meetings listed in its detail.
        assertEquals("2101", counts(row(courses, 0)));
        assertEquals("1011", counts(row(courses, 1)));

        row(courses, 0).performClick();
        Intent intent = shadowOf(kehadiran).getNextStartedActivity();
        assertEquals(DetailKehadiran.class.getName(), intent.getComponent().getClassName());
        // DetailKehadiran is built from the intent the row started, so the class chosen in the
        // list reaches it.
        DetailKehadiran detail = Robolectric.buildActivity(DetailKehadiran.class, intent).setup().get();
        RecyclerView meetings = list(detail, R.id.rc_detail_kehadiran, 4);
        assertEquals("Senin, 2024-09-02", text(row(meetings, 0), R.id.tv_tanggal));
        assertEquals("07:00 - 09:30 | Ruang 301 Gedung A", text(row(meetings, 0), R.id.tv_jam));
        assertEquals("Hadir", text(row(meetings, 0), R.id.tv_absen));
        assertEquals("07:04:11", text(row(meetings, 0), R.id.tv_waktu));
        assertEquals("Sakit", text(row(meetings, 1), R.id.tv_absen));
        assertEquals("Alpa", text(row(meetings, 3), R.id.tv_absen));
    }

    @Test
    public void noClassesShowsTheNoDataImage() throws Exception {
        Support.login("201810370311002");
        Kehadiran kehadiran = Robolectric.buildActivity(Kehadiran.class).setup().get();
        until(() -> kehadiran.findViewById(R.id.im_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kehadiran.findViewById(R.id.rc_kehadiran).getVisibility());
        // The latest dialog is the loading dialog, and it must be closed even when the list is
        // empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The path answers 500 with a page that is not JSON; the screen shows the failure and no progress dialog. */
    private void failsOn(String path, Runnable open) throws Exception {
        Support.login("201810370311001");
        // The override is installed before open runs, so the very first request already gets the
        // 500 page.
        server.on(path, request -> new StubServer.Reply(500, "text/html", "<html>".getBytes(StandardCharsets.UTF_8)));
        open.run();
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void anUnreadableCourseListIsShownAsAFailure() throws Exception {
        failsOn("perkuliahan/kehadiran", () -> Robolectric.buildActivity(Kehadiran.class).setup());
    }

    @Test
    public void anUnreadableMeetingListIsShownAsAFailure() throws Exception {
        // DetailKehadiran needs the idkelas extra; here it is built directly, without going
        // through the course list.
        Intent intent = new Intent().putExtra("idkelas", "SI3101-A");
        failsOn("perkuliahan/detailkehadiran", () -> Robolectric.buildActivity(DetailKehadiran.class, intent).setup());
    }
}
