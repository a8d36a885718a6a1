/*
 * Binds announcement entries to item_library_informasi rows. The text and date of each entry go
 * into two views, there is no click handling, and the row count is the list's size.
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
import com.ixlano.sisterforstudent.model.LibraryModel.InformasiModel;

import java.util.List;

/**
 * Shows one library announcement per row: its text and date.
 */
public class LibraryInformasiAdapter extends RecyclerView.Adapter<LibraryInformasiAdapter.ViewHolder> {
    /**
     * Held by reference; entries added later appear only after the adapter is notified.
     */
    private List<InformasiModel> list;
    private Activity activity;

    public LibraryInformasiAdapter(List<InformasiModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_library_informasi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InformasiModel model = list.get(position);
        holder.tv_informasi.setText(model.getInformasi());
        // The date string is shown exactly as the model returns it.
        holder.tv_tanggal.setText(model.getTanggal());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_informasi, tv_tanggal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_informasi = itemView.findViewById(R.id.tv_informasi);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
        }
    }
}
