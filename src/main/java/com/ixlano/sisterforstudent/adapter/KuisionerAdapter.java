/*
 * Binds questionnaire rows from item_kuisioner, turns the status code into a label and decides for
 * each row whether a tap does anything. Only rows with status "0" get a click listener, which
 * starts KuisionerAspek with the lecturer id under "isd" and the course id under "idmatakuliah".
 * Every other row gets a null listener.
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
import com.ixlano.sisterforstudent.activity.KuisionerAspek;
import com.ixlano.sisterforstudent.model.KuisionerModel;

import java.util.List;

/**
 * Shows one questionnaire row per course: course name, lecturer and whether it is filled.
 */
public class KuisionerAdapter extends RecyclerView.Adapter<KuisionerAdapter.ViewHolder> {
    /**
     * Held by reference; the adapter reads it on each bind and count, so changes show only after
     * the adapter is notified.
     */
    private List<KuisionerModel> list;
    private Activity activity;

    public KuisionerAdapter(List<KuisionerModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_kuisioner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KuisionerModel model = list.get(position);
        holder.tvMatkul.setText(model.getNamamatakuliah());
        holder.tvDosen.setText(model.getNamadosen());
        // Status "0" means this course's questionnaire is still to fill.
        holder.tvStatus.setText(model.getStatusmk().equals("0") ? "Belum Diisi" : "Sudah Diisi");
        // An unfilled row opens its questionnaire for the course and lecturer.
        holder.itemView.setOnClickListener(model.getStatusmk().equals("0") ? view -> {
            Intent intent = new Intent(activity, KuisionerAspek.class);
            // Any screen that reads these extras must look them up under exactly "isd" and
            // "idmatakuliah", so change the keys on both sides together.
            intent.putExtra("isd", model.getIdstafdosen());
            intent.putExtra("idmatakuliah", model.getIdmatakuliah());
            activity.startActivity(intent);
        } : null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMatkul, tvDosen, tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMatkul = itemView.findViewById(R.id.tv_matkul_kuisioner);
            tvDosen = itemView.findViewById(R.id.tv_dosen_kuisioner);
            tvStatus = itemView.findViewById(R.id.tv_status_kuisioner);
        }
    }
}
