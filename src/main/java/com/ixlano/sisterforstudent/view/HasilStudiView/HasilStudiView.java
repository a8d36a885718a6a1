package com.ixlano.sisterforstudent.view.HasilStudiView;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Gives access to the study-results screen's views. Each getter looks the view up in the activity
 * again, so it only works after the layout is set.
 */
public class HasilStudiView {
    private Activity activity;
    private ImageView image_no_data;
    private TextView tvIpsemester, tvThAkademik;
    private RecyclerView recyclerView, recyclerViewKeterangan;

    public HasilStudiView(Activity activity) {
        this.activity = activity;
    }

    public ImageView getImage_no_data() {
        image_no_data = activity.findViewById(R.id.no_data);
        return image_no_data;
    }

    public TextView getTvIpsemester() {
        tvIpsemester = activity.findViewById(R.id.tv_ip_semester);
        return tvIpsemester;
    }

    /**
     * Shows the academic year (e.g. "20231") on the year selector, which opens the year picker.
     */
    public void setspinner(String thnakademik) {
        tvThAkademik = activity.findViewById(R.id.tv_th_akademik);
        tvThAkademik.setText(thnakademik);
    }

    public RecyclerView getRecyclerView() {
        recyclerView = activity.findViewById(R.id.rc_hasil_studi);
        return recyclerView;
    }

    public RecyclerView getRecyclerViewKeterangan() {
        recyclerViewKeterangan = activity.findViewById(R.id.rc_keterangan);
        return recyclerViewKeterangan;
    }
}
