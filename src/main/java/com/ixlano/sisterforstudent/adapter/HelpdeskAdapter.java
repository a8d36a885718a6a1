/*
 * Lists helpdesk complaints by binding four text views of item_aduan to each AduanModel, in list
 * order. The topic and the creation time share one line separated by a bar, and the other three
 * fields are shown as they come. The rows have no click handling, so the adapter only reads the
 * list it is given.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.AduanModel;

import java.util.List;

/**
 * One helpdesk ticket per row: subject, topic with date, message and status.
 */
public class HelpdeskAdapter extends RecyclerView.Adapter<HelpdeskAdapter.ViewHolder> {
    private List<AduanModel> list;
    private Activity activity;

    public HelpdeskAdapter(List<AduanModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through the activity applies the activity's theme to the row.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_aduan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AduanModel model = list.get(position);
        holder.tv_subjek.setText(model.getSubject());
        // Because this is string concatenation, a null topic or time prints as "null" instead of
        // throwing.
        holder.tv_topik.setText(model.getTopic() + " | " + model.getCreated_at());
        holder.tv_pesan.setText(model.getMessage());
        holder.tv_status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_subjek, tv_topik, tv_pesan, tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_subjek = itemView.findViewById(R.id.tv_subjek);
            tv_topik = itemView.findViewById(R.id.tv_topik);
            tv_pesan = itemView.findViewById(R.id.tv_pesan);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
