package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.AYU;
import static com.ixlano.sisterforstudent.activity.StudyPlanSupport.BIMA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerdekaTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    @Test
    public void mbkmScreenShowsTheCreditsAndFindsCoursesByKeyword() throws Exception {
        Support.login(AYU);
        DataBaru dataBaru = Robolectric.buildActivity(DataBaru.class).setup().get();
        dataBaru.findViewById(R.id.btn_merdeka).performClick();
        Intent intent = shadowOf(dataBaru).getNextStartedActivity();
        Merdeka merdeka = Robolectric.buildActivity(Merdeka.class, intent).setup().get();
        MultiAutoCompleteTextView search = merdeka.findViewById(R.id.search);
        until(() -> text(merdeka, R.id.textViewsksmaksimal).length() > 0 && search.getAdapter() != null);
        assertEquals("40", text(merdeka, R.id.textViewsksmaksimal));
        assertEquals("4", text(merdeka, R.id.textViewskstempuh));
        assertEquals("36", text(merdeka, R.id.textViewskssisa));
        assertEquals("0", text(merdeka, R.id.textViewTempuhSaatini));
        assertEquals("20", text(merdeka, R.id.textViewSisaSaatini));
        assertEquals("1", text(merdeka, R.id.textViewthnakademik));
        assertEquals(4, search.getAdapter().getCount());
        assertEquals("magang", search.getAdapter().getItem(2));

        search.setText("magang, ");
        merdeka.findViewById(R.id.buttonCari).performClick();
        RecyclerView found = list(merdeka, R.id.rc_pilih_matkul, 1);
        assertEquals("Magang Industri", text(row(found, 0), R.id.tv_matkul_pilih));
        row(found, 0).performClick();
        Intent detail = shadowOf(merdeka).getNextStartedActivity();
        assertEquals(DetailKelas.class.getName(), detail.getComponent().getClassName());
        assertEquals("MK006", detail.getStringExtra("idmk"));
        assertEquals("M", detail.getStringExtra("stssharing"));
    }

    @Test
    public void aStudentNotEligibleForMbkmDoesNotSeeItsButton() throws Exception {
        Support.login(BIMA);
        DataBaru dataBaru = Robolectric.buildActivity(DataBaru.class).setup().get();
        until(() -> dataBaru.findViewById(R.id.btn_merdeka).getVisibility() == View.GONE);
    }
}
