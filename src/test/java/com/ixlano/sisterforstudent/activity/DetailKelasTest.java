/*
 * Exercises DetailKelas, where a student picks classes for one course, against the stub server as
 * student AYU. The tests cover a successful submission, a load the server refuses, and a full
 * class. open builds the screen with a course id and sharing status and waits for the class list;
 * choose ticks one row's checkbox; submit presses the button and returns the next dialog's text.
 * The first test follows the started intent into RencanaStudi, and the last reads the stored plan
 * straight from the server data through krs.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.dialog;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.krs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailKelasTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(AYU);
    }

    /**
     * The sharing status is always P here; the refused-load test builds its intent by hand without
     * it.
     */
    private static DetailKelas open(String idmk) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailKelas.class)
                .putExtra("idmk", idmk).putExtra("stssharing", "P");
        DetailKelas detail = Robolectric.buildActivity(DetailKelas.class, intent).setup().get();
        until(() -> ((RecyclerView) detail.findViewById(R.id.rc_detail)).getAdapter() != null);
        return detail;
    }

    private static void choose(DetailKelas detail, int position) {
        row(detail.findViewById(R.id.rc_detail), position).findViewById(R.id.cb_kelas).performClick();
    }

    private static String submit(DetailKelas detail) throws Exception {
        // Keeps the dialog shown before the click, so the wait ends only when a new dialog appears
        // and not on one left over from earlier.
        AlertDialog before = dialog();
        detail.findViewById(R.id.btn_submit).performClick();
        until(() -> dialog() != before);
        return message();
    }

    @Test
    public void chosenClassesAreAddedAndThePlanShowsThem() throws Exception {
        DetailKelas detail = open("MK001");
        assertEquals("SI301", text(detail, R.id.tv_kdmatkul_detail));
        assertEquals("3 SKS", text(detail, R.id.tv_sks_detail));
        RecyclerView classes = detail.findViewById(R.id.rc_detail);
        assertEquals("Kelas A - Praktikum (1 SKS)", text(row(classes, 1), R.id.cb_kelas));
        assertEquals("Peserta 12 / 20 - Tersedia", text(row(classes, 1), R.id.tv_kuota_kelas));
        choose(detail, 1);
        assertEquals("Kelas berhasil ditambahkan", submit(detail));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RencanaStudi.class.getName(), next.getComponent().getClassName());

        RencanaStudi plan = Robolectric.buildActivity(RencanaStudi.class, next).setup().get();
        RecyclerView rows = plan.findViewById(R.id.rc_krs);
        until(() -> rows.getAdapter() != null);
        // The plan held two classes before, so adding the practical class gives three rows, with
        // the new one last at position 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Praktikum", text(row(rows, 2), R.id.tv_kegiatan));
        assertEquals("SKS Tempuh\n7", text(plan, R.id.tv_sks_tempuh));
    }

    @Test
    public void aRefusedLoadShowsTheServersMessageAndClosesTheLoading() throws Exception {
        // Makes the class endpoint answer with a failure carrying this message, so the screen must
        // show the message instead of a list.
        server.on("rencanastudi/kelas", request -> StubServer.Reply.fail(200, "Kelas belum dibuka"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailKelas.class).putExtra("idmk", "MK001");
        Robolectric.buildActivity(DetailKelas.class, intent).setup();
        until(() -> message().equals("Kelas belum dibuka"));
        // The first dialog shown is the loading dialog, and it must be closed once the refusal has
        // been shown.
        assertEquals(false, ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void aFullClassIsRefused() throws Exception {
        DetailKelas detail = open("MK002");
        // Row 0 of MK002 is at its quota of 40, so it is labelled Penuh, but it can still be
        // ticked and sent.
        assertEquals("Peserta 40 / 40 - Penuh", text(row(detail.findViewById(R.id.rc_detail), 0), R.id.tv_kuota_kelas));
        choose(detail, 0);
        assertEquals("Kelas A sudah penuh", submit(detail));
        // The refusal must leave the stored plan unchanged at two classes.
        assertEquals(2, krs(server, AYU).getAsJsonArray("kelas").size());
    }
}
