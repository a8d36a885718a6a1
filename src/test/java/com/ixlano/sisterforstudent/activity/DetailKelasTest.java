package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.dialog;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.krs;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.message;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.press;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.row;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailKelasTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(AYU);
    }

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
        AlertDialog before = dialog();
        detail.findViewById(R.id.btn_submit).performClick();
        until(() -> dialog() != before);
        return message();
    }

    @Test
    public void chosenClassesAreAddedAndThePlanShowsThem() throws Exception {
        DetailKelas detail = open("MK001");
        assertEquals("SI301", ((TextView) detail.findViewById(R.id.tv_kdmatkul_detail)).getText().toString());
        assertEquals("3 SKS", ((TextView) detail.findViewById(R.id.tv_sks_detail)).getText().toString());
        RecyclerView classes = detail.findViewById(R.id.rc_detail);
        assertEquals("Kelas A - Praktikum (1 SKS)", rowText(classes, 1, R.id.cb_kelas));
        assertEquals("Peserta 12 / 20 - Tersedia", rowText(classes, 1, R.id.tv_kuota_kelas));
        choose(detail, 1);
        assertEquals("Kelas berhasil ditambahkan", submit(detail));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RencanaStudi.class.getName(), next.getComponent().getClassName());

        RencanaStudi plan = Robolectric.buildActivity(RencanaStudi.class, next).setup().get();
        RecyclerView rows = plan.findViewById(R.id.rc_krs);
        until(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Praktikum", rowText(rows, 2, R.id.tv_kegiatan));
        assertEquals("SKS Tempuh\n7", ((TextView) plan.findViewById(R.id.tv_sks_tempuh)).getText().toString());
    }

    @Test
    public void aFullClassAndAClassPastTheSksLimitAreRefused() throws Exception {
        DetailKelas detail = open("MK002");
        assertEquals("Peserta 40 / 40 - Penuh", rowText(detail.findViewById(R.id.rc_detail), 0, R.id.tv_kuota_kelas));
        choose(detail, 0);
        assertEquals("Kelas A sudah penuh", submit(detail));
        press(AlertDialog.BUTTON_POSITIVE);

        krs(server, AYU).addProperty("sksmax", 8);
        choose(detail, 0);
        choose(detail, 1);
        assertEquals("Jumlah SKS melebihi SKS maksimal (8)", submit(detail));
        assertEquals(2, krs(server, AYU).getAsJsonArray("kelas").size());
    }
}
