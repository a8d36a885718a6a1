package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.rencanastudi.SearchMerdekaHandler;
import com.ixlano.sisterforstudent.handler.rencanastudi.StatusMerdekaHandler;

/**
 * MBKM (Merdeka Belajar): the student's MBKM credit figures and the keyword search of MBKM courses.
 */
public class Merdeka extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merdeka);
        new StatusMerdekaHandler(this).getValueMerdeka();
        new SearchMerdekaHandler(this).getAutoComplete();
    }
}
