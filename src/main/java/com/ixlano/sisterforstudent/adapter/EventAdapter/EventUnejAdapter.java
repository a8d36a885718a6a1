/*
 * Shows university events as rows of name, date with time, and location, and opens
 * DetailEventHumas with all of that event's fields when a row is tapped. The holder's initView
 * does the whole binding: it sets the texts and swaps in a new click listener tied to the current
 * model, so a recycled row never opens a previous event. Every row of one adapter instance sends
 * the same status value.
 */
package com.ixlano.sisterforstudent.adapter.EventAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.EventActivity.DetailEventHumas;
import com.ixlano.sisterforstudent.model.EventModel.EventUnejModel;

import java.util.List;

/**
 * One university event per row; a tap opens DetailEventHumas with the row's data. status is "1"
 * for the full list and "0" for the home strip, passed on as the "list_status" extra.
 */
public class EventUnejAdapter extends RecyclerView.Adapter<EventUnejAdapter.ViewHolder> {
    private List<EventUnejModel> list;
    private Context context;
    /**
     * Only forwarded as the list_status extra; nothing in this class branches on it.
     */
    private String status;

    public EventUnejAdapter(List<EventUnejModel> list, Context context, String status) {
        this.list = list;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_tanggal, tv_lokasi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
            tv_lokasi = itemView.findViewById(R.id.tv_lokasi);
        }

        public void initView(EventUnejModel model) {
            tv_judul.setText(model.getNamaevent());
            // Date and time are joined by " | ", so a date D and a time 09:00 give "D | 09:00".
            tv_tanggal.setText(model.getTglevent() + " | " + model.getJamevent());
            tv_lokasi.setText(model.getLokasievent());

            // The extra keys are the ones DetailEventHumas reads.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, DetailEventHumas.class);
                intent.putExtra("list_status", status);
                // The extra keys differ from the getter names (getId goes out as id_event,
                // getNamaevent as judul), so renaming either side means keeping the receiving
                // activity in step.
                intent.putExtra("id_event", model.getId());
                intent.putExtra("judul", model.getNamaevent());
                intent.putExtra("lokasi", model.getLokasievent());
                intent.putExtra("tanggal", model.getTglevent());
                intent.putExtra("jam", model.getJamevent());
                intent.putExtra("jumlah_peserta", model.getJmlpeserta());
                intent.putExtra("target_peserta", model.getTargetpeserta());
                intent.putExtra("pembicara", model.getPembicara());
                intent.putExtra("statusdaftar", model.getStatusdaftar());
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the constructor
                // should be an Activity.
                context.startActivity(intent);
            });
        }
    }
}
