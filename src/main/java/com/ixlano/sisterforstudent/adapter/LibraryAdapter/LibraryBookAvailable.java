/*
 * Binds the copies of one catalogue record to item_library_available rows and turns each row's
 * button into a reservation request. The adapter keeps two activities: context is used only to
 * inflate rows, and activity is the one handed to AddReserveHandler. The record's biblio_id is
 * fixed at construction and sent with every request, together with the item code of the clicked
 * copy.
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
import com.ixlano.sisterforstudent.handler.library.AddReserveHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryAvailable;

import java.util.List;

/**
 * Shows the copies of one record. Each row's button reserves that copy through AddReserveHandler,
 * which reloads the detail of biblio_id afterwards.
 */
public class LibraryBookAvailable extends RecyclerView.Adapter<LibraryBookAvailable.ViewHolder> {
    private Activity context;
    private Activity activity;
    private List<LibraryAvailable> list;
    /**
     * The same for every row; it identifies the record these copies belong to, not any single
     * copy.
     */
    private int biblio_id;

    public LibraryBookAvailable(Activity context, Activity activity, List<LibraryAvailable> list, int biblio_id) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.biblio_id = biblio_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_library_available, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LibraryAvailable model = list.get(position);
        // Item code and call number share one line, so codes C and N give "C | N".
        holder.tv_item_code.setText(model.getItemCode() + " | " + model.getCallNumber());
        holder.tv_location.setText(model.getLocation());
        // Status and reservation value are joined; status S with reservation R shows "S |
        // Reservasi: R".
        holder.tv_status.setText(model.getStatus() + " | Reservasi: " + model.getReserve());
        holder.btn_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new handler is made for each click. item_code and biblio_id are assigned
                // before add_reserve, so the call works on this row's copy.
                AddReserveHandler handler = new AddReserveHandler(activity);
                handler.item_code = model.getItemCode();
                handler.biblio_id = biblio_id;
                handler.add_reserve();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_code, tv_location, tv_status;
        private Button btn_reserve;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_code = itemView.findViewById(R.id.tv_item_code);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_status = itemView.findViewById(R.id.tv_status);
            btn_reserve = itemView.findViewById(R.id.btn_reserve);
        }
    }
}
