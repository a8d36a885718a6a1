/*
 * Robolectric tests cover the MBKM course screen, Merdeka, and the DataBaru button that leads to
 * it, all against the stub server with a student seeded by Support.login. They check the credit
 * figures the screen fills in, the keyword adapter of the search box, the list a search produces,
 * and the DetailKelas intent a row opens. Two tests replace a stub route with a 500 or a 200
 * text/html reply and expect FAILURE and closed loading dialogs. The last test checks that BIMA
 * does not see the MBKM button.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.BIMA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.handler.rencanastudi.MerdekaHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerdekaTest {

    /**
     * Exact failure text, embedded newline and spelling included, compared against message() and
     * the latest toast.
     */
    private static final String FAILURE = "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    @Test
    public void mbkmScreenShowsTheCreditsAndFindsCoursesByKeyword() throws Exception {
        Support.login(AYU);
        DataBaru dataBaru = Robolectric.buildActivity(DataBaru.class).setup().get();
        dataBaru.findViewById(R.id.btn_merdeka).performClick();
        // The intent DataBaru started is passed to buildActivity, so Merdeka receives whatever
        // extras the button put on it.
        Intent intent = shadowOf(dataBaru).getNextStartedActivity();
        Merdeka merdeka = Robolectric.buildActivity(Merdeka.class, intent).setup().get();
        MultiAutoCompleteTextView search = merdeka.findViewById(R.id.search);
        // The credit figures and the keyword adapter are filled separately, so both must be
        // present before any assertion runs.
        until(() -> text(merdeka, R.id.textViewsksmaksimal).length() > 0 && search.getAdapter() != null);
        assertEquals("40", text(merdeka, R.id.textViewsksmaksimal));
        assertEquals("4", text(merdeka, R.id.textViewskstempuh));
        // The remaining credits match the maximum minus those taken: 40 − 4 = 36.
        assertEquals("36", text(merdeka, R.id.textViewskssisa));
        assertEquals("0", text(merdeka, R.id.textViewTempuhSaatini));
        assertEquals("20", text(merdeka, R.id.textViewSisaSaatini));
        assertEquals("1", text(merdeka, R.id.textViewthnakademik));
        // Four keywords are offered, and the third of them is magang.
        assertEquals(4, search.getAdapter().getCount());
        assertEquals("magang", search.getAdapter().getItem(2));

        // The keyword is entered as a comma-terminated token, the form a picked entry takes in the
        // multi-autocomplete field.
        search.setText("magang, ");
        merdeka.findViewById(R.id.buttonCari).performClick();
        RecyclerView found = list(merdeka, R.id.rc_pilih_matkul, 1);
        assertEquals("Magang Industri", text(row(found, 0), R.id.tv_matkul_pilih));
        // Tapping the found row opens DetailKelas with course id MK006 and sharing status M as
        // extras.
        row(found, 0).performClick();
        Intent detail = shadowOf(merdeka).getNextStartedActivity();
        assertEquals(DetailKelas.class.getName(), detail.getComponent().getClassName());
        assertEquals("MK006", detail.getStringExtra("idmk"));
        assertEquals("M", detail.getStringExtra("stssharing"));
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() throws Exception {
        Support.login(AYU);
        Merdeka merdeka = Robolectric.buildActivity(Merdeka.class).setup().get();
        MultiAutoCompleteTextView search = merdeka.findViewById(R.id.search);
        until(() -> search.getAdapter() != null);
        search.setText("magang, ");
        merdeka.findViewById(R.id.buttonCari).performClick();
        // list is called with the expected row count after each search, one for magang and then
        // zero for arsitektur, so a search with no hits must replace the earlier result rather
        // than leave it.
        list(merdeka, R.id.rc_pilih_matkul, 1);
        search.setText("arsitektur, ");
        merdeka.findViewById(R.id.buttonCari).performClick();
        list(merdeka, R.id.rc_pilih_matkul, 0);
    }

    @Test
    public void creditFiguresThatCannotBeReadShowTheFailure() throws Exception {
        // The info route answers 500 with HTML that cannot be read as credit figures; the test
        // then needs the failure message and the first shown dialog closed.
        server.on("rencanastudi/infomerdeka", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        Support.login(AYU);
        Robolectric.buildActivity(Merdeka.class).setup();
        until(() -> message().equals(FAILURE) && !ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void mbkmCourseLoadClosesItsLoadingOnAnswerAndOnFailure() throws Exception {
        Support.login(AYU);
        Merdeka merdeka = Robolectric.buildActivity(Merdeka.class).setup().get();
        // Each getMerdeka call shows a new loading dialog, taken as the latest dialog right after
        // the call; this first one must close once a normal answer arrives.
        new MerdekaHandler(merdeka).getMerdeka();
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        // The course route now answers status 200 with HTML, so the second load must also close
        // its dialog and toast FAILURE.
        server.on("rencanastudi/matkul", request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
        new MerdekaHandler(merdeka).getMerdeka();
        Dialog failing = ShadowDialog.getLatestDialog();
        until(() -> !failing.isShowing() && FAILURE.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStudentNotEligibleForMbkmDoesNotSeeItsButton() throws Exception {
        Support.login(BIMA);
        DataBaru dataBaru = Robolectric.buildActivity(DataBaru.class).setup().get();
        // until is used because the button's visibility can change after the screen is built; for
        // BIMA it must end up GONE.
        until(() -> dataBaru.findViewById(R.id.btn_merdeka).getVisibility() == View.GONE);
    }
}
