/*
 * Lists offered courses in three tabs on a ViewPager and adds an MBKM button that opens the
 * Merdeka screen. The TABS array sets the page count and titles, and getItem maps positions 0, 1
 * and 2 to the programme, faculty and university fragments. StatusMerdekaHandler is called last to
 * query the MBKM status.
 */
package com.ixlano.sisterforstudent.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.fragment.EventFragment.UniversitasFragment;
import com.ixlano.sisterforstudent.fragment.FakultasFragment;
import com.ixlano.sisterforstudent.fragment.ProdiFragment;
import com.ixlano.sisterforstudent.handler.rencanastudi.StatusMerdekaHandler;

/**
 * Offered courses to add to the study plan, one tab per scope (study programme, faculty,
 * university), and the MBKM button, hidden when the student may not take MBKM courses.
 */
public class DataBaru extends AppCompatActivity {
    /**
     * The order must match getItem: index 0 is the programme, 1 the faculty, 2 the university.
     */
    private static final String[] TABS = {"Prodi", "Fakultas", "Universitas"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_baru);
        ViewPager viewPager = findViewById(R.id.vp_data_baru);
        // A limit of TABS.length - 1, that is 2, keeps all three pages alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(TABS.length - 1);
        // Only the visible fragment is resumed; the other pages stay created but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls through to the university fragment; getCount keeps
                // positions within 0 to 2.
                return position == 0 ? new ProdiFragment() : position == 1 ? new FakultasFragment() : new UniversitasFragment();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_data_baru)).setupWithViewPager(viewPager);
        findViewById(R.id.btn_merdeka).setOnClickListener(view -> startActivity(new Intent(this, Merdeka.class)));
        new StatusMerdekaHandler(this).getStatusMerdeka();
    }
}
