/*
 * Turns schedule entries into item_jadwal rows. Each row holds the day, the course name, the class
 * name, the lecture hours, and a room line built from the room and the building. Entries appear in
 * list order, so any grouping by day has to be done by whoever builds the list, which the adapter
 * keeps by reference.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.JadwalModel;

import java.util.List;

/**
 * Shows one class per row: day, course, class name, time, room and building.
 */
public class JadwalAdapter extends RecyclerView.Adapter<JadwalAdapter.ViewHolder> {
    /**
     * Position i maps to listJadwal.get(i), and getItemCount reads this list's current size.
     */
    private List<JadwalModel> listJadwal;
    private Context context;

    public JadwalAdapter(List<JadwalModel> listJadwal, Context context) {
        this.listJadwal = listJadwal;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JadwalModel model = listJadwal.get(position);
        // The day is set on every row, so several classes on the same day each repeat it.
        holder.tvHari.setText(model.getHari());
        holder.tvMatkul.setText(model.getNamamatakuliah());
        holder.tvKelas.setText(model.getNamakelas());
        holder.tvJam.setText(model.getJamperkuliahan());
        // For example "R 3.01 - Gedung Ilmu Komputer".
        holder.tvRuang.setText(model.getNamaruang() + " - " + model.getGedung());
    }

    @Override
    public int getItemCount() {
        return listJadwal.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHari, tvMatkul, tvKelas, tvJam, tvRuang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHari = itemView.findViewById(R.id.tv_hari);
            tvMatkul = itemView.findViewById(R.id.tv_matkul);
            tvKelas = itemView.findViewById(R.id.tv_kelas);
            tvJam = itemView.findViewById(R.id.tv_jam);
            tvRuang = itemView.findViewById(R.id.tv_ruang);
        }
    }
}
