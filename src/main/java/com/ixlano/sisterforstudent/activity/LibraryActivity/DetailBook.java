/*
 * Shows one catalogue record by calling two loads on a single DetailBookHandler: getBook_Detail
 * and then getDetail_info.
 */
package com.ixlano.sisterforstudent.activity.LibraryActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.library.DetailBookHandler;

/**
 * One catalogue record (int extra "biblio_id"): title, author, its copies and its details.
 */
public class DetailBook extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book);
        // The handler gets only this activity and no arguments; the calls below take no parameters
        // either.
        DetailBookHandler detailBookHandler = new DetailBookHandler(this);
        detailBookHandler.getBook_Detail();
        detailBookHandler.getDetail_info();
    }
}
