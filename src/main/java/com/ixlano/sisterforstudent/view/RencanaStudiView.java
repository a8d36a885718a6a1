/*
 * Gives the study-plan screen's widgets to a caller and handles taps on its three buttons. Every
 * getter looks its view up again on the host activity and caches it in a field. The button,
 * RecyclerView and empty-image getters also set the view to GONE each time they are called, so the
 * caller must make it visible afterwards. The button getters also register this object as their
 * click listener. onClick opens DataBaru, or builds a KirimDataKrs or BatalKrsHandler, gives it
 * nim and token from the shared preferences, and runs its action.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.DataBaru;
import com.ixlano.sisterforstudent.handler.rencanastudi.BatalKrsHandler;
import com.ixlano.sisterforstudent.handler.rencanastudi.KirimDataKrs;

public class RencanaStudiView implements View.OnClickListener {
    private Activity activity;
    private TextView tv_terakhir_aktif, tv_sks_max, tv_ip, tv_sks_tempuh, tv_sisa_sks, tv_notif_krs, tv_catatan;
    private Button btn_data_baru, btn_selesai, btn_batal;


    private SharedPreferences sharedPreferences;


    private LinearLayout ll_button, ll_space;
    private RecyclerView rc_krs, rc_krs_fix;
    private ImageView image_no_data;


    public RencanaStudiView(Activity activity) {
        this.activity = activity;
        // onClick reads "nim" and "token" from this preferences file; TelegramView opens the same
        // file name.
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The TextView getters only look the view up and store it; they leave visibility and content
     * alone.
     */
    public TextView getTv_terakhir_aktif(){
        return tv_terakhir_aktif = (TextView) activity.findViewById(R.id.tv_terakhir_aktif);
    }

    public TextView getTv_sks_max(){
        return tv_sks_max = (TextView) activity.findViewById(R.id.tv_sks_max);
    }

    public TextView getTv_ip(){
        return tv_ip = (TextView) activity.findViewById(R.id.tv_ip);
    }

    public TextView getTv_sks_tempuh(){
        return tv_sks_tempuh = (TextView) activity.findViewById(R.id.tv_sks_tempuh);
    }

    public TextView getTv_sisa_sks(){
        return tv_sisa_sks = (TextView) activity.findViewById(R.id.tv_sks_sisa);
    }

    public TextView getTv_notif_krs(){
        return tv_notif_krs = (TextView) activity.findViewById(R.id.tv_notif_krs);
    }

    public TextView getTv_catatan(){
        return tv_catatan = (TextView) activity.findViewById(R.id.tv_catatan);
    }

    /**
     * Each call hides the button again and re-registers the listener. A caller that fetches it
     * twice must set visibility after the last call.
     */
    public Button getBtn_data_baru(){
        btn_data_baru = (Button) activity.findViewById(R.id.btn_data_baru);
        btn_data_baru.setVisibility(View.GONE);
        btn_data_baru.setOnClickListener(this);

        return btn_data_baru;
    }

    public Button getBtn_selesai(){
        btn_selesai = (Button) activity.findViewById(R.id.btn_selesai);
        btn_selesai.setVisibility(View.GONE);
        btn_selesai.setOnClickListener(this);

        return btn_selesai;
    }

    public Button getBtn_batal(){
        btn_batal = (Button) activity.findViewById(R.id.btn_batal);
        btn_batal.setVisibility(View.GONE);
        btn_batal.setOnClickListener(this);
        return btn_batal;
    }

    public LinearLayout getLl_button(){
        return ll_button = (LinearLayout) activity.findViewById(R.id.ll_button);
    }

    /**
     * Hidden on every fetch, like rc_krs_fix and image_no_data below, so the caller chooses which
     * list or placeholder becomes visible.
     */
    public RecyclerView getRc_krs(){
        rc_krs = (RecyclerView) activity.findViewById(R.id.rc_krs);
        rc_krs.setVisibility(View.GONE);
        return  rc_krs;
    }

    public RecyclerView getRc_krs_fix(){
        rc_krs_fix = (RecyclerView) activity.findViewById(R.id.rc_krs_fix);
        rc_krs_fix.setVisibility(View.GONE);
        return rc_krs_fix;
    }

    public ImageView getImage_no_data(){
        image_no_data = (ImageView) activity.findViewById(R.id.image_no_data);
        image_no_data.setVisibility(View.GONE);
        return image_no_data;
    }

    @Override
    public void onClick(View view) {
        // Only the three buttons wired in their getters reach this switch, and only after those
        // getters have been called.
        switch (view.getId()){
            case R.id.btn_data_baru:
                activity.startActivity(new Intent(activity, DataBaru.class));
                break;
            case R.id.btn_selesai:
                KirimDataKrs kk = new KirimDataKrs(activity);
                // A missing key falls back to "", and that empty value is passed on unchanged.
                kk.nim = sharedPreferences.getString("nim", "");
                kk.token = sharedPreferences.getString("token", "");
                // nim and token are assigned before kirim_krs() is called; BatalKrsHandler below
                // follows the same order.
                kk.kirim_krs();
                break;
            case R.id.btn_batal:
                BatalKrsHandler bk = new BatalKrsHandler(activity);
                bk.nim = sharedPreferences.getString("nim", "");
                bk.token = sharedPreferences.getString("token", "");
                bk.batal_krs();
                break;
        }
    }
}
