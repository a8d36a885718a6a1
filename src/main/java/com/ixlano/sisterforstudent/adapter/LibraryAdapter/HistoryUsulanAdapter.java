/*
 * Binds book-proposal rows from item_history_usulan. Each model's fields are copied straight into
 * three text views, and there is no click handling.
 */
package com.ixlano.sisterforstudent.adapter.LibraryAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.LibraryModel.HistoryUsulanModel;

import java.util.List;

/**
 * Shows the member's book proposals: title, author, publisher with year, and the proposal date.
 */
public class HistoryUsulanAdapter extends RecyclerView.Adapter<HistoryUsulanAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Held by reference; entries added later appear only after the adapter is notified.
     */
    private List<HistoryUsulanModel> list;

    public HistoryUsulanAdapter(Activity activity, List<HistoryUsulanModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_history_usulan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryUsulanModel model = list.get(position);
        holder.tv_judul.setText(model.getJudul());
        // Author, publisher and year share one line; author A, publisher B and year Y give "A | B,
        // Y".
        holder.tv_pengarang.setText(model.getPengarang() + " | " + model.getPenerbit() + ", " + model.getTahun());
        // The transaction date is shown exactly as the model returns it, with no formatting.
        holder.tv_tanggal.setText(model.getTgltransaksi());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_pengarang, tv_tanggal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_pengarang = itemView.findViewById(R.id.tv_pengarang);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
        }
    }
}
