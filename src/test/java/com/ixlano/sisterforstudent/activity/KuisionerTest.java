/*
 * Robolectric tests drive the Kuisioner course list and the KuisionerAspek answer form for a
 * student with an unfilled course. Stored answers are read back from server.data, so the tests see
 * what the stub saved. openRowOne opens row 1's form and waits for its three aspects; answer
 * clicks one radio option in an aspect row. The tests cover a full submission that marks the
 * course and an incomplete one that is refused. They also cover failing replies, sending before
 * the form loaded, the list's statuses, and the notice for a student who has filled everything.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KuisionerTest {

    /**
     * The generic failure text, which this screen shows as a toast.
     */
    private static final String FAILURE = "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * The stub's stored record for course index of student 201810370311002, as saved by the
     * questionnaire routes.
     */
    private JsonObject course(int index) {
        return server.data.getAsJsonObject("studyplan").getAsJsonObject("kuesioner")
                .getAsJsonArray("201810370311002").get(index).getAsJsonObject();
    }

    /** Opens the questionnaire of list row 1 (Struktur Beton) and waits for its aspects. */
    private KuisionerAspek openRowOne() throws Exception {
        Support.login("201810370311002");
        Kuisioner kuisioner = Robolectric.buildActivity(Kuisioner.class).setup().get();
        row(list(kuisioner, R.id.rc_kuisioner, 3), 1).performClick();
        Intent intent = shadowOf(kuisioner).getNextStartedActivity();
        KuisionerAspek aspek = Robolectric.buildActivity(KuisionerAspek.class, intent).setup().get();
        assertEquals("Materi disampaikan dengan jelas", text(row(list(aspek, R.id.rc_kuisionerAspek, 3), 1), R.id.tv_aspek));
        return aspek;
    }

    private static void answer(KuisionerAspek aspek, int row, int option) {
        // RadioGroup children are indexed from 0.
        RadioGroup group = row(aspek.findViewById(R.id.rc_kuisionerAspek), row).findViewById(R.id.rg_jawaban);
        group.getChildAt(option).performClick();
    }

    @Test
    public void fillingAQuestionnaireStoresTheAnswersAndMarksTheCourse() throws Exception {
        KuisionerAspek aspek = openRowOne();
        answer(aspek, 0, 3);
        answer(aspek, 1, 2);
        answer(aspek, 2, 3);
        aspek.findViewById(R.id.btn_kirim_kuisioner).performClick();
        until(aspek::isFinishing);
        assertEquals("Kuesioner berhasil disimpan", ShadowToast.getTextOfLatestToast());
        // Aspects are keyed "1" to "3", and the stored answer is the option index plus one:
        // options 3, 2, 3 become "4", "3", "4".
        assertEquals("{\"1\":\"4\",\"2\":\"3\",\"3\":\"4\"}", course(1).get("jawaban").toString());

        // A new Kuisioner fetches the list again, which now shows row 1 as filled.
        Kuisioner again = Robolectric.buildActivity(Kuisioner.class).setup().get();
        assertEquals("Sudah Diisi", text(row(list(again, R.id.rc_kuisioner, 3), 1), R.id.tv_status_kuisioner));
    }

    @Test
    public void anUnansweredAspectIsRefusedAndTheFormStays() throws Exception {
        KuisionerAspek aspek = openRowOne();
        // Only the first aspect is answered, so the submit is refused.
        answer(aspek, 0, 0);
        aspek.findViewById(R.id.btn_kirim_kuisioner).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Semua aspek harus dijawab", ShadowToast.getTextOfLatestToast());
        assertEquals(false, aspek.isFinishing());
        // statusmk still "0" shows the stub stored nothing.
        assertEquals("0", course(1).get("statusmk").getAsString());
    }

    @Test
    public void anEmptyErrorAnswerToTheAnswersShowsTheFailure() throws Exception {
        // The submit route answers 500 with an empty body.
        server.on("akademik/finputkuesioner", request -> new StubServer.Reply(500, "text/html", new byte[0]));
        KuisionerAspek aspek = openRowOne();
        aspek.findViewById(R.id.btn_kirim_kuisioner).performClick();
        // The toast expected is the generic failure text.
        until(() -> FAILURE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, aspek.isFinishing());
    }

    @Test
    public void sendingBeforeTheQuestionnaireLoadedShowsTheFailure() throws Exception {
        // The aspect route answers an HTML page, so the form never loads its aspects.
        server.on("akademik/regdaftarjawaban", request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
        Support.login("201810370311002");
        // Built without the list's intent, and sent straight away.
        KuisionerAspek aspek = Robolectric.buildActivity(KuisionerAspek.class).setup().get();
        aspek.findViewById(R.id.btn_kirim_kuisioner).performClick();
        until(() -> FAILURE.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listShowsEachCourseWithItsLecturerAndStatus() throws Exception {
        Support.login("201810370311002");
        Kuisioner kuisioner = Robolectric.buildActivity(Kuisioner.class).setup().get();
        RecyclerView list = list(kuisioner, R.id.rc_kuisioner, 3);
        assertEquals("Struktur Beton", text(row(list, 1), R.id.tv_matkul_kuisioner));
        assertEquals("Ir. Dedi Kurniawan", text(row(list, 1), R.id.tv_dosen_kuisioner));
        assertEquals("Belum Diisi", text(row(list, 1), R.id.tv_status_kuisioner));
        assertEquals("Sudah Diisi", text(row(list, 0), R.id.tv_status_kuisioner));
    }

    @Test
    public void allFilledShowsTheNoticeAndNoList() throws Exception {
        Support.login("201810370311001");
        Kuisioner kuisioner = Robolectric.buildActivity(Kuisioner.class).setup().get();
        until(() -> message().equals("Anda Sudah Mengisi Kuesioner"));
        // With everything filled, the list never gets an adapter.
        assertEquals(null, ((RecyclerView) kuisioner.findViewById(R.id.rc_kuisioner)).getAdapter());
    }
}
