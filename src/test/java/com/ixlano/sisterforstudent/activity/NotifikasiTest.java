/*
 * Robolectric tests of the Notifikasi list: open logs a student in, builds the activity, waits for
 * the adapter and lays the list out so its rows can be read. One student expects two notifications
 * with title and formatted date; another expects an empty list.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The student's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotifikasiTest {
    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    private RecyclerView open(String nim) throws Exception {
        Support.login(nim);
        Notifikasi notifikasi = Robolectric.buildActivity(Notifikasi.class).setup().get();
        RecyclerView list = notifikasi.findViewById(R.id.my_recycleView);
        until(() -> list.getAdapter() != null);
        // A fixed 1000 by 2000 measure and layout makes the RecyclerView bind holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void listsTheStudentsNotificationsWithTheirDates() throws Exception {
        RecyclerView list = open("201810370311001");
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tagihan UKT", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The date must appear in this exact Indonesian form with the WIB zone, so any change to
        // the formatting breaks this assertion.
        assertEquals("Tanggal : 12 Agustus 2024 pukul 09:15:30 WIB", ((TextView) row.findViewById(R.id.tv_tgl)).getText().toString());
    }

    @Test
    public void studentWithoutNotificationsGetsAnEmptyList() throws Exception {
        // For this NIM the list still gets an adapter, but it holds zero items.
        assertEquals(0, open("201810370311002").getAdapter().getItemCount());
    }
}
