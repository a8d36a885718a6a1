package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.LibraryActivity.Library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String NIM = "201810370311001";

    @Before
    public void setUp() throws Exception {
        Support.server();
        Support.login(NIM);
    }

    static RecyclerView list(android.app.Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter() != null);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void libraryShowsAnnouncementsLoansReservationsAndProposals() throws Exception {
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        RecyclerView informasi = list(library, R.id.rc_informasi);
        RecyclerView loans = list(library, R.id.rc_current_loan);
        RecyclerView reservations = list(library, R.id.rc_reservation);
        RecyclerView history = list(library, R.id.rc_history);
        assertEquals(2, informasi.getAdapter().getItemCount());
        assertEquals(2, loans.getAdapter().getItemCount());
        assertEquals("Basis Data", text(loans, 0, R.id.tv_judul));
        assertEquals("Algoritma dan Pemrograman", text(reservations, 0, R.id.tv_judul));
        assertEquals("Clean Code", text(history, 0, R.id.tv_judul));
    }
}
