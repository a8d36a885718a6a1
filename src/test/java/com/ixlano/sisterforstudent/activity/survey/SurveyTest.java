/*
 * Robolectric tests of the survey screens. Survey lists each category with its question count,
 * answered count and finish status. A tap opens DetailSurvey for that category. In DetailSurvey, a
 * choice is posted as soon as it is tapped, and an essay is posted only when its save button is
 * pressed. Finishing needs every question answered and posts the device location. A finished
 * category shows its saved answers and hides the finish button. The last test returns 500 with
 * HTML from the answer and finish routes and expects the error to be shown with no progress dialog
 * left open.
 */
package com.ixlano.sisterforstudent.activity.survey;

import static com.ixlano.sisterforstudent.Support.dialog;
import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import stubserver.StubServer;

/**
 * Answers are read back from the stub server's events.survei data, so each assertion checks what
 * DetailSurvey actually posted.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * A seed student whose first category, K01, is not yet answered.
     */
    private static final String AYU = "201810370311001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /** DetailSurvey as a tap on row `position` of the Survey screen opens it. */
    private static DetailSurvey detail(Survey survey, int position) throws Exception {
        row(list(survey, R.id.rc_survey, 2), position).performClick();
        // Robolectric records the started intent without launching it, so the detail screen is
        // built by hand from that same intent to receive the same extras.
        Intent intent = shadowOf(survey).getNextStartedActivity();
        return Robolectric.buildActivity(DetailSurvey.class, intent).setup().get();
    }

    /**
     * Returns the student's record under events.survei.<key>: "jawaban" holds answers keyed by
     * question id, and "selesai" holds finish records keyed by category code.
     */
    private JsonObject survei(String key) {
        return server.data.getAsJsonObject("events").getAsJsonObject("survei").getAsJsonObject(key).getAsJsonObject(AYU);
    }

    /**
     * Grants fine location and sets the last known GPS fix; the order, longitude then latitude,
     * matches the stored "lokasi" string.
     */
    private static void deviceAt(double longitude, double latitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void categoriesShowTheirProgressAndOpenTheirQuestions() throws Exception {
        Support.login(AYU);
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        View row = row(list(survey, R.id.rc_survey, 2), 0);
        assertEquals("Kategori Layanan Akademik", text(row, R.id.tv_kategori));
        // For student AYU the seed gives category K01 two questions and no answers yet.
        assertEquals("Pertanyaan 2", text(row, R.id.tv_jumlah_pertanyaan));
        assertEquals("Sudah Diisi 0", text(row, R.id.tv_sudah_isi));
        assertEquals("Status Pengisian \nBelum Selesai", text(row, R.id.tv_pengisian));
        row.performClick();
        Intent intent = shadowOf(survey).getNextStartedActivity();
        assertEquals(DetailSurvey.class.getName(), intent.getComponent().getClassName());
        assertEquals("K01", intent.getStringExtra("kdkategori"));
        // "0" marks the category as not finished, so the detail screen keeps its finish button.
        assertEquals("0", intent.getStringExtra("status_selesai"));
    }

    @Test
    public void answeringEveryQuestionAndFinishingMarksTheCategoryDone() throws Exception {
        Support.login(AYU);
        ActivityController<Survey> controller = Robolectric.buildActivity(Survey.class).setup();
        DetailSurvey detail = detail(controller.get(), 0);
        RadioGroup choices = row(list(detail, R.id.rc_pertanyaan, 2), 0).findViewById(R.id.rg_pilihan);
        // Tapping the second choice, at child index 1, stores choice id J2.
        choices.getChildAt(1).performClick();
        until(() -> survei("jawaban").has("P01"));
        assertEquals("J2", survei("jawaban").getAsJsonObject("P01").get("idpilihanjawaban").getAsString());
        View essay = row(list(detail, R.id.rc_pertanyaan, 2), 1);
        ((EditText) essay.findViewById(R.id.et_jawaban)).setText("Perpanjang jam layanan");
        essay.findViewById(R.id.bt_simpan).performClick();
        until(() -> survei("jawaban").has("P02"));
        assertEquals("Perpanjang jam layanan", survei("jawaban").getAsJsonObject("P02").get("jawaban").getAsString());

        // The location has to be set before finishing, because the finish request sends it.
        deviceAt(113.72, -8.16);
        detail.findViewById(R.id.button_selesai).performClick();
        until(() -> message().equals("Terima kasih, survei telah selesai diisi"));
        // The stored location is "longitude,latitude", for example 113.72 and -8.16 give
        // "113.72,-8.16".
        assertEquals("113.72,-8.16", survei("selesai").getAsJsonObject("K01").get("lokasi").getAsString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());

        // The finished status shows up only after the Survey screen is paused and resumed, so the
        // list is read again on resume.
        controller.pause().resume();
        until(() -> text(controller.get().findViewById(R.id.rc_survey), R.id.tv_pengisian).equals("Status Pengisian \nSelesai"));
    }

    @Test
    public void finishingIsRefusedWhileAQuestionIsUnanswered() throws Exception {
        Support.login(AYU);
        DetailSurvey detail = detail(Robolectric.buildActivity(Survey.class).setup().get(), 0);
        // Waits for both question rows to load, so finish is pressed with questions present but
        // none answered.
        list(detail, R.id.rc_pertanyaan, 2);
        deviceAt(113.72, -8.16);
        detail.findViewById(R.id.button_selesai).performClick();
        until(() -> message().equals("Masih ada pertanyaan yang belum dijawab"));
        // A refused finish writes no finish record for K01.
        assertFalse(survei("selesai").has("K01"));
    }

    @Test
    public void finishedCategoryShowsItsAnswersWithoutTheFinishButton() throws Exception {
        // Student 002 has a finished category at row 1 in the seed.
        Support.login("201810370311002");
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        assertEquals("Status Pengisian \nSelesai", text(row(list(survey, R.id.rc_survey, 2), 1), R.id.tv_pengisian));
        DetailSurvey detail = detail(survey, 1);
        // The finished category has one question, and its saved answer, choice index 1, comes back
        // checked.
        RadioGroup choices = row(list(detail, R.id.rc_pertanyaan, 1), 0).findViewById(R.id.rg_pilihan);
        assertTrue(((RadioButton) choices.getChildAt(1)).isChecked());
        assertEquals(View.GONE, detail.findViewById(R.id.button_selesai).getVisibility());
    }

    @Test
    public void unreadableErrorsOfAnAnswerAndOfTheFinishCloseTheProgressAndAreShown() throws Exception {
        // Both routes are broken before the screens are built, so every answer and finish request
        // in this test fails.
        server.on("akademik/inupsurvei", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        server.on("akademik/inupselesai", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        Support.login(AYU);
        DetailSurvey detail = detail(Robolectric.buildActivity(Survey.class).setup().get(), 0);
        RadioGroup choices = row(list(detail, R.id.rc_pertanyaan, 2), 0).findViewById(R.id.rg_pilihan);
        choices.getChildAt(1).performClick();
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(loading());
        // The first error dialog is dismissed before finish is pressed.
        press(AlertDialog.BUTTON_NEGATIVE);

        deviceAt(113.72, -8.16);
        detail.findViewById(R.id.button_selesai).performClick();
        // Checking that the dialog is showing keeps the earlier, dismissed error from satisfying
        // this wait.
        until(() -> dialog().isShowing() && message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(loading());
    }

    /**
     * True while any shown ProgressDialog is still showing.
     */
    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }
}
