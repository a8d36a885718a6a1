/*
 * Same course-selection flow as the faculty tab but with category code P. The inflated view, that
 * code, and the saved nim and token go to a PilihMatkulHandler, which fetches the list on creation
 * and again on every onResume.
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
import com.ixlano.sisterforstudent.handler.rencanastudi.PilihMatkulHandler;

public class ProdiFragment extends Fragment {
    private SharedPreferences sharedPreferences;
    private String status_sharing = "P";
    private PilihMatkulHandler pilih_matkulHandler;

    public ProdiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prodi, container, false);
        sharedPreferences = getActivity().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);

        pilih_matkulHandler = new PilihMatkulHandler(getActivity());
        pilih_matkulHandler.pilihMatkulView.root = view;
        // The code P is the only difference from FakultasFragment, which passes F.
        pilih_matkulHandler.kategori = status_sharing;
        pilih_matkulHandler.nim = sharedPreferences.getString("nim", "");
        pilih_matkulHandler.token = sharedPreferences.getString("token", "");
        pilih_matkulHandler.getPilihMatkul();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list whenever the fragment resumes, including right after the first
        // onCreateView, so the first showing triggers two fetches.
        pilih_matkulHandler.getPilihMatkul();
    }
}
