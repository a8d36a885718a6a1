/*
 * Shows the classes of one day with their attendance. Each row combines course and class, hours
 * and room, and a "Presensi : " line with the recorded attendance time. Tapping a row opens
 * JadwalZoom for that class and passes only idkelas. The Activity given to the constructor both
 * inflates the rows and starts the next screen.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.JadwalZoom;
import com.ixlano.sisterforstudent.model.JadwalKehadiranModel;

import java.util.List;

/**
 * The classes of the day chosen on the home calendar: course and class, time, room and the time
 * the student's attendance was recorded. A row opens the class's online meetings.
 */
public class JadwalByTglAdapter extends RecyclerView.Adapter<JadwalByTglAdapter.ViewHolder> {
    private List<JadwalKehadiranModel> modelList;
    private Activity activity;

    public JadwalByTglAdapter(List<JadwalKehadiranModel> modelList, Activity activity) {
        this.modelList = modelList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_jadwal_by_tgl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JadwalKehadiranModel model = modelList.get(position);
        // For example, course Basis Data and class A give "Basis Data (A)".
        holder.tv_matkul.setText(model.getNamamatakuliah() + " (" + model.getNamakelas() + ")");
        holder.tv_jam.setText(model.getJamperkuliahan() + " | " + model.getNamaruang());
        // The value is appended to the label as it is, so a null time shows as "Presensi : null".
        holder.tv_kehadiran.setText("Presensi : " + model.getWaktukehadiran());
        // The listener is replaced on each bind, so a recycled row opens the class it now shows;
        // starting from an Activity needs no new-task flag.
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, JadwalZoom.class).putExtra("idkelas", model.getIdkelas())));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_matkul, tv_jam, tv_kehadiran;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_matkul = itemView.findViewById(R.id.tv_matkul);
            tv_jam = itemView.findViewById(R.id.tv_jam);
            tv_kehadiran = itemView.findViewById(R.id.tv_kehadiran);
        }
    }
}
