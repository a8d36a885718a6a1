/*
 * RecyclerView adapter that shows a group's members from a ParticipantsId list, one
 * item_membergroup row each. Each row shows the member's nim and name, and admins get an "ADMIN"
 * label. The public StsAdmin field controls the remove button. When it is "0", no row shows one;
 * otherwise every non-admin row does. Tapping remove sends that member's nim, name and id to
 * removeMember on a new UpdateGroupHandler, along with the conversation id, member ids,
 * participant id and current group title.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMemberAdapter extends RecyclerView.Adapter<ListMemberAdapter.ListMemberHolder> {
    private static final String TAG = ListMemberAdapter.class.getSimpleName();
    /**
     * Kept as passed, not copied, so the caller's changes appear after a notify call.
     */
    private ArrayList<ParticipantsId> list;
    private Context context;

    private String conversation_id;
    private ArrayList<String> friend_id;
    /**
     * Read when remove is tapped, so the title sent is whatever this view shows at that moment.
     */
    private TextView tv_nama_group;
    private String participantId;
    /**
     * Must be non-null before any row binds, since bind calls equals on it.
     */
    public String StsAdmin;

    public ListMemberAdapter(Context context, ArrayList<ParticipantsId> list, String participantId, String conversation_id, ArrayList<String> friend_id, TextView tv_nama_group) {
        this.context = context;
        this.list = list;
        this.participantId = participantId;
        this.conversation_id = conversation_id;
        this.friend_id = friend_id;
        this.tv_nama_group = tv_nama_group;
    }

    @NonNull
    @Override
    public ListMemberAdapter.ListMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_membergroup, parent, false);
        return new ListMemberAdapter.ListMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListMemberAdapter.ListMemberHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // list must be non-null; a null list throws as soon as the RecyclerView asks for the
        // count.
        return list.size();
    }

    public class ListMemberHolder extends RecyclerView.ViewHolder {

        private View view_background;
        private TextView tv_name_chat, tv_nim, tv_statusadmin;
        private ImageButton btn_remove_member;

        public ListMemberHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_name_chat = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);
            tv_statusadmin = itemView.findViewById(R.id.tv_statusadmin);
            btn_remove_member = itemView.findViewById(R.id.btn_remove_member);
            // Hidden when the holder is created; bind then sets both per row.
            tv_statusadmin.setVisibility(View.GONE);
            btn_remove_member.setVisibility(View.GONE);
        }

        public void bind(ParticipantsId model) {
            tv_nim.setText(model.nim);
            // Example: with StsAdmin "0", a member whose stsadmin is "1" gets the ADMIN label and
            // an invisible remove button.
            if (StsAdmin.equals("0")) {
                if (model.getStsadmin().equals("1")) {
                    Log.e(TAG, "bind: admin other " + model.getStsadmin() + " - " + model.getUsers());
                    tv_name_chat.setText(model.getUsers());
                    tv_statusadmin.setText("ADMIN");
                    tv_statusadmin.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the button's space in the row, unlike the GONE set when the
                    // holder is created.
                    btn_remove_member.setVisibility(View.INVISIBLE);
                } else {
                    tv_name_chat.setText(model.users);
                    tv_statusadmin.setVisibility(View.GONE);
                    btn_remove_member.setVisibility(View.INVISIBLE);
                }
            } else {
                // This branch counts any stsadmin containing "1" as admin, while the branch above
                // needs exactly "1".
                if (model.getStsadmin().contains("1")) {
                    Log.e(TAG, "bind: admin me " + model.getStsadmin() + " - " + model.getUsers());
                    tv_name_chat.setText(model.getUsers());
                    tv_statusadmin.setText("ADMIN");
                    tv_statusadmin.setVisibility(View.VISIBLE);
                    btn_remove_member.setVisibility(View.INVISIBLE);
                } else {
                    tv_name_chat.setText(model.users);
                    tv_statusadmin.setVisibility(View.GONE);
                    btn_remove_member.setVisibility(View.VISIBLE);
                    // Set on each bind, so a recycled holder's listener is replaced and the tap
                    // acts on the member shown now.
                    btn_remove_member.setOnClickListener(view -> {
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            JSONObject selectedParticipant = new JSONObject();
                            selectedParticipant.put("nim", model.nim);
                            selectedParticipant.put("users", model.users);
                            selectedParticipant.put("idpersonal", model.idpersonal);
                            jsonArray.put(selectedParticipant);

                            // The adapter's context must be an Activity; otherwise this cast
                            // throws, and only JSONException is caught here.
                            UpdateGroupHandler messageHandler = new UpdateGroupHandler((Activity) context);
                            messageHandler.participant_id = participantId;
                            messageHandler.friend_id = friend_id;
                            messageHandler.conversation_id = conversation_id;
                            messageHandler.singgle_participant = selectedParticipant;
                            messageHandler.current_title = tv_nama_group.getText().toString();
                            messageHandler.removeMember();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    });
                }
            }

        }
    }

}
