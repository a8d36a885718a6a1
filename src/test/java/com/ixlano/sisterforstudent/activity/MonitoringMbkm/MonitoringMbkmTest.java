/*
 * Robolectric tests cover the MBKM monitoring list. The first test opens MonitoringMbkm for a
 * seeded student, checks the first row, then works the filter dialog through its year and semester
 * lists and expects the reloaded list and the new filter button label. Before applying the filter
 * it edits the stub server's events data so that exactly one record falls in the chosen year and
 * semester. The second test checks that no log line holds text from a decrypted record.
 */
package com.ixlano.sisterforstudent.activity.MonitoringMbkm;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MonitoringMbkmTest {

    /** The row views of a list once it holds `count` rows. */
    private static RecyclerView rows(View parent, int list, int count) throws Exception {
        RecyclerView rc = parent.findViewById(list);
        // Waits on the row count rather than only on an adapter, since an adapter can be set
        // before its data arrives.
        until(() -> rc.getAdapter() != null && rc.getAdapter().getItemCount() == count);
        // RecyclerView binds view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition would return null; the 4000-pixel height leaves room
        // for every row expected here.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 4000);
        return rc;
    }

    @Test
    public void filterByYearAndSemesterReloadsTheList() throws Exception {
        StubServer server = Support.server();
        Support.login("201810370311001");
        MonitoringMbkm activity = Robolectric.buildActivity(MonitoringMbkm.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        TextView first = rows(screen, R.id.rc_monitor_mbkm, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mbkm);
        assertEquals("20231 | MSIB Magang Bersertifikat\nDPA: Dr. Citra Wulandari", first.getText().toString());

        activity.findViewById(R.id.bt_filter).performClick();
        // Idling the main looper lets the transaction that shows the dialog run, so its fragment
        // and view can be found by TAG.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterFragmentDialog.TAG)).getView();
        RecyclerView years = rows(dialog, R.id.rc_th_akademik, 5);
        // Position 4 is the last of the five years the picker offers.
        TextView newest = years.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.th_akademik);
        String year = newest.getText().toString();
        // The record of the second semester of the newest year the picker offers.
        server.data.getAsJsonObject("events").getAsJsonObject("mbkm").getAsJsonArray("201810370311001").get(1)
                .getAsJsonObject().addProperty("thnakademik", "20" + year.substring(0, 2) + "2");
        // The year is built from the first two characters of the picker label, so a label starting
        // with 24 gives 20242; the edit comes before the click so the reload reads the changed
        // data.
        newest.performClick();
        rows(dialog, R.id.rc_semester, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.button_cari).performClick();

        RecyclerView list = rows(screen, R.id.rc_monitor_mbkm, 1);
        // The filter button shows the year label plus semester digit 2, and only the edited record
        // is listed.
        assertEquals(year + "2", ((Button) activity.findViewById(R.id.bt_filter)).getText().toString());
        TextView proses = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_proses);
        assertEquals("Pengajuan: Disetujui\nKonversi Nilai: Menunggu", proses.getText().toString());
    }

    @Test
    public void decryptedRecordsAreNotWrittenToTheLog() throws Exception {
        Support.server();
        Support.login("201810370311001");
        MonitoringMbkm activity = Robolectric.buildActivity(MonitoringMbkm.class).setup().get();
        rows(activity.getWindow().getDecorView(), R.id.rc_monitor_mbkm, 2);
        // ShadowLog keeps every log call made during the test; a record title in any message fails
        // the test, with that message as the assertion text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Magang Bersertifikat"));
        }
    }
}
