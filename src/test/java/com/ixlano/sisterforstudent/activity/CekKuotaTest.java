/*
 * Exercises CekKuota against StubServer for one student with a limited quota and one with an
 * unlimited quota. Each test starts the server in setUp and logs in its own student. It then waits
 * for the quota text before checking the progress bars. The first test also edits the server's
 * data and presses refresh to prove the screen asks the server again.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.BIMA;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.studyplan;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CekKuotaTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    @Test
    public void showsTheRemainingQuotaAndRefreshAsksAgain() throws Exception {
        Support.login(AYU);
        CekKuota kuota = Robolectric.buildActivity(CekKuota.class).setup().get();
        // 3584 of 5120 MB remain; the bar's max is the total and its progress is the remainder, so
        // 3584/5120 fills 70%.
        until(() -> text(kuota, R.id.textViewKuota).equals("3584 MB"));
        assertEquals("tersisa dari 5120 MB", text(kuota, R.id.textViewKuota2));
        assertEquals("Total Kuota : 5120 MB", text(kuota, R.id.textViewTotalKuota));
        ProgressBar down = kuota.findViewById(R.id.progressDown);
        assertEquals(5120, down.getMax());
        assertEquals(3584, down.getProgress());
        assertEquals(View.GONE, kuota.findViewById(R.id.progressUnlimited).getVisibility());

        // Changes this student's stored quota in the server's data directly, so the refreshed
        // answer differs from the first one.
        studyplan(server).getAsJsonObject("kuota").getAsJsonObject(AYU).addProperty("kuota", 1000);
        kuota.findViewById(R.id.buttonRefresh).performClick();
        until(() -> text(kuota, R.id.textViewKuota).equals("1000 MB"));
        assertEquals(1000, down.getProgress());
    }

    @Test
    public void anUnlimitedQuotaShowsTheUnlimitedBar() throws Exception {
        Support.login(BIMA);
        CekKuota kuota = Robolectric.buildActivity(CekKuota.class).setup().get();
        // An unlimited quota shows the word instead of a megabyte count and swaps which of the two
        // bars is visible.
        until(() -> text(kuota, R.id.textViewKuota).equals("Unlimited"));
        assertEquals(View.VISIBLE, kuota.findViewById(R.id.progressUnlimited).getVisibility());
        assertEquals(View.GONE, kuota.findViewById(R.id.progressDown).getVisibility());
    }
}
