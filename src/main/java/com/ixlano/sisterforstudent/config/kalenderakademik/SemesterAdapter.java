/*
 * Shows semester codes as selectable tiles and keeps track of one chosen position. The view holder
 * maps each code to a label and paints the checked tile blue and the others white. On a tap it
 * moves checkedPosition, redraws the old tile and notifies an optional SemesterListener. pilihan()
 * then returns the model at checkedPosition for the dialog's search button.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

import java.util.ArrayList;

public class SemesterAdapter extends RecyclerView.Adapter<SemesterAdapter.SemesterHolder> {

    private Context context;
    private ArrayList<SemesterModel> list;
    private SemesterListener semesterListener;
    /**
     * Index of the selected tile; it starts at 0, so the first semester is preselected, and -1
     * means no selection.
     */
    private int checkedPosition = 0;

    /**
     * Keeps the caller's list itself, not a copy, and then redraws every row.
     */
    public void setSemster(ArrayList<SemesterModel> lists) {
        list = new ArrayList<>();
        this.list = lists;
        notifyDataSetChanged();
    }

    public SemesterAdapter(Context context, ArrayList<SemesterModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SemesterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View vw = LayoutInflater.from(context).inflate(R.layout.pilihan_semester, parent, false);

        return new SemesterHolder(vw);
    }

    @Override
    public void onBindViewHolder(@NonNull SemesterHolder holder, int position) {
        holder.binding(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SemesterHolder extends RecyclerView.ViewHolder {

        private TextView tv_semester;


        public SemesterHolder(@NonNull View itemView) {
            super(itemView);

            tv_semester = itemView.findViewById(R.id.tv_semsetr);
        }


        /**
         * Codes other than 1, 2 and 3 leave the label empty.
         */
        public void binding(SemesterModel semesterModel) {
            String semester = "";

            switch (semesterModel.kd_semester) {
                case 1:
                    semester = "Ganjil";
                    break;
                case 2:
                    semester = "Genap";
                    break;
                case 3:
                    semester = "Pendek";
                    break;
            }


            tv_semester.setText(semester);

            // With no selection, the tile is drawn white text on a white background.
            if (checkedPosition == -1) {
                tv_semester.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_semester.setBackground(ContextCompat.getDrawable(context, R.color.white));
            } else if (checkedPosition == getAdapterPosition()) {
                tv_semester.setBackground(ContextCompat.getDrawable(context, R.drawable.telegram_rounded_blue));
            } else {
                tv_semester.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_backgroudn_white_layout));
            }


            itemView.setOnClickListener(v -> {

                // The tapped tile turns blue at once, before any rebind happens.
                tv_semester.setBackground(ContextCompat.getDrawable(context, R.drawable.telegram_rounded_blue));

                // The old index is notified before it is overwritten, so that tile rebinds white.
                // Example: with 0 checked, tapping row 1 redraws row 0 and then sets
                // checkedPosition to 1. Tapping the already checked tile skips this step.
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }

                // The listener is called on every tap, including repeated taps on the same tile.
                semesterListener = getSemesterListener();
                if (SemesterAdapter.this.semesterListener != null) {
                    SemesterAdapter.this.semesterListener.onSelectedSemester(semesterModel.kd_semester);
                }
            });


        }
    }

    /**
     * Returns null only when checkedPosition is -1; otherwise it returns the model at that index.
     */
    public SemesterModel pilihan() {

        if (checkedPosition != -1) {

            return list.get(checkedPosition);
        }
        return null;
    }


    public SemesterListener getSemesterListener() {
        return semesterListener;
    }

    public void setSemesterListener(SemesterListener semesterListener) {
        this.semesterListener = semesterListener;
    }

}
