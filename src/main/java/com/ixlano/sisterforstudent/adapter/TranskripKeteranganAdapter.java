/*
 * Lists transcript notes from a list of TranskripKeteranganModel, each pairing a letter code with
 * a master text. onBindViewHolder passes the model at each position to the holder's
 * initHasilStudi, which sets both texts.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.Transkrip.TranskripKeteranganModel;

import java.util.List;

public class TranskripKeteranganAdapter extends RecyclerView.Adapter<TranskripKeteranganAdapter.ViewHolder> {

    private List<TranskripKeteranganModel> listKeterangan;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_kode_bkp, tv_master_bkp;

        public ViewHolder(View view) {
            super(view);
            // itemView is the view passed to super, so these lookups search the inflated
            // item_transkrip_keterangan layout.
            tv_kode_bkp = itemView.findViewById(R.id.tv_kode_bkp);
            tv_master_bkp = itemView.findViewById(R.id.tv_master_bkp);
        }

        /**
         * Sets both fields on every bind, so a recycled holder keeps no text from an earlier row.
         */
        public void initHasilStudi(TranskripKeteranganModel model) {
            tv_kode_bkp.setText(model.getKodehuruf());
            tv_master_bkp.setText(model.getMasterbkp());
        }
    }

    public TranskripKeteranganAdapter(List<TranskripKeteranganModel> listKeterangan, Context context) {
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
        viewHolder.initHasilStudi(listKeterangan.get(position));
    }

    @Override
    public int getItemCount() {
        return listKeterangan.size();
    }
}
