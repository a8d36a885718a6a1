/*
 * Binds bill entries to item_tagihan rows by copying five model fields into five text views, one
 * to one. A plain Context is enough because the adapter only inflates rows and starts nothing.
 */
package com.ixlano.sisterforstudent.adapter.PaymentAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.PaymentModel.PembayaranModel;

import java.util.List;

/**
 * One bill per row: period, bill name, payment status, amount and transaction date.
 */
public class TagihanAdapter extends RecyclerView.Adapter<TagihanAdapter.ViewHolder> {
    /**
     * Held by reference; changes show only after the adapter is notified.
     */
    private List<PembayaranModel> list;
    private Context context;

    public TagihanAdapter(List<PembayaranModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tagihan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PembayaranModel model = list.get(position);
        holder.tv_akademik.setText(model.getAkademik());
        holder.tv_namabill.setText(model.getNamabill());
        // The status text is shown as it is; the adapter does not map it to any other label.
        holder.tv_statuspembayaran.setText(model.getStatuspembayaran());
        // Shown as the model returns it; no currency formatting is added here.
        holder.tv_nominal.setText(model.getNominal());
        holder.tv_tgltransaksi.setText(model.getTgltransaksi());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_akademik, tv_namabill, tv_statuspembayaran, tv_nominal, tv_tgltransaksi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_akademik = itemView.findViewById(R.id.tv_akademik);
            tv_namabill = itemView.findViewById(R.id.tv_namabill);
            tv_statuspembayaran = itemView.findViewById(R.id.tv_statuspembayaran);
            tv_nominal = itemView.findViewById(R.id.tv_nominal);
            tv_tgltransaksi = itemView.findViewById(R.id.tv_tgltransaksi);
        }
    }
}
