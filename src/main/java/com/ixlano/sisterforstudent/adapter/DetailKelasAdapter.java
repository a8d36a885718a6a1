/*
 * Shows a course's classes as check boxes and keeps the ticks by position in a boolean array,
 * sized once from the list in the constructor. onBindViewHolder restores each box from that array,
 * and a listener writes changes back, so the ticks survive view recycling. getValue later reads
 * the same array to collect ids. The array and the list are indexed together, so the list's size
 * has to stay as it was at construction.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.KelasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of one course, each with a check box; getValue hands out the chosen class ids.
 */
public class DetailKelasAdapter extends RecyclerView.Adapter<DetailKelasAdapter.ViewHolder> {
    private ArrayList<KelasModel> list;
    private Activity activity;
    /**
     * One flag per list position, all false at start; index i belongs to list.get(i).
     */
    private boolean[] chosen;

    public DetailKelasAdapter(ArrayList<KelasModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        this.chosen = new boolean[list.size()];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_kelas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KelasModel model = list.get(position);
        // The listener is removed first so that restoring the box with setChecked below does not
        // fire a listener and write back into chosen.
        holder.cb_kelas.setOnCheckedChangeListener(null);
        // For example, class name A, group Teori and 3 credits give "Kelas A - Teori (3 SKS)".
        holder.cb_kelas.setText("Kelas " + model.getNamakelas() + " - " + model.getKelompokkegiatanmatakuliah()
                + " (" + model.getSkskelas() + " SKS)");
        holder.cb_kelas.setChecked(chosen[position]);
        // The position is read from the holder when the box changes, not taken from the bound
        // position, because the row can move after binding.
        holder.cb_kelas.setOnCheckedChangeListener((button, checked) -> chosen[holder.getAdapterPosition()] = checked);
        holder.tv_kuota.setText("Peserta " + model.getJmlpeserta() + " / " + model.getKuota() + " - " + model.getKeterangankelas());
        holder.tv_jadwal.setText(model.getJadwal());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Adds the idkelas of every chosen class to the list. */
    public void getValue(List<String> idk_list) {
        for (int i = 0; i < list.size(); i++) {
            if (chosen[i]) {
                idk_list.add(list.get(i).getIdkelas());
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb_kelas;
        public TextView tv_kuota, tv_jadwal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_kelas = itemView.findViewById(R.id.cb_kelas);
            tv_kuota = itemView.findViewById(R.id.tv_kuota_kelas);
            tv_jadwal = itemView.findViewById(R.id.tv_jadwal_kelas);
        }
    }
}
