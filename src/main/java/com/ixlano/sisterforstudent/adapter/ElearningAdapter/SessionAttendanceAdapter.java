/*
 * Lists the sessions of an e-learning attendance, each row showing its description, its start and
 * end time, and its status followed by the time it was taken. Each row's button builds an
 * ElearningAttendanceHandler from the hosting activity, gives it that row's session id and asks it
 * to record attendance. Beyond the list and the activity the adapter keeps no state.
 */
package com.ixlano.sisterforstudent.adapter.ElearningAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.ElearningHandler.ElearningAttendanceHandler;
import com.ixlano.sisterforstudent.model.ElearningModel.ListSessionAttendance;

import java.util.ArrayList;

/**
 * One row per session with the student's status; "Presensi" marks the student present in it.
 */
public class SessionAttendanceAdapter extends RecyclerView.Adapter<SessionAttendanceAdapter.ViewHolder> {
    private ArrayList<ListSessionAttendance> modelList;
    private Activity activity;

    public SessionAttendanceAdapter(ArrayList<ListSessionAttendance> modelList, Activity activity) {
        this.modelList = modelList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_session_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListSessionAttendance model = modelList.get(position);
        holder.tvDescription.setText(model.getDescription());
        holder.tvWaktu.setText(model.getStarttime() + " - " + model.getEndtime());
        // Status and time are joined by a space, for example "X 08:15" from a status X and a time
        // 08:15; an empty time leaves a trailing space.
        holder.tvStatus.setText(model.getStatusdescription() + " " + model.getTimetaken());
        // The listener is set anew on every bind, so a recycled button always acts on the model of
        // the row it now shows.
        holder.btnPresensi.setOnClickListener(v -> {
            // The handler takes courseid and attendanceid from the activity's intent.
            ElearningAttendanceHandler handler = new ElearningAttendanceHandler(activity);
            // sessionid is set before setAttendance so that the call works with this row's
            // session; because each tap builds a new handler, no session id carries over between
            // rows.
            handler.sessionid = model.getSessionid();
            handler.setAttendance();
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescription, tvWaktu, tvStatus;
        public Button btnPresensi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvWaktu = itemView.findViewById(R.id.tv_waktu);
            tvStatus = itemView.findViewById(R.id.tv_status);
            btnPresensi = itemView.findViewById(R.id.btn_presensi);
        }
    }
}
