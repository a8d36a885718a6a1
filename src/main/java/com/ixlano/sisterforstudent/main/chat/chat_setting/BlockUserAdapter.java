/*
 * A plain RecyclerView adapter that shows each SearchChatModel in an item_membergroup row, the
 * user's name from getUsers in tv_nama_chat and the NIM in tv_nim_chat. Rows have no click action.
 * The list is held by reference and its size is the item count, so a change to it shows only after
 * the adapter is notified.
 */
package com.ixlano.sisterforstudent.main.chat.chat_setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.search.SearchChatModel;

import java.util.List;

/**
 * The blocked contacts, by name and NIM.
 */
public class BlockUserAdapter extends RecyclerView.Adapter<BlockUserAdapter.ViewHolder> {
    private Activity activity;
    private List<SearchChatModel> list;

    /**
     * The caller owns the list; the adapter only reads it.
     */
    public BlockUserAdapter(Activity activity, List<SearchChatModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_membergroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getUsers supplies the name shown for a blocked contact.
        holder.tv_nama.setText(list.get(position).getUsers());
        holder.tv_nim.setText(list.get(position).getNim());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nama, tv_nim;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Same layout and view ids as the group member and search rows.
            tv_nama = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);
        }
    }
}
