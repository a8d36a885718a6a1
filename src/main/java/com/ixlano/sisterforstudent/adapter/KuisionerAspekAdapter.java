/*
 * Builds each aspect row's answer buttons at bind time from the shared answer list. The pick for
 * each aspect is stored in a string array indexed by adapter position. Each button's id is its
 * answer index plus one, which lets the change listener map a checked id back to listJawaban.
 * getJawaban exposes the array so the screen can collect every pick at once.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.KuisionerAspekModel;

import java.util.Arrays;
import java.util.List;

/**
 * One row per questionnaire aspect with one radio button per answer option; the chosen answer of
 * each aspect is kept by position.
 */
public class KuisionerAspekAdapter extends RecyclerView.Adapter<KuisionerAspekAdapter.ViewHolder> {
    private List<KuisionerAspekModel> listAspek;
    private List<KuisionerAspekModel> listJawaban;
    private Activity activity;
    /**
     * Holds one slot per aspect, sized once from listAspek in the constructor. Slots are prefilled
     * with "" so an unanswered aspect compares and reports as empty rather than null.
     */
    private String[] jawaban;

    public KuisionerAspekAdapter(List<KuisionerAspekModel> listAspek, List<KuisionerAspekModel> listJawaban, Activity activity) {
        this.listAspek = listAspek;
        this.listJawaban = listJawaban;
        this.activity = activity;
        this.jawaban = new String[listAspek.size()];
        Arrays.fill(jawaban, "");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_kuisioner_aspek, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvAspek.setText(listAspek.get(position).getAspekpenilaiandosen());
        // The listener is detached before rebuilding because adding an already checked button to a
        // RadioGroup fires the change listener. If it stayed attached, setting up the row would
        // write into jawaban.
        holder.rgJawaban.setOnCheckedChangeListener(null);
        holder.rgJawaban.removeAllViews();
        for (int i = 0; i < listJawaban.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            // Ids start at 1, so with four answers the buttons get ids 1 to 4, and checkedId 3
            // reads listJawaban.get(2).
            radioButton.setId(i + 1);
            radioButton.setText(listJawaban.get(i).getIdjawaban());
            // Restores this aspect's earlier pick from jawaban, so a recycled row shows the right
            // button checked.
            radioButton.setChecked(listJawaban.get(i).getIdjawaban().equals(jawaban[position]));
            holder.rgJawaban.addView(radioButton);
        }
        holder.rgJawaban.setOnCheckedChangeListener((group, checkedId) ->
                jawaban[holder.getAdapterPosition()] = listJawaban.get(checkedId - 1).getIdjawaban());
    }

    @Override
    public int getItemCount() {
        return listAspek.size();
    }

    /** The chosen answer of each aspect, in aspect order ("" where none is chosen). */
    public List<String> getJawaban() {
        // Arrays.asList wraps the array without copying it. The list therefore reflects later
        // picks, and it cannot grow or shrink.
        return Arrays.asList(jawaban);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAspek;
        public RadioGroup rgJawaban;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAspek = itemView.findViewById(R.id.tv_aspek);
            rgJawaban = itemView.findViewById(R.id.rg_jawaban);
        }
    }
}
