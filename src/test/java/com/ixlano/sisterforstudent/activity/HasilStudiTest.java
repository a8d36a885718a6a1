/*
 * Robolectric tests drive the HasilStudi study-results screen against a stub server that is
 * started fresh before each test, and they log a student in by NIM before building the activity.
 * The tests cover loading the active year, switching years through the KalenderAkademikDialog
 * picker, and a year with no results refusing to print. They also cover the questionnaire gate
 * that leads to Kuisioner, and printing the KHS PDF to Downloads and then opening it through a
 * FileProvider uri. Results and dialogs arrive asynchronously, so the picker and dialog helpers
 * poll with until rather than checking once.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.config.kalenderakademik.KalenderAkademikDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Study results (KHS) with the year picker and the questionnaire gate, and the KHS PDF. */
@RunWith(RobolectricTestRunner.class)
public class HasilStudiTest {
    /**
     * Student whose stub data has results for the active year 20241; the PDF file name is built
     * from it.
     */
    private static final String AYU = "201810370311001";

    @Before
    public void setUp() throws Exception {
        // The returned StubServer is not kept, because no test in this class replaces a route's
        // reply.
        Support.server();
    }

    private static HasilStudi open(String nim) {
        // setup() runs create, start and resume, so the screen starts its first requests as soon
        // as it is built, already as this student.
        Support.login(nim);
        return Robolectric.buildActivity(HasilStudi.class).setup().get();
    }

    private static KalenderAkademikDialog picker(HasilStudi activity) throws Exception {
        // The picker only appears after the year heading is clicked, and it is shown as a fragment
        // under the tag "KalenderAkademikDialog".
        activity.findViewById(R.id.tv_th_akademik).performClick();
        // Showing a dialog fragment commits asynchronously, so the lookup by tag is polled until
        // it finds the fragment.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("KalenderAkademikDialog") != null);
        return (KalenderAkademikDialog) activity.getSupportFragmentManager().findFragmentByTag("KalenderAkademikDialog");
    }

    /** The latest dialog once its message (or title) is the given text; progress dialogs come and go. */
    private static AlertDialog dialog(String text) throws Exception {
        // String.valueOf turns a missing message or title into "null", so the comparison simply
        // fails and keeps polling instead of throwing.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && (text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))
                || text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        // Returns the same latest dialog that the wait above matched.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void activeYearFirstThenAnotherYearFromThePicker() throws Exception {
        HasilStudi hasilStudi = open(AYU);
        // The list is asked for three rows of the active year before any field is checked.
        RecyclerView list = list(hasilStudi, R.id.rc_hasil_studi, 3);
        assertEquals("20241", text(hasilStudi, R.id.tv_th_akademik));
        assertEquals("IP Semester 3.56", text(hasilStudi, R.id.tv_ip_semester));
        assertEquals("SI501 | 3 SKS", text(row(list, 0), R.id.tv_kodematkul));
        // The legend list under the results holds two entries.
        assertEquals(2, ((RecyclerView) hasilStudi.findViewById(R.id.rc_keterangan)).getAdapter().getItemCount());

        // The year offered depends on today's date, so the picker's own callback names 2023/2024.
        picker(hasilStudi).getItemClickListener().onItemClick("2324", "1");
        // The heading changing to "20231" marks the moment the chosen year's reply is shown; the
        // same RecyclerView is reused, so row 0 now holds that year's first course.
        until(() -> text(hasilStudi, R.id.tv_th_akademik).equals("20231"));
        assertEquals("IP Semester 3.13", text(hasilStudi, R.id.tv_ip_semester));
        assertEquals("SI301 | 3 SKS", text(row(list, 0), R.id.tv_kodematkul));
    }

    @Test
    public void yearWithoutResultsShowsNoDataAndPrintsNothing() throws Exception {
        HasilStudi hasilStudi = open(AYU);
        // Waits for the first load to install an adapter before the picker is used.
        until(() -> ((RecyclerView) hasilStudi.findViewById(R.id.rc_hasil_studi)).getAdapter() != null);
        // "Cari" with the picker's defaults: the newest year, semester 1, not yet studied.
        picker(hasilStudi).getDialog().findViewById(R.id.button_cari).performClick();
        // Once no_data is visible, the list is hidden and the IP heading has no number.
        until(() -> hasilStudi.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hasilStudi.findViewById(R.id.rc_hasil_studi).getVisibility());
        assertEquals("IP Semester", text(hasilStudi, R.id.tv_ip_semester));

        // Granting the storage permission means the print refusal below comes from the year check
        // and not from a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasilStudi.findViewById(R.id.tv_cetak_khs).performClick();
        dialog("Gagal Cetak, Pilih Tahun Akademik yang Aktif!");
    }

    @Test
    public void unfilledQuestionnaireGatesTheResults() throws Exception {
        // This student has not filled the questionnaire, so the gate dialog appears in place of
        // the results.
        HasilStudi hasilStudi = open("201810370311002");
        AlertDialog gate = dialog("Belum Melakukan Pengisian Kuisioner");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's activity start be recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Kuisioner.class.getName(), shadowOf(hasilStudi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void khsPdfIsWrittenToDownloadsAndOpened() throws Exception {
        // One storage root as on a device (Robolectric keeps Downloads apart from it), and a fixed
        // one: FileProvider caches its roots for the whole run.
        Path storage = Paths.get("target", "external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HasilStudi hasilStudi = open(AYU);
        until(() -> ((RecyclerView) hasilStudi.findViewById(R.id.rc_hasil_studi)).getAdapter() != null);
        hasilStudi.findViewById(R.id.tv_cetak_khs).performClick();
        AlertDialog done = dialog("Download Selesai");

        // Name is "KHS_" + NIM + "_" + year, here "KHS_201810370311001_20241.pdf".
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KHS_" + AYU + "_20241.pdf");
        // ISO_8859_1 maps every byte to exactly one char, so the binary parts of the PDF cannot
        // break decoding or the text search.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        // The course row is written as a literal PDF string, so it can be found in the raw bytes.
        assertTrue(content.contains("(SI501  Kecerdasan Bisnis  3 SKS  A)"));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity carries the real view intent in EXTRA_INTENT, the way a chooser
        // intent wraps its target.
        Intent view = shadowOf(hasilStudi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The authority shows the PDF is handed out through the app's FileProvider rather than as
        // a file path.
        assertEquals("com.ixlano.sisterforstudent.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void khsPdfThatCannotBeSavedIsReportedAsAFailure() throws Exception {
        // A folder where the PDF goes: the file cannot be written.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KHS_" + AYU + "_20241.pdf").mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HasilStudi hasilStudi = open(AYU);
        until(() -> ((RecyclerView) hasilStudi.findViewById(R.id.rc_hasil_studi)).getAdapter() != null);
        hasilStudi.findViewById(R.id.tv_cetak_khs).performClick();
        // A PDF that cannot be written is reported with the same generic system/connection message
        // that network failures use.
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
    }
}
