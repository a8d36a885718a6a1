/*
 * Shows the student's e-learning courses, one row per course with its name, id, class and a
 * combined detail line. Tapping anywhere on a row opens ElearningDetail with four string extras:
 * id, matkul, kelas and detail. onBindViewHolder writes the model values into the text views, and
 * ViewHolder.onClick reads those same views back at click time. The extras therefore match what
 * the row displays, including the combined detail text.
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
import com.ixlano.sisterforstudent.activity.ElearningActivity.ElearningDetail;
import com.ixlano.sisterforstudent.model.ElearningModel.ListMatkulElearning;

import java.util.List;

public class MatkulElearningAdapter extends RecyclerView.Adapter<MatkulElearningAdapter.ViewHolder> {
    private Context context;
    private List<ListMatkulElearning> modelList;

    public MatkulElearningAdapter(List<ListMatkulElearning> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_elearning, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ListMatkulElearning model = modelList.get(position);
        viewHolder.tv_matkul.setText(model.getName());
        // String.valueOf turns the id into text whatever its type. The click handler later sends
        // that text as the id extra.
        viewHolder.tv_id.setText(String.valueOf(model.getId()));
        viewHolder.tv_kelas.setText(model.getKelas());
        // Joins the detail and thn values with " / ", so detail "A" and thn "B" display as "A /
        // B". The click handler passes this joined text, not the bare detail.
        viewHolder.tv_detail.setText(model.getDetail() + " / " + model.getThn());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Every position gets its own view type. RecyclerView only reuses a holder for the same type,
     * so holders are never shared between rows, and onCreateViewHolder runs once for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_matkul, tv_id, tv_kelas, tv_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_matkul = itemView.findViewById(R.id.tv_matkul_elearning);
            tv_id = itemView.findViewById(R.id.tv_id_elearning);
            tv_kelas = itemView.findViewById(R.id.tv_kelas_elearning);
            tv_detail = itemView.findViewById(R.id.tv_detail_elearning);

            // The listener is set once, when the holder is created. It needs no rebinding because
            // onClick reads the holder's text views, which always hold the latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            MatkulElearningAdapter.ViewHolder viewHolder = (MatkulElearningAdapter.ViewHolder) v.getTag();

            String id = tv_id.getText().toString();
            String matkul = tv_matkul.getText().toString();
            String kelas = tv_kelas.getText().toString();
            String detail = tv_detail.getText().toString();

            // Uses the row view's own context to start the activity, not the adapter's context
            // field.
            Intent intent = new Intent(itemView.getContext(), ElearningDetail.class);
            intent.putExtra("id", id);
            intent.putExtra("matkul", matkul);
            intent.putExtra("kelas", kelas);
            intent.putExtra("detail", detail);

            itemView.getContext().startActivity(intent);
        }

    }

}
