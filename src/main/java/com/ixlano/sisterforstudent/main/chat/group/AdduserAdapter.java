/*
 * Shows UserRooms entries in item_membergroup rows with their name and NIM, with no click action.
 * The list is held by reference, so additions show only after the caller notifies the adapter or
 * binds a new one. Each row is made as wide as its text so the rows sit side by side.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.room.UserRooms;

import java.util.List;

/**
 * The users staged for a group, by name and NIM.
 */
public class AdduserAdapter extends RecyclerView.Adapter<AdduserAdapter.ViewHolder> {
    /**
     * Read on every bind and for the item count; never changed here.
     */
    private List<UserRooms> list;
    private Context context;

    public AdduserAdapter(List<UserRooms> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's
        // LayoutParams, which the next line needs to be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.item_membergroup, parent, false);
        // The staged users stand side by side, each as wide as its text.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Name and NIM go to the same view ids the search and block rows use.
        holder.tv_nama.setText(list.get(position).getNama());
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
            tv_nama = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);
        }
    }
}
