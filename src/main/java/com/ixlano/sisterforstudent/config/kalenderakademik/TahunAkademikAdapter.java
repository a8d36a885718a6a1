/*
 * Shows academic-year labels as selectable tiles with one chosen position, in the same way as
 * SemesterAdapter. Binding paints the checked tile blue and the rest white. A tap moves
 * checkedPosition, redraws the previously checked tile and passes the label to an optional
 * ThAkademikListener. pilihan() gives the dialog the model at checkedPosition.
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

public class TahunAkademikAdapter extends RecyclerView.Adapter<TahunAkademikAdapter.THAkademikHolder> {

    private Context context;
    private ArrayList<ThAkademikModel> list;
    public ThAkademikListener akademikListener;
    /**
     * Starts at 0, so the first year in the list stays selected until the user taps another; -1
     * means no selection.
     */
    private int checkedPosition = 0;

    public TahunAkademikAdapter(Context context, ArrayList<ThAkademikModel> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Stores the caller's list reference, not a copy, and redraws all rows.
     */
    public void setThAkademik(ArrayList<ThAkademikModel> lists){
        list = new ArrayList<>();
        this.list = lists;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public THAkademikHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View vv = LayoutInflater.from(context).inflate(R.layout.pilihan_tahun_akdemik, parent, false);
        return new THAkademikHolder(vv);
    }

    @Override
    public void onBindViewHolder(@NonNull THAkademikHolder holder, int position) {
        holder.binding(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class THAkademikHolder extends RecyclerView.ViewHolder {

        private TextView th_akademik;

        public THAkademikHolder(@NonNull View itemView) {
            super(itemView);

            th_akademik = itemView.findViewById(R.id.th_akademik);

        }

        public void binding(ThAkademikModel thAkademikModel) {

            th_akademik.setText(thAkademikModel.thakademik);

            // With no selection, the tile gets the same white background as an unchecked tile.
            if (checkedPosition == -1) {
                th_akademik.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_backgroudn_white_layout));
            } else if (checkedPosition == getAdapterPosition()) {
                th_akademik.setBackground(ContextCompat.getDrawable(context, R.drawable.telegram_rounded_blue));
            } else {
                th_akademik.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_backgroudn_white_layout));
            }


            itemView.setOnClickListener(v -> {

                th_akademik.setBackground(ContextCompat.getDrawable(context, R.drawable.telegram_rounded_blue));

                // Notifying the old index before overwriting it makes that tile rebind white; a
                // tap on the already checked tile skips this step.
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }

                // Fires on every tap with the label text, for example "2425".
                akademikListener = getAkademikListener();
                if (akademikListener != null) {
                    akademikListener.onTahunAkademikListener(thAkademikModel.thakademik);
                }


            });
        }
    }

    /**
     * Returns null only when checkedPosition is -1.
     */
    public ThAkademikModel pilihan() {

        if (checkedPosition != -1) {

            return list.get(checkedPosition);
        }
        return null;
    }


    public ThAkademikListener getAkademikListener() {
        return akademikListener;
    }

    public void setAkademikListener(ThAkademikListener akademikListener) {
        this.akademikListener = akademikListener;
    }
}
