/*
 * Robolectric tests drive the Klinik queue board, whose rows show unit, doctor and queue counts.
 * Taking a number returns number 3 and the board recounts; a student already queued is refused.
 * Unreadable replies, both to booking and to the board list, show the failure alert with the
 * progress dialog closed. board logs in and waits for two rows and the seeded counts, so each test
 * starts from 2 registered, 1 called and 1 waiting.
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

import android.app.AlertDialog;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KlinikTest {
    /**
     * Kept so that a test can replace the booking routes' replies.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /** The failure alert is up and no progress dialog is left showing. */
    private static boolean failed() {
        // The && chain short-circuits, so message() is only read once an alert is up and showing.
        return dialog() != null && dialog().isShowing() && message().startsWith("Terjadi Kesalahan Sistem")
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private RecyclerView board(String nim) throws InterruptedException {
        Support.login(nim);
        RecyclerView board = list(Robolectric.buildActivity(Klinik.class).setup().get(), R.id.recycleViewKlinik, 2);
        // The counts line can be filled after the rows appear, so it is polled on its own.
        until(() -> text(row(board, 0), R.id.tv_antrian).equals("Pendaftar 2 | Dipanggil 1 | Menunggu 1"));
        return board;
    }

    @Test
    public void takingAQueueNumberShowsItAndTheBoardCountsIt() throws Exception {
        RecyclerView board = board(LibraryTest.NIM);
        assertEquals("Poli Umum", text(row(board, 0), R.id.tv_unit));
        assertEquals("dr. Sari Wulandari", text(row(board, 0), R.id.tv_dokter));
        row(board, 0).findViewById(R.id.btn_antri).performClick();
        until(() -> message().equals("Nomor antrian Anda 3"));
        // Registered goes from 2 to 3 and waiting from 1 to 2 while called stays at 1: the new
        // number joins the waiting.
        until(() -> text(row(board, 0), R.id.tv_antrian).equals("Pendaftar 3 | Dipanggil 1 | Menunggu 2"));
    }

    @Test
    public void aStudentAlreadyInTheQueueIsRefused() throws Exception {
        RecyclerView board = board("201810370311002");
        row(board, 0).findViewById(R.id.btn_antri).performClick();
        until(() -> message().equals("Anda sudah terdaftar di antrian Poli Umum"));
    }

    @Test
    public void answersThatCannotBeReadShowTheFailureAndCloseTheProgress() throws Exception {
        RecyclerView board = board(LibraryTest.NIM);
        // The store route is replaced only after the board has loaded, so only the booking fails.
        server.on("klinik/1.0/booking/store", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        row(board, 0).findViewById(R.id.btn_antri).performClick();
        until(KlinikTest::failed);
        // Dismissing the alert means the next failed() check has to see a new one.
        press(AlertDialog.BUTTON_NEGATIVE);
        // A 200 with an empty object is valid JSON without the expected fields, and it still has
        // to be reported as a failure.
        server.on("klinik/1.0/booking/list", request -> new StubServer.Reply(200, "application/json", "{}".getBytes()));
        // A fresh Klinik makes the board list request again, this time against the broken route.
        Robolectric.buildActivity(Klinik.class).setup();
        until(KlinikTest::failed);
    }
}
