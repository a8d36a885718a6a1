/*
 * Lists selectable courses with their code, name, credit count and course id, and opens
 * DetailKelas for the tapped course. At click time the course id is read back from the row's
 * TextView and sent, together with the stssharing value, as intent extras.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.DetailKelas;
import com.ixlano.sisterforstudent.model.PilihMatkulModel;

import java.util.List;

public class PilihMatkulAdapter extends RecyclerView.Adapter<PilihMatkulAdapter.ViewHolder>{
    private List<PilihMatkulModel> modelList;
    private Context context;
    /**
     * Public and read on every click, so a value set after construction is the one that later taps
     * send.
     */
    public String stssharing;

    public PilihMatkulAdapter(List<PilihMatkulModel> modelList, Context context, String stssharing) {
        this.modelList = modelList;
        this.context = context;
        this.stssharing = stssharing;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pilih_matkul, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag lets onClick get the holder back from the clicked view.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        PilihMatkulModel matkulModel = modelList.get(i);
        viewHolder.tv_kdmatkul.setText(matkulModel.getKdmatakuliah());
        viewHolder.tv_matkul.setText(matkulModel.getNamamatakuliah());
        // Adds " SKS" after the credit value, so 3 shows as "3 SKS".
        viewHolder.tv_sks.setText(matkulModel.getSks() + " SKS");
        // The course id is kept in a view because onClick reads it from there, not from the model
        // list.
        viewHolder.tv_imk.setText(matkulModel.getIdmatakuliah());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tv_kdmatkul, tv_matkul, tv_sks, tv_imk;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_kdmatkul = itemView.findViewById(R.id.tv_kdmatkul_pilih);
            tv_matkul = itemView.findViewById(R.id.tv_matkul_pilih);
            tv_sks = itemView.findViewById(R.id.tv_sks_pilih);
            tv_imk = itemView.findViewById(R.id.tv_imk_pilih);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is on itemView, and the tag was set on that same view, so this is the
            // holder that was tapped.
            ViewHolder holder = (ViewHolder) view.getTag();
            Intent intent = new Intent(itemView.getContext(), DetailKelas.class);
            // DetailKelas receives the extras "idmk" and "stssharing"; the id is whatever text the
            // last bind left in tv_imk.
            intent.putExtra("idmk", holder.tv_imk.getText().toString());
            intent.putExtra("stssharing", stssharing);
            itemView.getContext().startActivity(intent);
        }
    }
}
