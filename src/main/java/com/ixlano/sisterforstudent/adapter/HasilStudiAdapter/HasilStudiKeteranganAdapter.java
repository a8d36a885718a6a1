/*
 * Fills the grade legend with one row per entry, putting the letter code in tv_kode_bkp and the
 * matching masterbkp text in tv_master_bkp. Each bind looks the entry up by position, and the rows
 * have no click handling, so the adapter's only state is the list and the context it is given.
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
import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiKeteranganModel;

import java.util.List;

/**
 * Shows the kodehuruf and masterbkp pairs of the grade legend, as the transcript's legend does.
 */
public class HasilStudiKeteranganAdapter extends RecyclerView.Adapter<HasilStudiKeteranganAdapter.ViewHolder> {
    private List<HasilStudiKeteranganModel> listKeterangan;
    private Context context;

    public HasilStudiKeteranganAdapter(List<HasilStudiKeteranganModel> listKeterangan, Context context) {
        this.listKeterangan = listKeterangan;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transkrip_keterangan, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Both views read from the same position, so each row pairs a code with its own masterbkp
        // text.
        viewHolder.tv_kode_bkp.setText(listKeterangan.get(position).getKodehuruf());
        viewHolder.tv_master_bkp.setText(listKeterangan.get(position).getMasterbkp());
    }

    @Override
    public int getItemCount() {
        return listKeterangan.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_kode_bkp, tv_master_bkp;

        /**
         * view is the row inflated in onCreateViewHolder; if either id is missing from
         * item_transkrip_keterangan, findViewById returns null and the next bind throws a
         * NullPointerException.
         */
        public ViewHolder(View view) {
            super(view);
            tv_kode_bkp = view.findViewById(R.id.tv_kode_bkp);
            tv_master_bkp = view.findViewById(R.id.tv_master_bkp);
        }
    }
}
