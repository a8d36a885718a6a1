/*
 * Holds the transcript screen's widgets for a caller. Each getter runs findViewById on the host
 * activity, stores the result in a field and returns it, so every call looks the view up again.
 * getNo_data() is the one getter that also hides its view.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.TranskripNilaiAdapter;

public class TranskripView {

    private Activity activity;
    private ProgressDialog progressDialog;

    //widget
    private TextView tvIpk, tvSks, tvSksTotal;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView, recyclerViewKeterangan;
    private TranskripNilaiAdapter transkripNilaiAdapter;
    private ImageView im_close, no_data;
    private EditText et_searchMatkul;

    private SharedPreferences sharedPreferences;

    public TranskripView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller receives the view and sets up its layout manager and adapter; nothing is attached
     * here.
     */
    public RecyclerView getRecyclerView(){
        return recyclerView = activity.findViewById(R.id.recycle_hasilstudi);
    }

    public RecyclerView getRecyclerViewKeterangan(){
        return recyclerView = activity.findViewById(R.id.rc_keterangan);
    }

    public TextView getTvIpk(){
        return tvIpk = activity.findViewById(R.id.tv_ipk);
    }

    public TextView getTvSks(){
        return tvSks = activity.findViewById(R.id.tv_sks_transkrip);
    }

    public TextView getTvSksTotal(){
        return tvSksTotal = activity.findViewById(R.id.tv_skstotal);
    }

    public ImageView getIm_close(){
        return im_close = activity.findViewById(R.id.im_close);
    }

    public EditText getEt_searchMatkul(){
        return et_searchMatkul = activity.findViewById(R.id.search_makul);
    }

    /**
     * Set to GONE on every fetch, so the caller must make it visible when it should show.
     */
    public ImageView getNo_data(){
        no_data = activity.findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);
        return no_data;
    }
}
