package com.ixlano.sisterforstudent.activity.LibraryActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.library.CurrentLoanHandler;
import com.ixlano.sisterforstudent.handler.library.Historyhandler;
import com.ixlano.sisterforstudent.handler.library.InformasiHandler;
import com.ixlano.sisterforstudent.handler.library.ListReservationHandler;
import com.ixlano.sisterforstudent.handler.library.SearchBookHandler;

/**
 * The library screen: announcements, current loans, reservations, proposal history and the
 * catalogue search, all in one layout so each handler finds its views on this activity. The
 * reservations reload on every return, since the book detail adds to them.
 */
public class Library extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        new InformasiHandler(this).getInformation();
        new CurrentLoanHandler(this).getCurrent_loan();
        new Historyhandler(this).historyHandler();

        SearchBookHandler searchBookHandler = new SearchBookHandler(this);
        EditText et_search = findViewById(R.id.et_search);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBookHandler.search = et_search.getText().toString();
                searchBookHandler.search_book();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ListReservationHandler(this).getList_Reservation();
    }
}
