/*
 * Binds MBKM submissions to item_monitoring_mbkm rows. Each row gets four multi-line texts built
 * from the model and its nested list of process codes. The adapter only displays data and sets no
 * listeners.
 */
package com.ixlano.sisterforstudent.adapter.monitoringmbkm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.MonitorMbkm.MonitorMbkmKodeModel;
import com.ixlano.sisterforstudent.model.MonitorMbkm.MonitorMbkmModel;

import java.util.List;

/**
 * One MBKM submission per row: the student, the programme and its details, and each process step
 * with its status.
 */
public class MonitoringMbkmAdapter extends RecyclerView.Adapter<MonitoringMbkmAdapter.ViewHolder> {
    private List<MonitorMbkmModel> list;
    private Context context;

    public MonitoringMbkmAdapter(List<MonitorMbkmModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_monitoring_mbkm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MonitorMbkmModel model = list.get(position);
        // Two lines: NIM and name first, then faculty and study programme; N, A, F and P give "N -
        // A" followed by "F / P".
        holder.tv_mahasiswa.setText(model.getNim() + " - " + model.getNama() + "\n" + model.getFakultas() + " / " + model.getProdi());
        // Year, MBKM code and type share the first line and the DPA takes the second; Y, K and J
        // give "Y | K J".
        holder.tv_mbkm.setText(model.getThnakademik() + " | " + model.getKdMbkm() + " " + model.getJenisMbkm() + "\nDPA: " + model.getDpa());
        holder.tv_detail.setText("Program: " + model.getProgram()
                + "\nNIM Diperoleh: " + model.getNimDiperoleh()
                + "\nTanggal Pengajuan: " + model.getTanggalPengajuan()
                + "\nProgram Studi Tujuan: " + model.getProgramStudiTujuan()
                + "\nPerguruan Tinggi Tujuan: " + model.getPerguruanTinggiTujuan());
        // Process steps are separated by a newline only between entries. Steps A with status ok
        // and B with status wait give "A: ok\nB: wait", and an empty list leaves the view blank.
        StringBuilder proses = new StringBuilder();
        for (MonitorMbkmKodeModel kode : model.getMonitorMbkmKodeModelList()) {
            proses.append(proses.length() == 0 ? "" : "\n").append(kode.getKode()).append(": ").append(kode.getStatus());
        }
        // The StringBuilder is passed directly because setText accepts any CharSequence.
        holder.tv_proses.setText(proses);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mahasiswa, tv_mbkm, tv_detail, tv_proses;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mahasiswa = itemView.findViewById(R.id.tv_mahasiswa);
            tv_mbkm = itemView.findViewById(R.id.tv_mbkm);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_proses = itemView.findViewById(R.id.tv_proses);
        }
    }
}
