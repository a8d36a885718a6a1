package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.LibraryActivity.DetailBook;
import com.ixlano.sisterforstudent.activity.LibraryActivity.Library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static final String NIM = "201810370311001";

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    /** The list once its handler has set an adapter. */
    static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter() != null);
        return list;
    }

    /** The text of a view in a list's row, "" while the row is not laid out. */
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Clicks a view in a list's row (id), or the row itself (id 0). */
    static void click(RecyclerView list, int position, int id) throws InterruptedException {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** The alert the answer brought: the last one showing that is not a progress dialog. */
    static AlertDialog shownAlert() {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }

    static String alert() throws InterruptedException {
        until(() -> shownAlert() != null);
        return shadowOf(shownAlert()).getMessage().toString();
    }

    static void oke() {
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private Library library(String nim) {
        Support.login(nim);
        return Robolectric.buildActivity(Library.class).setup().get();
    }

    private DetailBook detail(Library library, String search) throws InterruptedException {
        ((EditText) library.findViewById(R.id.et_search)).setText(search);
        library.findViewById(R.id.btn_search).performClick();
        click(list(library, R.id.rc_result), 0, 0);
        Intent intent = shadowOf(library).getNextStartedActivity();
        return Robolectric.buildActivity(DetailBook.class, intent).setup().get();
    }

    @Test
    public void libraryShowsAnnouncementsLoansReservationsAndProposals() throws Exception {
        Library library = library(NIM);
        assertEquals(2, list(library, R.id.rc_informasi).getAdapter().getItemCount());
        RecyclerView loans = list(library, R.id.rc_current_loan);
        assertEquals(2, loans.getAdapter().getItemCount());
        until(() -> text(loans, 0, R.id.tv_judul).equals("Basis Data"));
        RecyclerView reservations = list(library, R.id.rc_reservation);
        until(() -> text(reservations, 0, R.id.tv_judul).equals("Algoritma dan Pemrograman"));
        RecyclerView history = list(library, R.id.rc_history);
        until(() -> text(history, 0, R.id.tv_judul).equals("Clean Code"));
    }

    @Test
    public void emptyListsShowTheirNoDataImages() throws Exception {
        Library library = library("201810370311002");
        until(() -> library.findViewById(R.id.ic_nodata_loan).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.im_no_data_reservation).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.im_no_data_history).getVisibility() == View.VISIBLE);
    }

    @Test
    public void extendingALoanShowsTheMessageThenTheNewDueDate() throws Exception {
        Library library = library(NIM);
        RecyclerView loans = list(library, R.id.rc_current_loan);
        click(loans, 0, R.id.btn_extend);
        assertEquals("Perpanjangan berhasil, kembali 2024-09-16", alert());
        oke();
        until(() -> text(loans, 0, R.id.tv_tanggal).endsWith("Kembali 2024-09-16"));
        assertEquals("Diperpanjang 1 kali, sisa 1", text(loans, 0, R.id.tv_renewed));
    }

    @Test
    public void aLoanPastItsRenewalsIsRefused() throws Exception {
        Library library = library(NIM);
        click(list(library, R.id.rc_current_loan), 1, R.id.btn_extend);
        assertEquals("Batas perpanjangan sudah habis", alert());
    }

    @Test
    public void searchOpensTheBooksDetailWithItsCopies() throws Exception {
        DetailBook detail = detail(library(NIM), "basis");
        RecyclerView copies = list(detail, R.id.rc_available);
        until(() -> text(copies, 1, R.id.tv_item_code).equals("B101-2 | 005.74 FAT b"));
        assertEquals("Basis Data", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Fathansyah", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("Dipinjam | Reservasi: Tidak", text(copies, 0, R.id.tv_status));
        RecyclerView info = list(detail, R.id.rc_detail_info);
        until(() -> text(info, 0, R.id.tv_isbn).equals("ISBN/ISSN : 9786022020434"));
    }

    @Test
    public void aSearchWithNoMatchShowsNoBooksAndABookWithoutCopiesSaysSo() throws Exception {
        Library library = library(NIM);
        ((EditText) library.findViewById(R.id.et_search)).setText("kalkulus");
        library.findViewById(R.id.btn_search).performClick();
        assertEquals(0, list(library, R.id.rc_result).getAdapter().getItemCount());

        DetailBook detail = detail(library, "jaringan");
        until(() -> detail.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.rc_available).getVisibility());
        assertEquals(1, list(library, R.id.rc_result).getItemDecorationCount());
    }

    @Test
    public void reservingACopyShowsItInTheLibrary() throws Exception {
        Support.login(NIM);
        ActivityController<Library> controller = Robolectric.buildActivity(Library.class).setup();
        DetailBook detail = detail(controller.get(), "basis");
        RecyclerView copies = list(detail, R.id.rc_available);
        click(copies, 1, R.id.btn_reserve);
        assertEquals("Reservasi berhasil", alert());
        oke();
        until(() -> text(copies, 1, R.id.tv_status).equals("Tersedia | Reservasi: Ya"));

        controller.pause().resume();
        RecyclerView reservations = list(controller.get(), R.id.rc_reservation);
        until(() -> text(reservations, 1, R.id.tv_item_code).equals("B101-2"));
    }

    @Test
    public void aCopyAlreadyReservedIsRefused() throws Exception {
        DetailBook detail = detail(library(NIM), "algoritma");
        click(list(detail, R.id.rc_available), 0, R.id.btn_reserve);
        assertEquals("Eksemplar sudah direservasi", alert());
    }

    @Test
    public void cancellingAReservationTakesItOffTheList() throws Exception {
        Library library = library(NIM);
        click(list(library, R.id.rc_reservation), 0, R.id.btn_cancel);
        assertEquals("Reservasi dibatalkan", alert());
        oke();
        until(() -> library.findViewById(R.id.im_no_data_reservation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, library.findViewById(R.id.rc_reservation).getVisibility());
    }
}
