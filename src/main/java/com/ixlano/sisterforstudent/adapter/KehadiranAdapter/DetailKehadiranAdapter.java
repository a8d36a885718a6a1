/*
 * Shows a class's attendance meeting by meeting in item_detail_kehadiran rows: day with date,
 * hours with room, the attendance value, and the time it was recorded. Rows come straight from the
 * list in order and have no click handling, so the adapter holds nothing beyond that list and the
 * context used for inflating.
 */
package com.ixlano.sisterforstudent.adapter.KehadiranAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.KehadiranModel.DetailKehadiranModel;

import java.util.List;

/**
 * One row per meeting: day and date, time and room, the attendance and when it was taken.
 */
public class DetailKehadiranAdapter extends RecyclerView.Adapter<DetailKehadiranAdapter.ViewHolder> {
    private List<DetailKehadiranModel> modelList;
    private Context context;

    public DetailKehadiranAdapter(List<DetailKehadiranModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_kehadiran, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetailKehadiranModel model = modelList.get(position);
        // For example, day Senin and a date D give "Senin, D".
        holder.tvTanggal.setText(model.getHari() + ", " + model.getTglperkuliahan());
        holder.tvJam.setText(model.getJamperkuliahan() + " | " + model.getNamaruang());
        // getAbsen is shown as delivered, so its wording comes from the data and not from this
        // adapter.
        holder.tvAbsen.setText(model.getAbsen());
        // The recorded time has its own view, separate from the scheduled hours shown in tvJam.
        holder.tvWaktu.setText(model.getWaktukehadiran());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTanggal, tvJam, tvAbsen, tvWaktu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTanggal = itemView.findViewById(R.id.tv_tanggal);
            tvJam = itemView.findViewById(R.id.tv_jam);
            tvAbsen = itemView.findViewById(R.id.tv_absen);
            tvWaktu = itemView.findViewById(R.id.tv_waktu);
        }
    }
}
