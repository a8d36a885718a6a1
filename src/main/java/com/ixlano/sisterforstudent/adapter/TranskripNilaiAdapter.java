/*
 * Shows an academic transcript, one row per course with its name, a "code | N SKS" line, the
 * grade, and a letter code when there is one. The caller does the filtering and hands the result
 * to filterList, which swaps the displayed list and redraws every row. Binding reads from
 * listTranskrip only, so filterList decides what is shown.
 */
package com.ixlano.sisterforstudent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.Transkrip.TranskripModel;

import java.util.List;

public class TranskripNilaiAdapter extends RecyclerView.Adapter<TranskripNilaiAdapter.ViewHolder> {
    private List<TranskripModel> listTranskrip;
    private List<TranskripModel> listFilterStudi;

    private Context context;
    private String nim;
    private String thnsmt;

    public TranskripNilaiAdapter(List<TranskripModel> listTranskrip, Context context) {
        this.listTranskrip = listTranskrip;
        // Both fields start on the same list object. filterList reassigns only listTranskrip, so
        // listFilterStudi keeps the list given to the constructor.
        this.listFilterStudi = listTranskrip;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.item_transkrip, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TranskripModel model = listTranskrip.get(position);
        // If binding throws, the stack trace is printed and the row keeps whatever was set before
        // the failure.
        try {
            holder.tvMatkul.setText(model.getNamaMataKuliah());
            // Code "IF101" with 3 credits shows as "IF101 | 3 SKS".
            holder.tvKodeMatkul.setText(model.getKdmatakuliah() + " | " + model.getSks() + " SKS");
            holder.tvNilai.setText(model.getNilaihuruf());

            // Null, empty and the literal text "null" all count as missing. The text is then
            // cleared, so a recycled row does not keep the previous course's code.
            if (model.getKode_huruf() != null && !model.getKode_huruf().equals("") && !model.getKode_huruf().equals("null")) {
                holder.tvKodeHuruf.setText(model.getKode_huruf());
            } else {
                holder.tvKodeHuruf.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listTranskrip.size();
    }

    public void filterList(List<TranskripModel> filteredList) {
        listTranskrip = filteredList;
        // Nothing is diffed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMatkul, tvKodeMatkul, tvNilai, tvKodeHuruf, tvSksTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMatkul = itemView.findViewById(R.id.tv_matkul);
            tvKodeMatkul = itemView.findViewById(R.id.tv_kodematkul);
            tvNilai = itemView.findViewById(R.id.tv_nilai);
            tvKodeHuruf = itemView.findViewById(R.id.tv_kode_huruf);
        }
    }
}
