/*
 * Wires the helpdesk screen to HelpdeskHandler. HelpdeskInit() reads the saved token, registers
 * both buttons and asks the handler for the complaint list with a "Bearer " header.
 * helpdeskRefresh() lets a swipe repeat that request and stops the spinner after a fixed 1.5
 * seconds, however long the request takes. The getters look their views up again on every call.
 * HelpdeskInit() must run before any swipe or button click, since both use the handler it creates.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.AduanBaru;
import com.ixlano.sisterforstudent.handler.uc3.HelpdeskHandler;

public class HelpdeskView implements View.OnClickListener {
    private Button btnBuatAduan, btnAduanDitutup;
    private Spinner s_topik;
    ImageView im_nodata;
    private RecyclerView recyclerView;
    private Activity activity;
    private HelpdeskHandler helpdeskHandler;
    private SwipeRefreshLayout swLayout;
    private String token;
    private SharedPreferences sharedPreferences;
    private static final String my_shared_preferences = "my_shared_preferences";

    public HelpdeskView(Activity activity) {
        this.activity = activity;
    }

    public void HelpdeskInit() {
        sharedPreferences = activity.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        btnBuatAduan = this.activity.findViewById(R.id.btnBuatAduan);
        btnBuatAduan.setOnClickListener(this);

        btnAduanDitutup = this.activity.findViewById(R.id.btnAduanDitutup);
        btnAduanDitutup.setOnClickListener(this);

        token = sharedPreferences.getString("token", "");
        helpdeskHandler = new HelpdeskHandler(activity);
        helpdeskHandler.getAduan("Bearer " + token, true);
    }

    public RecyclerView getRecyclerView() {
        recyclerView = this.activity.findViewById(R.id.recycle_aduan);
        return recyclerView;
    }

    /**
     * Each call also hides the image, so a caller that wants it shown must make it visible
     * afterwards.
     */
    public ImageView getIm_nodata(){
        im_nodata = this.activity.findViewById(R.id.im_nodata);
        im_nodata.setVisibility(View.GONE);
        return im_nodata;
    }

    /**
     * Registers this class as the click listener again on every call.
     */
    public Button getBtnBuatAduan() {
        btnBuatAduan = this.activity.findViewById(R.id.btnBuatAduan);
        btnBuatAduan.setOnClickListener(this);
        return btnBuatAduan;
    }

    public Button getBtnAduanDitutup() {
        btnAduanDitutup = this.activity.findViewById(R.id.btnAduanDitutup);

        return btnAduanDitutup;
    }

    public Spinner getS_topik() {
        s_topik = this.activity.findViewById(R.id.s_topik);
        return s_topik;
    }

    public void helpdeskRefresh() {
        swLayout = this.activity.findViewById(R.id.swlayout);
        swLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false where HelpdeskInit() passes true for the same request.
                helpdeskHandler.getAduan("Bearer " + token, false);
                // Handler() binds to the calling thread's looper; the refresh listener runs on the
                // UI thread, so the spinner is stopped there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the two buttons are routed here, and any other view ID is ignored.
        switch (v.getId()) {
            case R.id.btnBuatAduan:
                Intent intent = new Intent(activity, AduanBaru.class);
                activity.startActivity(intent);
                break;
            case R.id.btnAduanDitutup:
                helpdeskHandler.loadClosedTicket();
        }
    }
}
