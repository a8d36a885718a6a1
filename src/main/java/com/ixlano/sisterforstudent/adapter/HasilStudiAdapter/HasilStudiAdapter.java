/*
 * Binds study-result records to item_transkrip rows in list order and fills four text views per
 * row from one record. The course code and credit count are combined into one line, the letter
 * grade is passed through String.valueOf, and the BKP code is shown as given. The rows have no
 * click handling, so the adapter depends only on the list the caller hands in, which it keeps by
 * reference.
 */
package com.ixlano.sisterforstudent.adapter.HasilStudiAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiModel;

import java.util.List;

/**
 * Shows one result row per course (the transcript's row layout): course name, code with credit
 * count, letter grade and BKP code.
 */
public class HasilStudiAdapter extends RecyclerView.Adapter<HasilStudiAdapter.ViewHolder> {
    /**
     * This list is read on every bind and every size query, so the caller has to call a notify
     * method after changing it.
     */
    private List<HasilStudiModel> listHasilStudi;
    private Context context;

    public HasilStudiAdapter(List<HasilStudiModel> listHasilStudi, Context context) {
        this.listHasilStudi = listHasilStudi;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transkrip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HasilStudiModel model = listHasilStudi.get(position);
        holder.tvMatkul.setText(model.getNamamatakuliah());
        // For example, code "SI501" with 3 credits shows "SI501 | 3 SKS".
        holder.tvKodeMatkul.setText(model.getKdmatakuliah() + " | " + model.getSks() + " SKS");
        // String.valueOf turns whatever getNilaihuruf returns into text; an int given straight to
        // setText would be taken as a string resource id.
        holder.tvNilai.setText(String.valueOf(model.getNilaihuruf()));
        holder.tvKodeHuruf.setText(model.getKodehurufbkp());
    }

    @Override
    public int getItemCount() {
        return listHasilStudi.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMatkul, tvKodeMatkul, tvNilai, tvKodeHuruf;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMatkul = itemView.findViewById(R.id.tv_matkul);
            tvKodeMatkul = itemView.findViewById(R.id.tv_kodematkul);
            tvNilai = itemView.findViewById(R.id.tv_nilai);
            tvKodeHuruf = itemView.findViewById(R.id.tv_kode_huruf);
        }
    }
}
