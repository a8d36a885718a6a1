/*
 * Binds the member's reservations to item_library_reservation rows and wires each row's button to
 * a cancel request. As in the other library adapters, context inflates the rows and activity is
 * passed to the handler. Here the handler is CancleResevation, given the row's reserve id.
 */
package com.ixlano.sisterforstudent.adapter.LibraryAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.library.CancleResevation;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryListReservasi;

import java.util.List;

/**
 * Shows the member's reservations. Each row's button cancels that reservation through
 * CancleResevation, which reloads this list on the same activity afterwards.
 */
public class LibraryReservationAdapter extends RecyclerView.Adapter<LibraryReservationAdapter.ViewHolder> {
    private Activity context;
    /**
     * Passed to each CancleResevation created on a click.
     */
    private Activity activity;
    private List<LibraryListReservasi> list;

    public LibraryReservationAdapter(Activity context, Activity activity, List<LibraryListReservasi> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_library_reservation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LibraryListReservasi model = list.get(position);
        holder.tv_judul.setText(model.getTitle());
        holder.tv_item_code.setText(model.getItemCode());
        // The reserve date gets a fixed prefix, so date R shows as "Reservasi R".
        holder.tv_tanggal.setText("Reservasi " + model.getReserveDate());
        // Set again on each bind, so a recycled row cancels the reservation it currently shows.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancleResevation cancleResevation = new CancleResevation(activity);
                // The id is set before cancle_reservation because the handler is given its input
                // only through this field.
                cancleResevation.reserve_id = model.getReserveId();
                cancleResevation.cancle_reservation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_item_code, tv_tanggal;
        private Button btn_cancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_item_code = itemView.findViewById(R.id.tv_item_code);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
            btn_cancel = itemView.findViewById(R.id.btn_cancel);
        }
    }
}
