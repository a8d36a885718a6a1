/*
 * Robolectric tests drive the Helpdesk ticket list and the AduanBaru complaint form against the
 * stub server. They show open tickets first, switch to closed tickets with a button, and reload
 * the open ones on refresh. A sent complaint is confirmed in a dialog and appears once Helpdesk
 * comes back to the front. The form refuses a complaint without a detail, and it refuses one when
 * no topics were loaded. The complaint helper starts AduanBaru from the intent Helpdesk recorded,
 * waits for the topics, fills the fields and sends. The spinner system property is set before each
 * test and cleared after it.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.dialog;
import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpdeskTest {
    /**
     * Kept so that a test can replace a route's reply with server.on.
     */
    private StubServer server;

    /**
     * Robolectric's spinner calls its listener on every setSelection, and the topic listener calls
     * setSelection: a device's spinner (what this property turns on) calls it only on a change.
     */
    @Before
    public void setUp() throws Exception {
        server = Support.server();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so that test classes running later in the same JVM get Robolectric's default
        // spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private Helpdesk helpdesk(String nim) {
        Support.login(nim);
        return Robolectric.buildActivity(Helpdesk.class).setup().get();
    }

    private AduanBaru complaint(Helpdesk helpdesk, int topic, String subject, String detail) throws InterruptedException {
        helpdesk.findViewById(R.id.btnBuatAduan).performClick();
        // AduanBaru is built from the intent Helpdesk actually started, so any extras Helpdesk
        // passes reach the form.
        AduanBaru aduanBaru = Robolectric.buildActivity(AduanBaru.class, shadowOf(helpdesk).getNextStartedActivity()).setup().get();
        Spinner topics = aduanBaru.findViewById(R.id.s_topik);
        // Topics arrive from the server after setup, so selecting is held back until the adapter
        // holds exactly three of them.
        until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3);
        topics.setSelection(topic);
        ((EditText) aduanBaru.findViewById(R.id.et_subjek)).setText(subject);
        ((EditText) aduanBaru.findViewById(R.id.et_detail)).setText(detail);
        aduanBaru.findViewById(R.id.btn_kirim).performClick();
        return aduanBaru;
    }

    /** What a pull on the list does: the refresh listener runs. */
    private static void swipe(Helpdesk helpdesk) throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; if the library renames it, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(helpdesk.findViewById(R.id.swlayout))).onRefresh();
    }

    @Test
    public void helpdeskShowsTheOpenTicketsThenTheClosedOnes() throws Exception {
        // LibraryTest.NIM is the shared seeded student, with one open ticket and one closed one.
        Helpdesk helpdesk = helpdesk(LibraryTest.NIM);
        RecyclerView tickets = list(helpdesk, R.id.recycle_aduan, 1);
        assertEquals("Nilai belum keluar", text(row(tickets, 0), R.id.tv_subjek));
        assertEquals("Akademik | 2024-09-01", text(row(tickets, 0), R.id.tv_topik));

        helpdesk.findViewById(R.id.btnAduanDitutup).performClick();
        // The same RecyclerView is reloaded asynchronously, so the test polls until row 0's
        // subject changes.
        until(() -> text(row(tickets, 0), R.id.tv_subjek).equals("Tagihan ganda"));
        assertEquals(1, tickets.getAdapter().getItemCount());
        assertEquals("closed", text(row(tickets, 0), R.id.tv_status));

        // A refresh goes back to the open tickets.
        swipe(helpdesk);
        until(() -> text(row(tickets, 0), R.id.tv_subjek).equals("Nilai belum keluar"));
    }

    @Test
    public void aStudentWithoutTicketsSeesTheNoDataImage() throws Exception {
        Helpdesk helpdesk = helpdesk("201810370311002");
        until(() -> helpdesk.findViewById(R.id.im_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewComplaintIsSentAndShowsWhenTheListComesBack() throws Exception {
        Support.login(LibraryTest.NIM);
        // The controller is kept so the Helpdesk lifecycle can be driven again after the form
        // closes.
        ActivityController<Helpdesk> screen = Robolectric.buildActivity(Helpdesk.class).setup();
        Helpdesk helpdesk = screen.get();
        list(helpdesk, R.id.recycle_aduan, 1);
        AduanBaru aduanBaru = complaint(helpdesk, 2, "KRS tidak bisa dibuka", "Halaman KRS kosong sejak pagi.");
        until(() -> message().equals("Aduan berhasil dikirim"));
        assertEquals("Berhasil", shadowOf(dialog()).getTitle().toString());
        // The neutral button closes the success dialog, and the form then finishes.
        press(AlertDialog.BUTTON_NEUTRAL);
        until(aduanBaru::isFinishing);

        // The restart cycle brings Helpdesk back to the front as if the user had returned to it;
        // the list then has two rows, and the new complaint is at index 1.
        screen.pause().stop().restart().start().resume();
        View row = row(list(helpdesk, R.id.recycle_aduan, 2), 1);
        assertEquals("KRS tidak bisa dibuka", text(row, R.id.tv_subjek));
        // tv_topik reads "topic | date", so splitting on " | " keeps the topic, for example
        // "Akademik | 2024-09-01" gives "Akademik"; topic index 2 shows up as "Sistem Informasi".
        assertEquals("Sistem Informasi", text(row, R.id.tv_topik).split(" \\| ")[0]);
    }

    @Test
    public void aComplaintWithoutDetailIsRefusedAndTheFormStays() throws Exception {
        AduanBaru aduanBaru = complaint(helpdesk(LibraryTest.NIM), 0, "Nilai", "");
        until(() -> message().equals("Topik, subjek dan detail aduan wajib diisi"));
        assertEquals("Kesalahan", shadowOf(dialog()).getTitle().toString());
        assertFalse(aduanBaru.isFinishing());
    }

    @Test
    public void withNoTopicsAComplaintIsRefusedAndTheFormStays() throws Exception {
        // The topic route answers an empty array, so the spinner has nothing to select.
        server.on("helpdesk/1.0/ticket/topic", request -> StubServer.Reply.ok("Topik", new JsonArray()));
        Helpdesk helpdesk = helpdesk(LibraryTest.NIM);
        helpdesk.findViewById(R.id.btnBuatAduan).performClick();
        AduanBaru aduanBaru = Robolectric.buildActivity(AduanBaru.class, shadowOf(helpdesk).getNextStartedActivity()).setup().get();
        // Waits for the loading dialog to close, so the send below happens after the empty topics
        // arrived.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        aduanBaru.findViewById(R.id.btn_kirim).performClick();
        // Read without polling: the refusal is already shown when the click returns.
        assertEquals("Topik aduan belum dipilih", message());
        // No progress dialog is showing, so nothing was sent.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertFalse(aduanBaru.isFinishing());
    }
}
