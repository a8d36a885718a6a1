/*
 * Inflates the course-selection layout and passes it to a PilihMatkulHandler, then has the handler
 * load its data. The handler also gets category "U" and the nim and token stored in the
 * "my_shared_preferences" file. The load runs again in every onResume, so on first display it runs
 * once from onCreateView and once more from the onResume that follows.
 */
package com.ixlano.sisterforstudent.fragment.EventFragment;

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

public class UniversitasFragment extends Fragment {

    private PilihMatkulHandler pilih_matkulHandler;
    private PilihKelasHandler pilihKelasHandler;

    private SharedPreferences sharedPreferences;

    /**
     * Passed to the handler as its kategori before the first load.
     */
    private String status_sharing = "U";

    public UniversitasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_universitas, container, false);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached
        // to its activity.
        sharedPreferences = this.getActivity().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);

        pilih_matkulHandler = new PilihMatkulHandler(getActivity());
        pilih_matkulHandler.pilihMatkulView.root = view;
        pilih_matkulHandler.kategori = status_sharing;
        // A missing key reads as an empty string instead of null.
        pilih_matkulHandler.nim = sharedPreferences.getString("nim", "");
        pilih_matkulHandler.token = sharedPreferences.getString("token", "");
        pilih_matkulHandler.getPilihMatkul();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        pilih_matkulHandler.getPilihMatkul();
    }
}
