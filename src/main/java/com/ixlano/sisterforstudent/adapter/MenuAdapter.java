/*
 * Shows menu entries, each a label and an image from a list of MoreListModel, and opens a screen
 * when one is tapped. Binding reads the model at each adapter position. The click handler picks
 * its target from the position alone and ignores the model, so the list order decides which screen
 * each row opens. The first seven positions start an activity, and the eighth opens a bottom
 * sheet.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.CekKuota;
import com.ixlano.sisterforstudent.activity.ElearningActivity.Elearning;
import com.ixlano.sisterforstudent.activity.EventActivity.Event;
import com.ixlano.sisterforstudent.activity.HasilStudi;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.Kehadiran;
import com.ixlano.sisterforstudent.activity.Statistik;
import com.ixlano.sisterforstudent.activity.Transkrip;
import com.ixlano.sisterforstudent.fragment.BottomSheetMenu;
import com.ixlano.sisterforstudent.model.MoreListModel;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MoreHolder> {
    /**
     * Kept by reference from the caller and read on every bind and for the item count, so a change
     * to the list shows only after the adapter is notified.
     */
    private List<MoreListModel> moreListModels;
    /**
     * Used to inflate rows and, for the menu row at position 7, cast to AppCompatActivity, so it
     * must be an activity of that type.
     */
    private Context context;

    public MenuAdapter(List<MoreListModel> moreListModels, Context context){
        this.moreListModels = moreListModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MoreHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View items = LayoutInflater.from(context).inflate(R.layout.menu_item, viewGroup, false);
        return new MoreHolder(items);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreHolder moreHolder, int position) {
        // Label and image come from the same model; getGambar has to return a drawable resource
        // id, since the value goes to setImageResource.
        moreHolder.textView.setText(moreListModels.get(position).getTextLabel());
        moreHolder.imageView.setImageResource(moreListModels.get(position).getGambar());
    }

    @Override
    public int getItemCount() {
        return moreListModels.size();
    }

    public class MoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);

            //init widget
            imageView = itemView.findViewById(R.id.im_item);
            textView = itemView.findViewById(R.id.textView);

            //initialize onClick
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Position 0 opens Statistik, 1 opens Elearning, and so on through 6; a row at
            // position 8 or later matches no branch, and the tap does nothing.
            if (getPosition() == 0){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), Statistik.class));
            } else if(getPosition() == 1){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), Elearning.class));
            } else if(getPosition() == 2){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), HasilStudi.class));
            } else if(getPosition() == 3){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), Transkrip.class));
            } else if(getPosition() == 4){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), Kehadiran.class));
            } else if(getPosition() == 5){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), CekKuota.class));
            } else if(getPosition() == 6){
                itemView.getContext().startActivity(new Intent(itemView.getContext(), Event.class));
            } else if(getPosition() == 7){
                // Shown on the activity's support fragment manager under the tag "Constraints";
                // this needs the constructor's context to be an AppCompatActivity.
                BottomSheetMenu bottomSheetMenu = new BottomSheetMenu();
                bottomSheetMenu.show(((AppCompatActivity) context).getSupportFragmentManager(), "Constraints");
            }
        }
    }
}
