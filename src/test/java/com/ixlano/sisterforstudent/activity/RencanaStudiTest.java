/*
 * Exercises the study plan screen against the plan data of the stub server, which
 * StudyPlanSupport.krs returns per student so a test can change the status or classes before
 * opening the screen. open logs in and returns once either the summary is filled or a dialog
 * message shows. The tests check the summary numbers, rows, button visibility and notice colour
 * for each stskrs value, an empty plan, the questionnaire gate for BIMA, and the remove, submit
 * and cancel actions, whose effect is then read back from the stored plan.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.BIMA;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.krs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RencanaStudiTest {
    /**
     * Set in setUp before each test; krs(server, nim) reads and changes the plan stored in it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /** Opens the plan of the student and waits for its summary. */
    private RencanaStudi open(String nim) throws Exception {
        Support.login(nim);
        RencanaStudi plan = Robolectric.buildActivity(RencanaStudi.class).setup().get();
        // Either outcome ends the wait, so a plan that loads and a plan that answers with a dialog
        // both return here.
        until(() -> text(plan, R.id.tv_sks_max).length() > 0 || !message().isEmpty());
        return plan;
    }

    /**
     * Returns a visibility constant, compared against View.VISIBLE or View.GONE.
     */
    private static int shown(RencanaStudi plan, int id) {
        return plan.findViewById(id).getVisibility();
    }

    private static RecyclerView rows(RencanaStudi plan) {
        return plan.findViewById(R.id.rc_krs);
    }

    /**
     * Asserts the notice text colour and returns the resource id it was given.
     */
    private static int color(RencanaStudi plan, int color) {
        assertEquals(plan.getResources().getColor(color), ((TextView) plan.findViewById(R.id.tv_notif_krs)).getCurrentTextColor());
        return color;
    }

    @Test
    public void planShowsTheSummaryTheRowsAndTheButtonsOfAnEditablePlan() throws Exception {
        RencanaStudi plan = open(AYU);
        // Worked: a maximum of 12 with 6 taken leaves 12 - 6 = 6; removing SI301 later drops the
        // taken credits to 4, so that class counts 2.
        assertEquals("SKS Max\n12", text(plan, R.id.tv_sks_max));
        assertEquals("SKS Tempuh\n6", text(plan, R.id.tv_sks_tempuh));
        assertEquals("SKS Sisa\n6", text(plan, R.id.tv_sks_sisa));
        assertEquals("Index Prestasi (IP) : 3.45", text(plan, R.id.tv_ip));
        assertEquals("Rencana studi belum diajukan", text(plan, R.id.tv_notif_krs));
        color(plan, R.color.colorRed);
        RecyclerView rows = rows(plan);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Basis Data", text(row(rows, 0), R.id.tv_matkul));
        assertEquals("Kelas : A", text(row(rows, 0), R.id.tv_kelas));
        // The first row is a regular class with a remove button, while the second, an MBKM
        // conversion, has its action button hidden.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.btn_action).getVisibility());
        assertEquals("MK Konversi MBKM", text(row(rows, 1), R.id.tv_kode_huruf));
        assertEquals("Proyek Independen Startup", text(row(rows, 1), R.id.tv_master_bkp));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.btn_action).getVisibility());
        // With the plan as stored (stskrs "0", as the empty-plan test shows), add and submit are
        // shown and cancel is hidden.
        assertEquals(View.VISIBLE, shown(plan, R.id.btn_data_baru));
        assertEquals(View.VISIBLE, shown(plan, R.id.btn_selesai));
        assertEquals(View.GONE, shown(plan, R.id.btn_batal));

        plan.findViewById(R.id.btn_data_baru).performClick();
        assertEquals(DataBaru.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonsAndTheNoticeFollowThePlansStatus() throws Exception {
        // Status "2" means submitted: only cancel is shown and the notice turns orange.
        krs(server, AYU).addProperty("stskrs", "2");
        RencanaStudi submitted = open(AYU);
        assertEquals(View.GONE, shown(submitted, R.id.btn_data_baru));
        assertEquals(View.GONE, shown(submitted, R.id.btn_selesai));
        assertEquals(View.VISIBLE, shown(submitted, R.id.btn_batal));
        color(submitted, R.color.colorOrange);

        // Each open builds a new activity against the changed data; the earlier screens are no
        // longer checked.
        krs(server, AYU).addProperty("stskrs", "1");
        RencanaStudi approved = open(AYU);
        // Status "1" means approved: the whole button bar is hidden and the notice turns green.
        assertEquals(View.GONE, shown(approved, R.id.ll_button));
        assertEquals("Rencana studi telah disetujui dosen wali", text(approved, R.id.tv_notif_krs));
        color(approved, R.color.colorGreen);

        // stskrs goes back to "0" so that only the academic status "C" differs: adding is hidden
        // but submitting stays shown.
        krs(server, AYU).addProperty("stskrs", "0");
        krs(server, AYU).addProperty("statusakademikaktif", "C");
        RencanaStudi inactive = open(AYU);
        assertEquals(View.GONE, shown(inactive, R.id.btn_data_baru));
        assertEquals(View.VISIBLE, shown(inactive, R.id.btn_selesai));
    }

    @Test
    public void anEmptyPlanShowsTheNoDataImageAndCannotBeSubmitted() throws Exception {
        // An empty kelas array gives no rows, which shows the no-data image in place of the list.
        krs(server, AYU).add("kelas", new JsonArray());
        RencanaStudi plan = open(AYU);
        assertEquals(View.VISIBLE, shown(plan, R.id.image_no_data));
        assertEquals(View.GONE, shown(plan, R.id.rc_krs));
        // Submitting an empty plan is refused with a message, and stskrs stays "0" on the server.
        plan.findViewById(R.id.btn_selesai).performClick();
        until(() -> message().equals("Rencana studi masih kosong"));
        assertEquals("0", krs(server, AYU).get("stskrs").getAsString());
    }

    @Test
    public void anUnfilledQuestionnaireShowsTheGateWhichLeadsToIt() throws Exception {
        // BIMA has questionnaire courses not yet filled, so the plan stays empty behind a dialog.
        Support.login(BIMA);
        ActivityController<RencanaStudi> screen = Robolectric.buildActivity(RencanaStudi.class).setup();
        RencanaStudi plan = screen.get();
        until(() -> !message().isEmpty());
        assertEquals("Belum Melakukan Pengisian Kuisioner", message());
        assertEquals("", text(plan, R.id.tv_sks_max));
        // The positive button of the gate dialog opens Kuisioner.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Kuisioner.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        // Marking every course statusmk "1" counts as a filled questionnaire for the server.
        server.data.getAsJsonObject("studyplan").getAsJsonObject("kuesioner").getAsJsonArray(BIMA)
                .forEach(course -> course.getAsJsonObject().addProperty("statusmk", "1"));
        // Cycles the same activity through restart and resume, so the plan is loaded again on
        // return and the summary fills.
        screen.pause().stop().restart().start().resume();
        until(() -> text(plan, R.id.tv_sks_max).length() > 0);
    }

    @Test
    public void removingAClassAsksFirstThenReloadsThePlanWithoutIt() throws Exception {
        RencanaStudi plan = open(AYU);
        // Removal asks for confirmation first, naming the class code and course.
        row(rows(plan), 0).findViewById(R.id.btn_action).performClick();
        assertEquals("Hapus Kuliah SI301 Basis Data dari rencana studi?", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // After the confirm, the plan is reloaded with one row, and the taken credits drop from 6
        // to 4.
        until(() -> rows(plan).getAdapter().getItemCount() == 1);
        assertEquals("SKS Tempuh\n4", text(plan, R.id.tv_sks_tempuh));
        assertEquals("Proyek Independen", text(row(rows(plan), 0), R.id.tv_matkul));
        // The stored kelas keeps only the K020 entry; the whole array is compared as JSON text, so
        // field order matters.
        assertEquals("[{\"idkelas\":\"K020\",\"tgltransaksidata\":\"2024-08-20\",\"kode_huruf\":\"A\",\"master_bkp\":\"Proyek Independen Startup\"}]",
                krs(server, AYU).get("kelas").toString());
    }

    @Test
    public void submittingThePlanLeavesOnlyCancel() throws Exception {
        RencanaStudi plan = open(AYU);
        // Submitting sets stskrs to "2"; the wait ends once the cancel button shows.
        plan.findViewById(R.id.btn_selesai).performClick();
        until(() -> shown(plan, R.id.btn_batal) == View.VISIBLE);
        assertEquals("2", krs(server, AYU).get("stskrs").getAsString());
        assertEquals("Rencana studi menunggu persetujuan dosen wali", text(plan, R.id.tv_notif_krs));
        assertEquals(View.GONE, shown(plan, R.id.btn_selesai));
    }

    @Test
    public void cancellingASubmittedPlanMakesItEditableAgain() throws Exception {
        krs(server, AYU).addProperty("stskrs", "2");
        RencanaStudi plan = open(AYU);
        // Cancelling sets stskrs back to "0" and brings back submit in place of cancel.
        plan.findViewById(R.id.btn_batal).performClick();
        until(() -> shown(plan, R.id.btn_selesai) == View.VISIBLE);
        assertEquals("0", krs(server, AYU).get("stskrs").getAsString());
        assertEquals("Pengajuan rencana studi dibatalkan", message());
        assertEquals(View.GONE, shown(plan, R.id.btn_batal));
    }
}
