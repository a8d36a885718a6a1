/*
 * Summarises attendance per class. Each row shows the course, the activity group with the class
 * name, and the four counts jmlhadir, jmlsakit, jmlijin and jmlalpa. Tapping a row starts
 * DetailKehadiran with that class's idkelas as the only extra. The list is kept by reference and
 * read in order.
 */
package com.ixlano.sisterforstudent.adapter.KehadiranAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.DetailKehadiran;
import com.ixlano.sisterforstudent.model.KehadiranModel.KehadiranMhsModel;

import java.util.List;

/**
 * One row per course with its attendance counts; a row opens DetailKehadiran with its idkelas.
 */
public class KehadiranAdapter extends RecyclerView.Adapter<KehadiranAdapter.ViewHolder> {
    /**
     * Position i maps to modelList.get(i), and getItemCount reads this list's current size.
     */
    private List<KehadiranMhsModel> modelList;
    private Context context;

    public KehadiranAdapter(List<KehadiranMhsModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kehadiran, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KehadiranMhsModel model = modelList.get(position);
        holder.tvMatkul.setText(model.getNamamatakuliah());
        // For example, group T and class B give "T | Kelas B".
        holder.tvKelas.setText(model.getKelompokkegiatanmatakuliah() + " | Kelas " + model.getNamakelas());
        // Each count passes through String.valueOf because an int given straight to setText would
        // be looked up as a string resource and fail at run time.
        holder.tvHadir.setText(String.valueOf(model.getJmlhadir()));
        holder.tvSakit.setText(String.valueOf(model.getJmlsakit()));
        holder.tvIjin.setText(String.valueOf(model.getJmlijin()));
        holder.tvAlpa.setText(String.valueOf(model.getJmlalpa()));
        // A new listener is set on each bind, so after recycling the idkelas sent always matches
        // the row's current model.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailKehadiran.class);
            intent.putExtra("idkelas", model.getIdkelas());
            // No FLAG_ACTIVITY_NEW_TASK is set, so the context given to the constructor should be
            // an Activity.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMatkul, tvKelas, tvHadir, tvSakit, tvIjin, tvAlpa;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMatkul = itemView.findViewById(R.id.tv_matkul);
            tvKelas = itemView.findViewById(R.id.tv_kelas);
            tvHadir = itemView.findViewById(R.id.tv_hadir);
            tvSakit = itemView.findViewById(R.id.tv_sakit);
            tvIjin = itemView.findViewById(R.id.tv_ijin);
            tvAlpa = itemView.findViewById(R.id.tv_alpa);
        }
    }
}
