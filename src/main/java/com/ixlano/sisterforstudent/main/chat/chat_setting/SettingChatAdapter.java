/*
 * RecyclerView adapter that shows a list of SettingModel entries using the item_setting_chat
 * layout. Each SettingHolder finds its views once and gives its container a white rounded fill
 * through BackgroundManager. bindSetting copies the title, the getKeteragan text and the icon
 * resource from the model into the row. Row clicks are caught by an empty listener.
 */
package com.ixlano.sisterforstudent.main.chat.chat_setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.BackgroundManager;
import com.ixlano.sisterforstudent.config.util.ColorManager;
import com.ixlano.sisterforstudent.menu.SettingModel;

import java.util.List;

public class SettingChatAdapter extends RecyclerView.Adapter<SettingChatAdapter.SettingHolder> {
    private Context context;
    /**
     * The caller's list is kept as the same object, and getItemCount reads its size live, so any
     * later change to it needs a notify call from the caller.
     */
    private List<SettingModel> list;

    public SettingChatAdapter(List<SettingModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public SettingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_setting_chat,parent,false);
        return new SettingHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull SettingHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink between the
        // count query and the bind.
        holder.bindSetting(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SettingHolder extends RecyclerView.ViewHolder{
        private TextView label_menu,label_ketarngan;
        private ImageView icon_menu,image_arrow;
        private View view_menu_more;
        private int pos;

        public SettingHolder(@NonNull View itemView) {
            super(itemView);

            view_menu_more = itemView.findViewById(R.id.view_menu_more);
            label_menu = itemView.findViewById(R.id.label_menu);
            label_ketarngan = itemView.findViewById(R.id.tv_ket);
            icon_menu = itemView.findViewById(R.id.image_menu);
            image_arrow = itemView.findViewById(R.id.image_arrow);
            BackgroundManager bg = new BackgroundManager();
            // Set once in the constructor rather than in bindSetting, because the background is
            // the same for every row and survives recycling.
            view_menu_more.setBackground(bg.rounded_FillBg(ColorManager.color_white_rgba,0));

        }

        public void bindSetting(SettingModel settingModel){
            label_menu.setText(settingModel.getTitle());
            label_ketarngan.setText(settingModel.getKeteragan());
            icon_menu.setImageResource(settingModel.getGambar());
            pos = settingModel.getPosition();
            // The listener is replaced on every bind, so recycled holders never stack listeners;
            // setting one also marks the row clickable.
            itemView.setOnClickListener((View view)->{
                //do nothin
            });
        }
    }

}
