/*
 * Drives the DataBaru screen against the stub server as student AYU. It checks that the programme,
 * faculty and university tabs each fill their own course list, and that tapping a programme course
 * opens DetailKelas for that course. The login happens before the activity is built, so the
 * screen's first requests already run as that student. The helpers find a tab's list by fragment
 * type and join its row names, so one assertion checks both order and content.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.fragment.EventFragment.UniversitasFragment;
import com.ixlano.sisterforstudent.fragment.FakultasFragment;
import com.ixlano.sisterforstudent.fragment.ProdiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaruTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    /**
     * Returns the course list of the first fragment of the given type that has a view. It returns
     * null while no such fragment has been created or inflated, which is why the wait below checks
     * for null before it asks for the adapter.
     */
    private static RecyclerView list(DataBaru dataBaru, Class<? extends Fragment> tab) {
        for (Fragment fragment : dataBaru.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rc_pilih_matkul);
            }
        }
        return null;
    }

    /**
     * Joins the course names with ", ", so rows A and B give "A, B", and no rows give an empty
     * string. The adapter must already be set, or getItemCount has nothing to call on.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(text(row(list, i), R.id.tv_matkul_pilih));
        }
        return names.toString();
    }

    @Test
    public void eachTabListsTheCoursesOfItsOwnScope() throws Exception {
        Support.login(AYU);
        DataBaru dataBaru = Robolectric.buildActivity(DataBaru.class).setup().get();
        // The three tabs load separately, so the test waits until every tab's list exists and has
        // an adapter before reading any of them.
        until(() -> list(dataBaru, ProdiFragment.class) != null && list(dataBaru, ProdiFragment.class).getAdapter() != null
                && list(dataBaru, FakultasFragment.class) != null && list(dataBaru, FakultasFragment.class).getAdapter() != null
                && list(dataBaru, UniversitasFragment.class) != null && list(dataBaru, UniversitasFragment.class).getAdapter() != null);
        RecyclerView prodi = list(dataBaru, ProdiFragment.class);
        assertEquals("Basis Data, Analisis Sistem", names(prodi));
        assertEquals("3 SKS", text(row(prodi, 0), R.id.tv_sks_pilih));
        assertEquals("Statistika", names(list(dataBaru, FakultasFragment.class)));
        assertEquals("Pancasila", names(list(dataBaru, UniversitasFragment.class)));

        // Row 1 is Analisis Sistem, so the started intent must carry its id MK002 and the sharing
        // status P that this tab passes.
        row(prodi, 1).performClick();
        Intent intent = shadowOf(dataBaru).getNextStartedActivity();
        assertEquals(DetailKelas.class.getName(), intent.getComponent().getClassName());
        assertEquals("MK002", intent.getStringExtra("idmk"));
        assertEquals("P", intent.getStringExtra("stssharing"));
    }
}
