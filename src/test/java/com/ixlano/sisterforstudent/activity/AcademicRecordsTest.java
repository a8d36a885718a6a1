/*
 * Drives the statistics, transcript, schedule and advisor-history activities against StubServer
 * after saving a student session, then checks what each screen shows. Every test starts a fresh
 * server and logs in before building its activity, because the activities send the saved session's
 * data with their requests. Answers are handled on the main looper, so each check first waits with
 * until() or list() before reading views. Two tests replace a single route with server.on() to
 * feed an answer in newest-first order and an answer without data.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Statistics, transcript, schedule and advisor history against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AcademicRecordsTest {
    /**
     * NIM of the seeded student whose records supply every expected value below.
     */
    private static final String AYU = "201810370311001";
    private StubServer server;

    /**
     * Runs before each test, so the server is up and the session is saved before any activity
     * starts.
     */
    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(AYU);
    }

    @Test
    public void statisticsChartTheServedSemesters() throws Exception {
        Statistik statistik = Robolectric.buildActivity(Statistik.class).setup().get();
        LineChart lines = statistik.findViewById(R.id.ipk_chart);
        BarChart bars = statistik.findViewById(R.id.sks_chart);
        // Charts stay empty until the server's answer is handled on the main looper, so the test
        // waits for the bar data before reading either chart.
        until(() -> bars.getData() != null);

        LineData data = lines.getData();
        // The x labels are academic years in ascending order; data set 0 holds the cumulative IPK
        // series and data set 1 the semester IP series.
        assertEquals(Arrays.asList("20222", "20231", "20232", "20241"), data.getXVals());
        assertEquals("IPK Semester", data.getDataSetByIndex(0).getLabel());
        assertEquals(Arrays.asList(3.56f, 3.34f, 3.4f, 3.44f), values(data.getDataSetByIndex(0)));
        assertEquals("IP Semester", data.getDataSetByIndex(1).getLabel());
        assertEquals(Arrays.asList(3.56f, 3.13f, 3.5f, 3.56f), values(data.getDataSetByIndex(1)));
        BarDataSet sks = bars.getData().getDataSetByIndex(0);
        List<Float> loads = new ArrayList<>();
        for (int i = 0; i < sks.getEntryCount(); i++) {
            loads.add(sks.getEntryForIndex(i).getVal());
        }
        assertEquals(Arrays.asList(8f, 8f, 9f, 8f), loads);
    }

    @Test
    public void transcriptListsEveryCourseAndTheSearchNarrowsIt() throws Exception {
        Transkrip transkrip = Robolectric.buildActivity(Transkrip.class).setup().get();
        // Waits until the adapter holds all 12 courses, and only then reads the header texts.
        RecyclerView list = list(transkrip, R.id.recycle_hasilstudi, 12);
        assertEquals("IPK : 3.44", text(transkrip, R.id.tv_ipk));
        assertEquals("SKS : 33", text(transkrip, R.id.tv_sks_transkrip));
        assertEquals("SKS Total MBKM : 4", text(transkrip, R.id.tv_skstotal));
        // row() lays the list out first, because a RecyclerView creates its view holders only
        // during layout.
        assertEquals("SI201 | 3 SKS", text(row(list, 0), R.id.tv_kodematkul));
        assertEquals(2, ((RecyclerView) transkrip.findViewById(R.id.rc_keterangan)).getAdapter().getItemCount());

        ((EditText) transkrip.findViewById(R.id.search_makul)).setText("SISTEM");
        // Typing into the search field filters at once, with no wait on the looper; "SISTEM"
        // matches 3 of the 12 courses.
        assertEquals(3, list.getAdapter().getItemCount());
        View close = transkrip.findViewById(R.id.im_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Pressing the close icon clears the search, and the list returns to all 12 rows.
        close.performClick();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void scheduleListsTheClassesOfTheActiveYear() throws Exception {
        Jadwal jadwal = Robolectric.buildActivity(Jadwal.class).setup().get();
        // Waits for 3 schedule rows, then lays out row 0 and checks its day, course and room.
        View row = row(list(jadwal, R.id.rc_jadwal, 3), 0);
        assertEquals("Senin", text(row, R.id.tv_hari));
        assertEquals("Kecerdasan Bisnis", text(row, R.id.tv_matkul));
        assertEquals("R 3.01 - Gedung Ilmu Komputer", text(row, R.id.tv_ruang));
    }

    @Test
    public void advisorHistoryShowsEverySemester() throws Exception {
        DosenWali dosenWali = Robolectric.buildActivity(DosenWali.class).setup().get();
        View row = row(list(dosenWali, R.id.rc_dosen_wali, 4), 0);
        assertEquals("2022/2023 Genap", text(row, R.id.tv_tahun_akademik));
        assertEquals("Dr. Citra Wulandari", text(row, R.id.tv_nama_dosen));
    }

    /**
     * Reads a line data set's values in index order so they can be compared with a plain list.
     */
    private static List<Float> values(ILineDataSet set) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getVal());
        }
        return values;
    }

    @Test
    public void statisticsKeepEachValueUnderItsYearWhenTheServerSendsNewestFirst() throws Exception {
        // Replaces the chart route with two years sent newest first, to check that the screen
        // orders the years and moves every series along with them.
        server.on("akademik/grafik", request -> StubServer.Reply.ok("Statistik", JsonParser.parseString(
                "{\"thnakademik\":[\"20241\",\"20232\"],\"ipsemester\":[\"3.56\",\"3.5\"],"
                        + "\"ipksemester\":[\"3.44\",\"3.4\"],\"bebansemester\":[8,9]}")));
        Statistik statistik = Robolectric.buildActivity(Statistik.class).setup().get();
        BarChart bars = statistik.findViewById(R.id.sks_chart);
        until(() -> bars.getData() != null);
        LineData data = ((LineChart) statistik.findViewById(R.id.ipk_chart)).getData();
        // After ordering, "20232" comes first, and its IPK 3.4, IP 3.5 and load 9 follow it to
        // index 0, so no value stays at the position it was sent in.
        assertEquals(Arrays.asList("20232", "20241"), data.getXVals());
        assertEquals(Arrays.asList(3.4f, 3.44f), values(data.getDataSetByIndex(0)));
        assertEquals(Arrays.asList(3.5f, 3.56f), values(data.getDataSetByIndex(1)));
        assertEquals(9f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
    }

    @Test
    public void transcriptAnswerWithoutDataClosesTheProgressAndShowsTheFailure() throws Exception {
        // A success answer that carries no data field, to drive the failure path.
        server.on("akademik/transkrip", request -> new StubServer.Reply(200, "application/json", "{\"success\":true}".getBytes()));
        Robolectric.buildActivity(Transkrip.class).setup();
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        // Once the error alert is up, no progress dialog may still be showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
