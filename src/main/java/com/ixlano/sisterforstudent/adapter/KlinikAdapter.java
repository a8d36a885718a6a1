/*
 * Binds a list of clinic units to item_klinik rows. Each bind copies the unit's name, doctor,
 * queue counts and status into the row's views and wires the row's button. A click builds a new
 * KlinikHandler on the stored activity, gives it the row's unit code through its public field and
 * then calls getAntrian, so no handler state carries over from one click to the next.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.klinik.KlinikHandler;
import com.ixlano.sisterforstudent.model.KlinikModel;

import java.util.List;

/**
 * One clinic unit per row with its doctor and today's queue. The row's button takes a queue number
 * at that unit through KlinikHandler, which then reloads the board.
 */
public class KlinikAdapter extends RecyclerView.Adapter<KlinikAdapter.ViewHolder> {
    /**
     * Held by reference and read on every bind and count, so changes to this list show only after
     * the adapter is notified.
     */
    private List<KlinikModel> list;
    private Activity activity;

    public KlinikAdapter(List<KlinikModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_klinik, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KlinikModel model = list.get(position);
        holder.tv_unit.setText(model.getNamaUnitKerja());
        holder.tv_dokter.setText(model.getNamadokter());
        // The three counts are joined into one line; with 12, 5 and 7 it reads "Pendaftar 12 |
        // Dipanggil 5 | Menunggu 7".
        holder.tv_antrian.setText("Pendaftar " + model.getJumlahpendaftar() + " | Dipanggil "
                + model.getAntrianpanggil() + " | Menunggu " + model.getAntrianbelum());
        holder.tv_status.setText(model.getStsantrian());
        // Set again on every bind, so a recycled row always acts on the unit it now shows,
        // captured through model.
        holder.btn_antri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KlinikHandler handler = new KlinikHandler(activity);
                // The unit code is set before getAntrian because the handler is given its input
                // only through this field.
                handler.kdunitkerja = model.getKdUnitKerja();
                handler.getAntrian();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_unit, tv_dokter, tv_antrian, tv_status;
        private Button btn_antri;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_dokter = itemView.findViewById(R.id.tv_dokter);
            tv_antrian = itemView.findViewById(R.id.tv_antrian);
            tv_status = itemView.findViewById(R.id.tv_status);
            btn_antri = itemView.findViewById(R.id.btn_antri);
        }
    }
}
