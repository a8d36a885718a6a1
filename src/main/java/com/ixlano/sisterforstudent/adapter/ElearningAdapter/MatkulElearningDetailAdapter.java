/*
 * Renders the sections of one e-learning course. Each row shows the section name and an optional
 * summary, both passed through a simple HTML stripper. Each row also holds two nested
 * RecyclerViews: one lists the section's modules through ModulesElearningAdapter, the other its
 * attendance entries through AttendanceElearningAdapter. Data flows from each
 * ListMatkulElearningDetail to its getModules() and getAttendances() lists, then into those child
 * adapters. Because getItemViewType returns the position, each row keeps its own holder, and
 * nested lists and hidden summaries are never carried over to another row.
 */
package com.ixlano.sisterforstudent.adapter.ElearningAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.ElearningModel.ListAttendance;
import com.ixlano.sisterforstudent.model.ElearningModel.ListMatkulElearningDetail;
import com.ixlano.sisterforstudent.model.ElearningModel.ListModules;

import java.util.List;

public class MatkulElearningDetailAdapter extends RecyclerView.Adapter<MatkulElearningDetailAdapter.ViewHolder> {
    private Context context;
    private List<ListMatkulElearningDetail> modelList;
    public RecyclerView.LayoutManager layoutManager;

    public MatkulElearningDetailAdapter(List<ListMatkulElearningDetail> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_elearningdetail, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ListMatkulElearningDetail model = modelList.get(position);
        List<ListModules> modules = model.getModules();
        // The name goes through removeHtml, so tags and the two entities that removeHtml handles
        // never reach the TextView.
        viewHolder.tv_matkul_elearningdetail.setText(removeHtml(model.getName()));

        // The summary must be non-null here. An empty one hides the view. Holders are never shared
        // between positions, so a row with a summary never inherits GONE from another row.
        if (!model.getSummary().isEmpty()) {
            viewHolder.tv_summary_elearningdetail.setText(removeHtml(model.getSummary()));
        } else {
            viewHolder.tv_summary_elearningdetail.setVisibility(View.GONE);
        }

        // Each pass builds an adapter over the whole modules list and replaces the one set before,
        // so after the loop the nested list shows every module once. With an empty modules list
        // the body never runs, and no adapter or layout manager is set on that RecyclerView.
        for (int j = 0; j < modules.size(); j++) {
            System.out.println(modules.get(j).getDisplayname() + "\n" + modules.get(j).getFilename());
            // Uses the (Context, List) constructor, the only one that creates the DownloadManager
            // and download-id list the download button relies on.
            ModulesElearningAdapter adapter = new ModulesElearningAdapter(context, modules);
            viewHolder.list_file_elearningdetail.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.list_file_elearningdetail.setItemAnimator(new DefaultItemAnimator());
            viewHolder.list_file_elearningdetail.setHasFixedSize(true);
            // This vertical, non-reversed manager replaces the one set two lines above, so it is
            // the manager the list ends up using.
            viewHolder.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            viewHolder.list_file_elearningdetail.setLayoutManager(viewHolder.layoutManager);
            viewHolder.list_file_elearningdetail.setAdapter(adapter);
        }

        // Builds the attendance list the same way as the modules list: the adapter from the last
        // pass covers the whole list, and an empty list leaves that RecyclerView without an
        // adapter.
        List<ListAttendance> attendance = model.getAttendances();
        for (int j = 0; j < attendance.size(); j++) {
            System.out.println("" + attendance.get(j).getDisplayname());
            AttendanceElearningAdapter atteAdapter = new AttendanceElearningAdapter(attendance, context);
            viewHolder.recyclerView_attendance.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.recyclerView_attendance.setItemAnimator(new DefaultItemAnimator());
            viewHolder.recyclerView_attendance.setHasFixedSize(true);
            // Overwrites the holder's layoutManager field again. After a bind, the field holds the
            // attendance list's manager, while each RecyclerView keeps its own.
            viewHolder.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            viewHolder.recyclerView_attendance.setLayoutManager(viewHolder.layoutManager);
            viewHolder.recyclerView_attendance.setAdapter(atteAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Strips tags and two entities. For example, "<p>Hi&nbsp;&amp; bye</p>" becomes "Hi& bye".
     * Because &amp; is decoded last, "&amp;nbsp;" ends up as "&nbsp;" and stays in the result.
     */
    private String removeHtml(String value) {
        // Non-greedy, so each "<...>" that opens and closes on one line is removed separately. For
        // example, "<b>x</b>" becomes "x".
        String withoutTags = value.replaceAll("<(.*?)\\>", "");
        // The escaped newline matches a real newline, and '.' does not cross lines. This removes a
        // '<' left open at a line end, together with the rest of that line and its newline, so
        // "a<b\nc" becomes "ac".
        String withoutUnclosedTags = withoutTags.replaceAll("<(.*?)\\\n", "");
        // Removes only once: from the start of the first line that holds a '>' up to that '>'.
        // This drops a tag whose '<' lies before the text, so "x>y" becomes "y".
        String withoutLeftover = withoutUnclosedTags.replaceFirst("(.*?)\\>", "");
        // &nbsp; is removed outright, not replaced by a space.
        String withoutNbsp = withoutLeftover.replaceAll("&nbsp;", "");
        return withoutNbsp.replaceAll("&amp;", "&");
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is never rebound to a different
        // section.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds whichever manager onBindViewHolder assigned last. It is not read back in this
         * file.
         */
        RecyclerView.LayoutManager layoutManager;
        public TextView tv_matkul_elearningdetail, tv_summary_elearningdetail;
        public RecyclerView list_file_elearningdetail;
        public RecyclerView recyclerView_attendance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_matkul_elearningdetail = itemView.findViewById(R.id.tv_matkul_elearning);
            tv_summary_elearningdetail = itemView.findViewById(R.id.tv_summary_elearning);
            list_file_elearningdetail = itemView.findViewById(R.id.list_file_elearning);
            recyclerView_attendance = itemView.findViewById(R.id.recycle_attendance);

        }
    }
}
