/*
 * Shows a list of attendance entries, one row each with a display name, a course id and an
 * attendance id, inside a RecyclerView. Tapping a row's display name opens ElearningAttendance and
 * passes the course id and attendance id as string extras. Those ids are read back from the row's
 * text views, so the extras carry exactly the text the row shows. The context passed in is used
 * both to inflate rows and to start the activity.
 */
package com.ixlano.sisterforstudent.adapter.ElearningAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.ElearningActivity.ElearningAttendance;
import com.ixlano.sisterforstudent.model.ElearningModel.ListAttendance;

import java.util.List;

public class AttendanceElearningAdapter extends RecyclerView.Adapter<AttendanceElearningAdapter.ViewHolder> {
    private Context context;
    private List<ListAttendance> modelList;

    public AttendanceElearningAdapter(List<ListAttendance> modelList, Context context) {
        // The list is stored as passed, not copied, so the row count always follows the caller's
        // current list.
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public AttendanceElearningAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_elearning_attendance, parent, false);
        ViewHolder holder = new AttendanceElearningAdapter.ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceElearningAdapter.ViewHolder holder, int position) {
        ListAttendance model = modelList.get(position);
        holder.textViewDisplayname.setText(model.getDisplayname());
        holder.textViewCourseid.setText(model.getCourseid());
        holder.textViewAttendanceid.setText(model.getAttendanceid());

        // The ids are read after setText, so the extras hold the displayed text rather than the
        // raw model values. They are captured anew on each bind.
        String courseid = holder.textViewCourseid.getText().toString();
        String attendanceid = holder.textViewAttendanceid.getText().toString();

        //klik
        holder.textViewDisplayname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ElearningAttendance.class);
                intent.putExtra("courseid", courseid);
                intent.putExtra("attendanceid", attendanceid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Looks up the three text views once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewAttendanceid, textViewDisplayname, textViewCourseid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewAttendanceid = itemView.findViewById(R.id.textViewAttendanceid);
            textViewDisplayname = itemView.findViewById(R.id.textViewDisplayname);
            textViewCourseid = itemView.findViewById(R.id.textViewCourseid);

        }
    }
}
