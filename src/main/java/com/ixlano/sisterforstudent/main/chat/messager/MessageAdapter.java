/*
 * Binds ListMessage entries to item_message rows, the same row layout the conversation list uses,
 * showing the sender's name, the text and the created_at string as received. SingleMessageHandler
 * owns the list and calls notifyDataSetChanged or notifyItemInserted after each change. The
 * adapter keeps that reference and reads it on every bind.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.model.ListMessage;

import java.util.List;

/**
 * The messages of a conversation: sender, text and time.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The same instance SingleMessageHandler fills; it is not copied.
     */
    private List<ListMessage> list;
    private Context context;

    public MessageAdapter(List<ListMessage> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The time is the raw created_at text, with no formatting.
        ListMessage message = list.get(position);
        holder.tv_nama.setText(message.getNama());
        holder.tv_message.setText(message.getMessage());
        holder.tv_time.setText(message.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nama, tv_message, tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Same view ids as the conversation rows, because both use item_message.
            tv_nama = itemView.findViewById(R.id.tv_nama);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
