/*
 * Lists courses for category F. It hands a PilihMatkulHandler the inflated view, the category
 * code, and the nim and token saved in my_shared_preferences, then asks it to fetch. The same
 * fetch runs again in onResume, so the list reloads whenever the fragment returns to the
 * foreground.
 */
package com.ixlano.sisterforstudent.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.rencanastudi.PilihKelasHandler;
import com.ixlano.sisterforstudent.handler.rencanastudi.PilihMatkulHandler;

public class FakultasFragment extends Fragment {
    private SharedPreferences sharedPreferences;
    private PilihMatkulHandler pilih_matkulHandler;
    private PilihKelasHandler pilihKelasHandler;
    private String status_sharing = "F";

    public FakultasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fakultas, container, false);
        sharedPreferences = getActivity().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);

        //get data mata kuliah
        pilih_matkulHandler = new PilihMatkulHandler(getActivity());
        pilih_matkulHandler.pilihMatkulView.root = view;
        pilih_matkulHandler.kategori = status_sharing;
        // Missing keys fall back to empty strings, so the handler is still called when no nim or
        // token was saved.
        pilih_matkulHandler.nim = sharedPreferences.getString("nim", "");
        pilih_matkulHandler.token = sharedPreferences.getString("token", "");
        pilih_matkulHandler.getPilihMatkul();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onResume follows onCreateView, so getPilihMatkul runs twice then. This
        // call relies on onCreateView having created the handler.
        pilih_matkulHandler.getPilihMatkul();
    }
}
