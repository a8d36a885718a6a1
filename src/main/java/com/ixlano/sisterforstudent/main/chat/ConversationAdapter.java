/*
 * Binds the MessageModel array that ConversationHandler gets from LIST_CONVERSATION to
 * item_message rows, and turns a tap into the Intent extras the chat screens read. A row's preview
 * is the last element of the conversation's message list, so the order the server sends decides
 * which message shows. A group's Intent carries the whole friend_id list. A direct chat's Intent
 * carries the first friend id, type "1", the participant id under "id" and the friend's NIM taken
 * from the group's member list. Both kinds get conversation_id and nama.
 */
package com.ixlano.sisterforstudent.main.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.group.GroupMessage;
import com.ixlano.sisterforstudent.main.chat.messager.Messager;
import com.ixlano.sisterforstudent.main.chat.model.ListMessage;
import com.ixlano.sisterforstudent.main.chat.model.MessageModel;
import com.ixlano.sisterforstudent.main.chat.model.ParticipantsId;

import java.util.List;

/**
 * One row per conversation: its title (a direct chat's is the friend's name) and last message. A
 * tap opens a group (type "2") in GroupMessage and a direct chat in Messager.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    /**
     * Kept by reference as the handler passes it; the adapter never changes it.
     */
    private List<MessageModel> list;
    private Activity activity;

    public ConversationAdapter(List<MessageModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageModel conversation = list.get(position);
        // The title comes from the group object for every conversation, direct chats included, so
        // each conversation must carry a group.
        String title = conversation.getGroup().getTitle();
        holder.tv_nama.setText(title);
        List<ListMessage> messages = conversation.getListMessage();
        // With an empty message list this row's preview and time are not set at all.
        if (!messages.isEmpty()) {
            // Example: with three messages, index 2 is shown, as "nama: message".
            ListMessage last = messages.get(messages.size() - 1);
            holder.tv_message.setText(last.getNama() + ": " + last.getMessage());
            holder.tv_time.setText(last.getCreatedAt());
        }
        holder.itemView.setOnClickListener(view -> {
            Intent intent;
            // Only the exact string "2" is a group; any other type goes down the direct chat path.
            if (conversation.getType().equals("2")) {
                intent = new Intent(activity, GroupMessage.class)
                        .putExtra("participan_id", conversation.getParticipantId())
                        .putStringArrayListExtra("friend_id", conversation.getFriendId());
            } else {
                // A direct chat has its other party as the first friend id.
                String friend_id = conversation.getFriendId().get(0);
                intent = new Intent(activity, Messager.class)
                        .putExtra("type", "1")
                        .putExtra("friend_id", friend_id)
                        .putExtra("id", conversation.getParticipantId());
                // The NIM is found by matching idpersonal to the friend id; with no match no "nim"
                // extra is set, and with several matches the last one wins.
                for (ParticipantsId participant : conversation.getGroup().getParticipantsId()) {
                    if (participant.idpersonal.equals(friend_id)) {
                        intent.putExtra("nim", participant.nim);
                    }
                }
            }
            // These two extras are added on both paths, after the branch has built the Intent.
            intent.putExtra("conversation_id", conversation.getConversationId()).putExtra("nama", title);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nama, tv_message, tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nama = itemView.findViewById(R.id.tv_nama);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
