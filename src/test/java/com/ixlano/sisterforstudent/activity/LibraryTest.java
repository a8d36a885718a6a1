/*
 * Robolectric tests drive the Library and DetailBook screens of LibraryActivity against the stub
 * server. They cover announcements, current loans, reservations and history, each list's no-data
 * image, and extending a loan or reaching its renewal limit. They also cover searching and opening
 * a book's copies, reserving and cancelling, and unreadable replies. detail types a search, opens
 * the first result through the intent Library recorded and builds DetailBook from it. failed() is
 * the polling condition for the failure alert with no progress dialog left showing; each failing
 * step dismisses the alert, so the next check waits for a new one.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.LibraryActivity.DetailBook;
import com.ixlano.sisterforstudent.activity.LibraryActivity.Library;
import com.ixlano.sisterforstudent.handler.library.CurrentLoanHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Package-private so that the other activity tests reuse this seeded student.
     */
    static final String NIM = "201810370311001";
    /**
     * Kept so that tests can edit server.data and replace route replies.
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

    private Library library(String nim) {
        Support.login(nim);
        return Robolectric.buildActivity(Library.class).setup().get();
    }

    private DetailBook detail(Library library, String search) throws InterruptedException {
        ((EditText) library.findViewById(R.id.et_search)).setText(search);
        library.findViewById(R.id.btn_search).performClick();
        // The result list is asked for one row, and row 0 is opened.
        row(list(library, R.id.rc_result, 1), 0).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        // DetailBook is built from the intent the result row started, so it shows that book.
        return Robolectric.buildActivity(DetailBook.class, intent).setup().get();
    }

    @Test
    public void libraryShowsAnnouncementsLoansReservationsAndProposals() throws Exception {
        Library library = library(NIM);
        list(library, R.id.rc_informasi, 2);
        RecyclerView loans = list(library, R.id.rc_current_loan, 2);
        until(() -> text(row(loans, 0), R.id.tv_judul).equals("Basis Data"));
        RecyclerView reservations = list(library, R.id.rc_reservation, 1);
        until(() -> text(row(reservations, 0), R.id.tv_judul).equals("Algoritma dan Pemrograman"));
        RecyclerView history = list(library, R.id.rc_history, 1);
        until(() -> text(row(history, 0), R.id.tv_judul).equals("Clean Code"));
    }

    @Test
    public void emptyListsShowTheirNoDataImages() throws Exception {
        Library library = library("201810370311002");
        until(() -> library.findViewById(R.id.ic_nodata_loan).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.im_no_data_reservation).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.im_no_data_history).getVisibility() == View.VISIBLE);

        // Copies NIM's loans onto the second student in the stub data; deepCopy keeps the two JSON
        // arrays independent.
        server.data.getAsJsonObject("library").getAsJsonObject("loans").add("201810370311002",
                server.data.getAsJsonObject("library").getAsJsonObject("loans").getAsJsonArray(NIM).deepCopy());
        // Runs the loan handler directly on the live activity, so the loans reload without
        // rebuilding the screen.
        new CurrentLoanHandler(library).getCurrent_loan();
        list(library, R.id.rc_current_loan, 2);
        // The list that was hidden for having no data is shown again once rows arrive.
        assertEquals(View.VISIBLE, library.findViewById(R.id.rc_current_loan).getVisibility());
    }

    @Test
    public void extendingALoanShowsTheMessageThenTheNewDueDate() throws Exception {
        Library library = library(NIM);
        RecyclerView loans = list(library, R.id.rc_current_loan, 2);
        row(loans, 0).findViewById(R.id.btn_extend).performClick();
        until(() -> message().equals("Perpanjangan berhasil, kembali 2024-09-16"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The due-date line ends with the new date, and the renewal line then shows one renewal
        // used and one left.
        until(() -> text(row(loans, 0), R.id.tv_tanggal).endsWith("Kembali 2024-09-16"));
        assertEquals("Diperpanjang 1 kali, sisa 1", text(row(loans, 0), R.id.tv_renewed));
    }

    @Test
    public void aLoanPastItsRenewalsIsRefused() throws Exception {
        Library library = library(NIM);
        // The loan in row 1 has no renewals left.
        row(list(library, R.id.rc_current_loan, 2), 1).findViewById(R.id.btn_extend).performClick();
        until(() -> message().equals("Batas perpanjangan sudah habis"));
    }

    @Test
    public void searchOpensTheBooksDetailWithItsCopies() throws Exception {
        DetailBook detail = detail(library(NIM), "basis");
        RecyclerView copies = list(detail, R.id.rc_available, 2);
        until(() -> text(row(copies, 1), R.id.tv_item_code).equals("B101-2 | 005.74 FAT b"));
        assertEquals("Basis Data", text(detail, R.id.tv_title));
        assertEquals("Fathansyah", text(detail, R.id.tv_author));
        assertEquals("Dipinjam | Reservasi: Tidak", text(row(copies, 0), R.id.tv_status));
        RecyclerView info = list(detail, R.id.rc_detail_info, 1);
        until(() -> text(row(info, 0), R.id.tv_isbn).equals("ISBN/ISSN : 9786022020434"));
    }

    @Test
    public void aSearchWithNoMatchShowsNoBooksAndABookWithoutCopiesSaysSo() throws Exception {
        Library library = library(NIM);
        ((EditText) library.findViewById(R.id.et_search)).setText("kalkulus");
        library.findViewById(R.id.btn_search).performClick();
        // A search with no match is asked for zero rows.
        list(library, R.id.rc_result, 0);

        DetailBook detail = detail(library, "jaringan");
        until(() -> detail.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // An empty copy list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.rc_available).getVisibility());
        // After two searches the result list still has one item decoration, so searching again
        // does not stack another divider.
        assertEquals(1, ((RecyclerView) library.findViewById(R.id.rc_result)).getItemDecorationCount());
    }

    @Test
    public void reservingACopyShowsItInTheLibrary() throws Exception {
        Support.login(NIM);
        ActivityController<Library> controller = Robolectric.buildActivity(Library.class).setup();
        DetailBook detail = detail(controller.get(), "basis");
        RecyclerView copies = list(detail, R.id.rc_available, 2);
        row(copies, 1).findViewById(R.id.btn_reserve).performClick();
        until(() -> message().equals("Reservasi berhasil"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Once the success dialog closes, copy row 1 is shown as reserved.
        until(() -> text(row(copies, 1), R.id.tv_status).equals("Tersedia | Reservasi: Ya"));

        // Pause and resume make Library reload its reservations, which now number two, with the
        // new one at index 1.
        controller.pause().resume();
        RecyclerView reservations = list(controller.get(), R.id.rc_reservation, 2);
        until(() -> text(row(reservations, 1), R.id.tv_item_code).equals("B101-2"));
    }

    @Test
    public void aCopyAlreadyReservedIsRefused() throws Exception {
        DetailBook detail = detail(library(NIM), "algoritma");
        row(list(detail, R.id.rc_available, 1), 0).findViewById(R.id.btn_reserve).performClick();
        until(() -> message().equals("Eksemplar sudah direservasi"));
    }

    @Test
    public void cancellingAReservationTakesItOffTheList() throws Exception {
        Library library = library(NIM);
        row(list(library, R.id.rc_reservation, 1), 0).findViewById(R.id.btn_cancel).performClick();
        until(() -> message().equals("Reservasi dibatalkan"));
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> library.findViewById(R.id.im_no_data_reservation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, library.findViewById(R.id.rc_reservation).getVisibility());
    }

    @Test
    public void answersThatCannotBeReadShowTheFailureAndCloseTheProgress() throws Exception {
        // The member info route answers 200 with an HTML page, so the first opening fails.
        server.on("slims/1.0/member/info", request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
        library(NIM);
        until(LibraryTest::failed);
        // Reply objects are shared across routes; each handler returns the same instance.
        StubServer.Reply empty = new StubServer.Reply(200, "application/json", "{}".getBytes());
        StubServer.Reply html = new StubServer.Reply(500, "text/html", "<html>".getBytes());
        // An empty JSON object for member info is still reported as a failure when the screen
        // opens again.
        server.on("slims/1.0/member/info", request -> empty);
        // Extend, cancel and reserve all answer 500 with HTML, so each action below ends in the
        // failure alert.
        for (String path : new String[]{"loan/extend", "reserve/cancel", "reserve/add"}) {
            server.on("slims/1.0/" + path, request -> html);
        }
        Library library = library(NIM);
        until(LibraryTest::failed);
        press(AlertDialog.BUTTON_NEGATIVE);
        row(list(library, R.id.rc_current_loan, 2), 0).findViewById(R.id.btn_extend).performClick();
        until(LibraryTest::failed);
        press(AlertDialog.BUTTON_NEGATIVE);
        row(list(library, R.id.rc_reservation, 1), 0).findViewById(R.id.btn_cancel).performClick();
        until(LibraryTest::failed);
        press(AlertDialog.BUTTON_NEGATIVE);
        row(list(detail(library, "basis"), R.id.rc_available, 2), 1).findViewById(R.id.btn_reserve).performClick();
        until(LibraryTest::failed);
        press(AlertDialog.BUTTON_NEGATIVE);
        // The search route answers an empty object, so the search is also reported as a failure.
        server.on("slims/1.0/biblio/search", request -> empty);
        library.findViewById(R.id.btn_search).performClick();
        until(LibraryTest::failed);
    }
}
