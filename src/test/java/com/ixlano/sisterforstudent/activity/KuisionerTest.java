package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KuisionerTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachCourseWithItsLecturerAndStatus() throws Exception {
        Support.login("201810370311002");
        Kuisioner kuisioner = Robolectric.buildActivity(Kuisioner.class).setup().get();
        RecyclerView list = kuisioner.findViewById(R.id.rc_kuisioner);
        until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Struktur Beton", rowText(list, 1, R.id.tv_matkul_kuisioner));
        assertEquals("Ir. Dedi Kurniawan", rowText(list, 1, R.id.tv_dosen_kuisioner));
        assertEquals("Belum Diisi", rowText(list, 1, R.id.tv_status_kuisioner));
        assertEquals("Sudah Diisi", rowText(list, 0, R.id.tv_status_kuisioner));
    }

    @Test
    public void allFilledShowsTheNoticeAndNoList() throws Exception {
        Support.login("201810370311001");
        Kuisioner kuisioner = Robolectric.buildActivity(Kuisioner.class).setup().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Anda Sudah Mengisi Kuesioner", shadowOf(dialog).getMessage().toString());
        assertEquals(null, ((RecyclerView) kuisioner.findViewById(R.id.rc_kuisioner)).getAdapter());
    }
}
