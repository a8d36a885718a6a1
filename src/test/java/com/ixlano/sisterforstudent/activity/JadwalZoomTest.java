/*
 * Robolectric tests open JadwalZoom for a class named by the "idkelas" extra after logging in a
 * student in setUp. For a known class, its meetings are listed and a row's join button opens that
 * meeting's link with ACTION_VIEW. An unknown class ends in the message the server returned.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JadwalZoomTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
        Support.login("201810370311001");
    }

    private static JadwalZoom start(String idkelas) {
        // The idkelas extra selects the class whose meetings are fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalZoom.class).putExtra("idkelas", idkelas);
        return Robolectric.buildActivity(JadwalZoom.class, intent).setup().get();
    }

    @Test
    public void meetingsOfTheClassAreListedAndJoinOpensTheBrowser() throws Exception {
        JadwalZoom zoom = start("SI3101-A");
        RecyclerView meetings = list(zoom, R.id.rc_zoom, 2);
        assertEquals("Basis Data A - Pertemuan 2", text(row(meetings, 0), R.id.tv_topic));
        // The time line joins the start time and the duration in minutes with " | ".
        assertEquals("2024-09-09T07:00:00Z | 100 menit", text(row(meetings, 0), R.id.tv_waktu));
        // Joins the second meeting, so the asserted link is row 1's.
        row(meetings, 1).findViewById(R.id.btn_join).performClick();
        Intent intent = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://zoom.example/j/81234567891", intent.getDataString());
    }

    @Test
    public void unknownClassShowsTheServersMessage() throws Exception {
        start("XX0000-Z");
        // The text comes from the server's reply for the unknown class.
        until(() -> message().equals("Kelas tidak ditemukan"));
    }
}
