/*
 * Binds advisor records to item_dosen_wali rows, one record per row in list order. Each row shows
 * the academic year joined to the semester by a space, and the lecturer's name. The adapter keeps
 * the caller's list by reference, so getItemCount follows that list's current size, and the caller
 * has to notify the adapter after changing it.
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
import com.ixlano.sisterforstudent.model.ListDosenWali;

import java.util.List;

/**
 * Shows one semester per row: academic year and semester, and the advisor of that semester.
 */
public class DosenWaliAdapter extends RecyclerView.Adapter<DosenWaliAdapter.ViewHolder> {
    /**
     * Position i of the RecyclerView is element i of this list.
     */
    private List<ListDosenWali> listDosenWali;
    private Context context;

    public DosenWaliAdapter(List<ListDosenWali> listDosenWali, Context context) {
        this.listDosenWali = listDosenWali;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dosen_wali, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListDosenWali model = listDosenWali.get(position);
        // For example "2023/2024 Ganjil".
        holder.tvTahunAkademik.setText(model.getTahunakademik() + " " + model.getSmtakademik());
        holder.tvNamaDosen.setText(model.getNamadosen());
    }

    @Override
    public int getItemCount() {
        return listDosenWali.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTahunAkademik, tvNamaDosen;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTahunAkademik = itemView.findViewById(R.id.tv_tahun_akademik);
            tvNamaDosen = itemView.findViewById(R.id.tv_nama_dosen);
        }
    }
}
