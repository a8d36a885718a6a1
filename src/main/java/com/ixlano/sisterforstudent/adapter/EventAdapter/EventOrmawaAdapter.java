/*
 * Shows student-organisation events as rows of title, time span and location. A tap on a row
 * becomes an explicit intent for DetailEventOrmawa that carries every field of that event as an
 * extra. All binding happens in the holder's initView, which fills the text views and also
 * replaces the row's click listener, so a recycled row always opens the event it currently shows.
 * The status given to the constructor is the same for every row of one adapter.
 */
package com.ixlano.sisterforstudent.adapter.EventAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.EventActivity.DetailEventOrmawa;
import com.ixlano.sisterforstudent.model.EventModel.EventOrmawaModel;

import java.util.List;

/**
 * One student-organisation event per row; a tap opens DetailEventOrmawa with the row's data.
 * status is "1" for the full list and "0" for the home strip, passed on as "list_status".
 */
public class EventOrmawaAdapter extends RecyclerView.Adapter<EventOrmawaAdapter.ViewHolder> {
    private List<EventOrmawaModel> list;
    private Context context;
    /**
     * Copied unchanged into each detail intent; nothing in this class reads it otherwise.
     */
    private String status;

    public EventOrmawaAdapter(List<EventOrmawaModel> list, Context context, String status) {
        this.list = list;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All binding lives in initView, so this method only picks the model by position.
        holder.initView(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_tanggal, tv_lokasi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
            tv_lokasi = itemView.findViewById(R.id.tv_lokasi);
        }

        public void initView(EventOrmawaModel model) {
            tv_judul.setText(model.getJudulevent());
            // The row shows only the event's span, for example "08:00 - 12:00" from a start of
            // 08:00 and an end of 12:00; the registration window is not shown but goes into the
            // intent.
            tv_tanggal.setText(model.getWaktuawal() + " - " + model.getWaktuakhir());
            tv_lokasi.setText(model.getLokasi());

            // The extra keys are the ones DetailEventOrmawa reads.
            itemView.setOnClickListener(v -> {
                // The extras are read from the bound model when the tap happens, not when the row
                // is bound.
                Intent intent = new Intent(context, DetailEventOrmawa.class);
                intent.putExtra("list_status", status);
                intent.putExtra("ideventormawa", model.getIdeventormawa());
                intent.putExtra("judulevent", model.getJudulevent());
                intent.putExtra("tglawaldaftar", model.getTglawaldaftar());
                intent.putExtra("tglakhirdaftar", model.getTglakhirdaftar());
                intent.putExtra("waktuawal", model.getWaktuawal());
                intent.putExtra("waktuakhir", model.getWaktuakhir());
                intent.putExtra("lokasi", model.getLokasi());
                intent.putExtra("kuota", model.getKuota());
                intent.putExtra("jmlpeserta", model.getJmlpeserta());
                intent.putExtra("stsdaftarpeserta", model.getStsdaftarpeserta());
                intent.putExtra("stsevent", model.getStsevent());
                intent.putExtra("url", model.getUrl());
                intent.putExtra("statusdaftar", model.getStatusdaftar());
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, which is not set here, so the context passed to the
                // constructor should be an Activity.
                context.startActivity(intent);
            });
        }
    }
}
