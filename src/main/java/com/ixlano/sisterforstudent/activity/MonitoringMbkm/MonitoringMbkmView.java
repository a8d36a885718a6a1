/*
 * Binds the monitoring screen's widgets for an activity. init hooks the filter button to open
 * FilterFragmentDialog and starts the first load through MonitoringMbkmHandler. getRc and
 * getBt_filter look views up in the activity's layout on every call, so they also work from a
 * fresh instance.
 */
package com.ixlano.sisterforstudent.activity.MonitoringMbkm;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.monirotingmbkm.MonitoringMbkmHandler;

public class MonitoringMbkmView implements FilterListener {
    private Activity activity;
    private RecyclerView rc_monitoring_mbkm;
    private Button bt_filter;
    private MonitoringMbkmHandler handler;
    public String thn_akademik;

    public MonitoringMbkmView(Activity activity){
        this.activity = activity;
    }

    public void init(){
        bt_filter = activity.findViewById(R.id.bt_filter);
        handler  = new MonitoringMbkmHandler(activity);
        bt_filter.setOnClickListener(view ->{
            FilterFragmentDialog fragmentDialog = new FilterFragmentDialog();
            FilterFragmentDialog dialog = FilterFragmentDialog.newInstance(((AppCompatActivity)activity).getSupportFragmentManager());
            fragmentDialog.setListener(this);
        });
        // Runs before any filter is picked, so the handler loads with whatever thnakademik it
        // holds by default.
        handler.getMonitorMbkm();
    }

    public RecyclerView getRc(){
        rc_monitoring_mbkm = activity.findViewById(R.id.rc_monitor_mbkm);
        return rc_monitoring_mbkm;
    }

    public Button getBt_filter(){
        bt_filter = activity.findViewById(R.id.bt_filter);
        return bt_filter;
    }

    @Override
    public void onItemClick(String position2) {
        // Passes thn_akademik to the handler and reloads. On this instance the field stays null
        // unless something sets it first.
        handler.thnakademik = thn_akademik;
        handler.getMonitorMbkm();
        Log.e("TAG", "onItemClick: " );
    }
}
