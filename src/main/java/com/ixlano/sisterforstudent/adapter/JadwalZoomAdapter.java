/*
 * Lists a class's online meetings from two parallel lists. DataModel supplies the topic, start
 * time, duration and join link, and ZoomModel supplies the host and creation date for the same
 * index. The row count comes from dataModelList alone, so zoomModelList has to hold at least as
 * many entries, or binding a later row throws IndexOutOfBoundsException. The join button hands the
 * link to whichever app handles an ACTION_VIEW intent for it.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.ZoomModel.DataModel;
import com.ixlano.sisterforstudent.model.ZoomModel.ZoomModel;

import java.util.List;

/**
 * One row per online meeting; index i of both lists is the same meeting. "Gabung" opens the join
 * link in the browser.
 */
public class JadwalZoomAdapter extends RecyclerView.Adapter<JadwalZoomAdapter.ViewHolder> {
    /**
     * Sets the row count; zoomModelList is indexed at the same positions.
     */
    private List<DataModel> dataModelList;
    private List<ZoomModel> zoomModelList;
    private Context context;

    public JadwalZoomAdapter(List<DataModel> dataModelList, List<ZoomModel> zoomModelList, Context context) {
        this.dataModelList = dataModelList;
        this.zoomModelList = zoomModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zoom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataModel data = dataModelList.get(position);
        ZoomModel zoom = zoomModelList.get(position);
        holder.tvTopic.setText(data.getTopic());
        // The duration is followed by " menit", so a start S and a duration of 60 give "S | 60
        // menit".
        holder.tvWaktu.setText(data.getStart_time() + " | " + data.getDuration() + " menit");
        holder.tvHost.setText(zoom.getHost() + " | dibuat " + zoom.getTglcreate());
        // Uri.parse does not validate the link, and if no app can handle the resulting intent,
        // startActivity throws ActivityNotFoundException.
        holder.btnJoin.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getJoin_url()))));
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTopic, tvWaktu, tvHost;
        public Button btnJoin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTopic = itemView.findViewById(R.id.tv_topic);
            tvWaktu = itemView.findViewById(R.id.tv_waktu);
            tvHost = itemView.findViewById(R.id.tv_host);
            btnJoin = itemView.findViewById(R.id.btn_join);
        }
    }
}
