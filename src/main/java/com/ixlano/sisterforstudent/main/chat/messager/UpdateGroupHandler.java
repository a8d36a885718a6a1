/*
 * Runs a group chat's settings screen over a Socket.IO connection. It loads the conversation,
 * shows the group title, member count and member list, and sends rename, remove-member,
 * add-member, delete and leave requests. The caller fills the public fields friend_id and
 * conversation_id, calls bind_view_group with the inflated layout, and then calls getChatUp, which
 * registers the update listener and emits IN_CONVERSATION. Server replies overwrite the shared
 * fields conversation_id, participant_id and old_title_group, and later requests read them, so a
 * rename or removal sent before the load answers carries whatever values were set earlier.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.BackgroundManager;
import com.ixlano.sisterforstudent.config.util.ColorManager;
import com.ixlano.sisterforstudent.main.chat.model.GroupModel;
import com.ixlano.sisterforstudent.main.chat.model.ListMessage;
import com.ixlano.sisterforstudent.main.chat.model.MessageModel;
import com.ixlano.sisterforstudent.main.chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every ack and listener callback posts its work to the Activity passed to the constructor, so the
 * views bound here must belong to that Activity.
 */
public class UpdateGroupHandler {
    private static final String TAG = UpdateGroupHandler.class.getSimpleName();

    /**
     * Messages parsed from the last IN_CONVERSATION reply; a new list replaces it on each reply,
     * and every conversation entry in that reply adds to it.
     */
    private ArrayList<ListMessage> arrayList;
    private Activity activity;
    /**
     * Holds the message most recently built in the parse loop; each message gets a fresh instance,
     * so the entries in the list are distinct objects.
     */
    private ListMessage messageModel;

    /**
     * conversation_id and participant_id go out with requests and are overwritten by each load or
     * update reply; participant_id is first read from the launching Intent in bind_view_group.
     */
    public String data_friend_id, conversation_id, participant_id, title_message;
    /**
     * Set by the caller and sent as the receiver_id array on load, rename, remove and delete.
     */
    public ArrayList<String> friend_id;
    /**
     * Sent unchanged as selected_participants by removeMember, so the caller must set it before
     * that call.
     */
    public JSONObject singgle_participant;
    public String message_id,token;
    public String new_participants;
    private LinearLayout ll_view;
    private TextView tv_nama_group, tv_user_count, et_user_count;
    private EditText et_nama_group;
    private ImageButton btn_edit_group_name, btn_simpan_group_name, edit_group_name;
    private Button button_hapus_group;
    private Button button_add_member;
    private RecyclerView rc_list_members;

    private ListMemberAdapter adapter;
    private LinearLayout ll_edit;
    /**
     * Title last received from the server; it prefills the edit box and is sent as old_title in a
     * rename.
     */
    public String old_title_group;
    public String new_title_group;
    /**
     * Set by the caller and sent as the title of a member removal.
     */
    public String current_title;
    private LinearLayoutManager manager;
    /**
     * When not null, it is notified with the title, ids and friend list after each loaded
     * conversation entry.
     */
    private AddMemberCallback callback;


    /**
     * Reuses the shared socket if it exists and is connected; otherwise it passes the stored
     * session token to Server.setSocket before any method below calls Server.getSocket().
     */
    public UpdateGroupHandler(Activity activity) {
        this.activity = activity;
        arrayList = new ArrayList<>();
        if (Server.getSocket() == null || !Server.getSocket().connected()) {
            Server.setSocket(new SessionClass(activity).getToken());
        }
    }

    /**
     * Reports the app's status to the server with a BACKGROUND event; the ack is posted to the UI
     * thread but its body is empty, so no reply is read.
     */
    public void onBackground(int status) {
        JSONObject param_background = new JSONObject();

        try {
            param_background.put("status", status);
            Server.getSocket().emit("BACKGROUND", param_background, (Ack) args -> activity.runOnUiThread(() -> {

            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before getChatUp, because the load reply and the update listener write to these
     * views. It opens the screen in display mode: title, count and edit button shown, edit row
     * hidden.
     */
    public void bind_view_group(View view) {
        ll_view = view.findViewById(R.id.linearLayout_view);
        tv_nama_group = view.findViewById(R.id.tv_nama_group);
        tv_user_count = view.findViewById(R.id.tv_count_user);
        btn_edit_group_name = view.findViewById(R.id.edit_group_name);
        button_add_member = view.findViewById(R.id.button_add_member);
        button_hapus_group = view.findViewById(R.id.button_hapus_group);
        // Uses the same id as btn_edit_group_name, so both fields hold one button; disabling it
        // for non-admins also disables the edit button.
        edit_group_name = view.findViewById(R.id.edit_group_name);
        ll_edit = view.findViewById(R.id.linearLayout_edit);
        et_nama_group = view.findViewById(R.id.et_nama_group);
        et_user_count = view.findViewById(R.id.et_count_user);
        // In edit mode the member count is display-only, so its field is disabled.
        et_user_count.setEnabled(false);
        btn_simpan_group_name = view.findViewById(R.id.simpan_group_name);
        rc_list_members = view.findViewById(R.id.rc_daftar_anggota);
        // Read from the extra named participan_id as spelled; the load reply later replaces it.
        participant_id = activity.getIntent().getStringExtra("participan_id");
        et_nama_group.setBackground(BackgroundManager.rounded_StrokeBg(ColorManager.color_black_rgba, 20, 1));

        ll_view.setVisibility(View.VISIBLE);
        tv_nama_group.setVisibility(View.VISIBLE);
        tv_user_count.setVisibility(View.VISIBLE);
        btn_edit_group_name.setVisibility(View.VISIBLE);

        ll_edit.setVisibility(View.GONE);
        et_nama_group.setVisibility(View.GONE);
        et_user_count.setVisibility(View.GONE);
        btn_simpan_group_name.setVisibility(View.GONE);

    }

    /**
     * Registering the listener before the first load means that a change pushed during the load is
     * also handled. The callback field is passed along, so the add-member callback fires only if
     * that field is set.
     */
    public void getChatUp() {
        Server.getSocket().on("UPDATE_CONVERSATION", onUpdateConversation);
       getDataInvoversation(callback);
    }

    /**
     * Asks the server for the conversation by conversation_id and receiver list. It then builds
     * message and participant models from the ack and refreshes the header, the member list and
     * the click handlers. Each element of the reply array overwrites conversation_id and
     * participant_id, so the last element's values remain.
     */
    public void getDataInvoversation(AddMemberCallback callback) {
        try {
            JSONArray arr = new JSONArray();
            JSONObject param_conversation = new JSONObject();
           param_conversation.put("receiver_id", new JSONArray(friend_id));
            param_conversation.put("conversation_id", conversation_id);
            arr.put(param_conversation);
            Log.e(TAG, "getFriendidConversation: " + conversation_id);
            // The object emitted is param_conversation itself. The ack runs on the socket's thread
            // and is posted to the UI thread because it updates views.
            Server.getSocket().emit("IN_CONVERSATION", param_conversation, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    // Reset once per reply, not once per element, so messages from every element
                    // of the reply collect in one list.
                    arrayList = new ArrayList<>();
                    // The first ack argument is read through its text form, so either a JSON
                    // string or a JSON value can be parsed.
                    Object json = new JSONTokener(args[0].toString()).nextValue();
                    Log.e(TAG, "data > " + args[0].toString());
                    JSONArray jsonArray = (JSONArray) json;
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(x);
                            conversation_id = jsonObject.getString("conversation_id");
                            participant_id = jsonObject.getString("participant_id");
                            JSONArray list_conversation = jsonObject.getJSONArray("list_message");
                            // The group object supplies the title, the participant list and the
                            // stsadmin value that decides the admin controls below.
                            JSONObject group = jsonObject.getJSONObject("group");


                            MessageModel conversation = new MessageModel();
                            conversation.setConversationId(conversation_id);
                            conversation.setParticipantId(participant_id);


                                for (int xx = 0; xx < list_conversation.length(); xx++) {
                                    JSONObject list_message = list_conversation.getJSONObject(xx);

                                    // Each field is read with getString: a JSON null arrives as
                                    // the text "null", and a missing key throws, which stops
                                    // parsing the rest of the reply.
                                    String getId = list_message.getString("id");
                                    String getmessage = list_message.getString("message");
                                    String getcreatedat = list_message.getString("created_at");
                                    String getdeleted = list_message.getString("deleted_at");
                                    String getreadAt = list_message.getString("read_at");
                                    String getnama = list_message.getString("nama");
                                    String getparticipantid = list_message.getString("participants_id");
                                    String getstype = list_message.getString("type");
                                    String getdeleatall = list_message.getString("delete_all");
                                    String gettypecode = list_message.getString("typecode");

                                   messageModel = new ListMessage();

                                    messageModel.setId(getId);
                                    messageModel.setMessage(getmessage);
                                    messageModel.setCreatedAt(getcreatedat);
                                    messageModel.setDeletedAt(getdeleted);
                                    messageModel.setReadAt(getreadAt);
                                    messageModel.setNama(getnama);
                                    messageModel.setParticipantsId(getparticipantid);
                                    messageModel.setType(getstype);
                                    messageModel.setDeleteAll(getdeleatall);
                                    messageModel.setTypecode(gettypecode);

                                    arrayList.add(messageModel);
                                }

                            // The member list is taken from the group object, not from the
                            // conversation entry.
                            JSONArray participants_id = group.getJSONArray("participants_id");


                            ArrayList<ParticipantsId> arrayParticipan = new ArrayList<>();
                            for (int y = 0; y < participants_id.length(); y++) {
                                JSONObject participantsObject = participants_id.getJSONObject(y);
                                String nim = participantsObject.getString("nim");
                                String user = participantsObject.getString("users");
                                String stsadmin = participantsObject.getString("stsadmin");
                                String idpersonal = participantsObject.getString("idpersonal");

                                ParticipantsId participants = new ParticipantsId();
                                participants.setNim(nim);
                                participants.setUsers(user);
                                participants.setStsadmin(stsadmin);
                                participants.setIdpersonal(idpersonal);

                                arrayParticipan.add(participants);
                            }
                            // Compared as a string: only the exact value "0" switches to leave
                            // mode, and any other value keeps the admin controls.
                            String admin = group.getString("stsadmin");
                            // Non-admin members may only leave the group
                            if (admin.equals("0")) {
                                // INVISIBLE, unlike GONE, keeps these buttons' space in the
                                // layout.
                                btn_edit_group_name.setVisibility(View.INVISIBLE);
                                btn_simpan_group_name.setVisibility(View.INVISIBLE);
                                button_add_member.setVisibility(View.INVISIBLE);
                                edit_group_name.setEnabled(false);
                                // For admins the button keeps the label and listener it already
                                // had; only this branch replaces them.
                                button_hapus_group.setText("Leave Group");
                                button_hapus_group.setOnClickListener(v -> AlertDialogManager.showAlertDialog(activity, "Apakah anda yakin ingin leave group")
                                        .setPositiveButton("Ya", (dialog, which) -> {
                                            Toast.makeText(activity, "Leave Group", Toast.LENGTH_SHORT).show();
                                            leaveGroup();
                                            // The activity finishes right after the LEAVE_GROUP
                                            // emit without waiting for an ack, which leaveGroup
                                            // does not read anyway.
                                            activity.finish();
                                        }).setNegativeButton("Tidak", (dialog, which) -> dialog.dismiss())
                                        .show());
                            }

                            // old_title_group is set here and again by onUpdateConversation, so
                            // the edit box and the rename payload start from the current title.
                            old_title_group = group.getString("title");
                            // The count is the number of participant entries: three entries make
                            // both count views read "3 Members".
                            String jumlah = Integer.toString(participants_id.length());
                            tv_nama_group.setText(old_title_group);
                            tv_user_count.setText(jumlah + " Members");
                            et_user_count.setText(jumlah + " Members");


                            GroupModel group_member = new GroupModel();
                            group_member.setParticipantsId(arrayParticipan);
                            conversation.setGroup(group_member);
                            conversation.setListMessage(arrayList);

                            // A new adapter and layout manager replace the old ones on every load,
                            // so the list shows this reply's members.
                            adapter = new ListMemberAdapter(activity, arrayParticipan, participant_id, conversation_id, friend_id, tv_nama_group);
                            // The adapter gets the group-level admin flag, not each member's own
                            // stsadmin.
                            adapter.StsAdmin = admin;
                            manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rc_list_members.setLayoutManager(manager);
                            rc_list_members.setHasFixedSize(true);
                            rc_list_members.setAdapter(adapter);
                            Log.e(TAG, "getDataInvoversation: " + current_title + " " + new_title_group + " " + old_title_group);

                             // Both buttons share one handler that branches on the clicked view's
                             // id.
                             btn_edit_group_name.setOnClickListener(this::SimpanGroupName);
                            btn_simpan_group_name.setOnClickListener(this::SimpanGroupName);
                            // Runs once per reply element, after the title and ids are updated, so
                            // the callback receives the values just parsed.
                            if (callback != null) {
                                callback.addMemberOnClick(old_title_group,conversation_id,participant_id,friend_id);
                            }

                        }

                } catch (JSONException e) {
                e.printStackTrace();
            }
        }));


    } catch (
    JSONException e) {
        // Reached only if building the request object throws, and then nothing is sent.
        e.printStackTrace();
}
}


    /**
     * Switches between display and edit mode by the clicked view's id. The edit button shows the
     * name box prefilled with old_title_group; the save button restores display mode and then
     * sends the rename. Any other id does nothing.
     */
    private void SimpanGroupName(View view) {
        switch (view.getId()) {
            case R.id.edit_group_name:
                ll_view.setVisibility(View.GONE);
                tv_nama_group.setVisibility(View.GONE);
                tv_user_count.setVisibility(View.GONE);
                btn_edit_group_name.setVisibility(View.GONE);

                ll_edit.setVisibility(View.VISIBLE);
                et_nama_group.setVisibility(View.VISIBLE);
                et_user_count.setVisibility(View.VISIBLE);
                btn_simpan_group_name.setVisibility(View.VISIBLE);
                et_nama_group.setText(old_title_group);
                break;
            case R.id.simpan_group_name:
                ll_edit.setVisibility(View.GONE);
                et_nama_group.setVisibility(View.GONE);
                et_user_count.setVisibility(View.GONE);
                btn_simpan_group_name.setVisibility(View.GONE);

                ll_view.setVisibility(View.VISIBLE);
                tv_nama_group.setVisibility(View.VISIBLE);
                tv_user_count.setVisibility(View.VISIBLE);
                btn_edit_group_name.setVisibility(View.VISIBLE);
                // The title view is not set here; only a load or the update listener changes it.
                renameGroup();
                break;

        }
    }

    /**
     * Sends the typed name as new_title and the last server title as old_title; the message from
     * the first array element of the ack is shown in a dialog.
     */
    public void renameGroup() {

        JSONObject param_rename = new JSONObject();
        try {
            param_rename.put("participant_id", participant_id);
            param_rename.put("conversation_id", conversation_id);
            param_rename.put("receiver_id", new JSONArray(friend_id));
            // The name is read from the box at send time, exactly as typed.
            param_rename.put("new_title", et_nama_group.getText().toString());
            param_rename.put("old_title", old_title_group);

            Server.getSocket().emit("RENAME_GROUP", param_rename, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    // Expects the ack to be an array whose first object has a message key;
                    // otherwise the JSONException is printed and no dialog appears.
                    JSONArray input = new JSONArray(args[0].toString());
                    JSONObject object = input.getJSONObject(0);
                    String message = object.getString("message");
                    AlertDialogManager.showAlertDialog(activity, message)
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server to remove singgle_participant from the group and sends current_title as the
     * title; the caller sets both beforehand. The ack's message is shown in a dialog.
     */
    public void removeMember() {
        JSONObject param_remove_member = new JSONObject();
        // friend_id is wrapped in a JSONArray, as in rename and load: JSONObject.put would send a
        // bare list as its toString text.
        JSONArray array_receiver = new JSONArray(friend_id);
        try {
            param_remove_member.put("participant_id", participant_id);
            param_remove_member.put("conversation_id", conversation_id);
            param_remove_member.put("receiver_id", array_receiver);
            param_remove_member.put("selected_participants", singgle_participant);
            param_remove_member.put("title", current_title);

            Server.getSocket().emit("DELETE_PARTICIPANTS", param_remove_member, (Ack) args ->
                    activity.runOnUiThread(() -> {
                        try {

                            JSONArray arr = new JSONArray(args[0].toString());
                            JSONObject object = arr.getJSONObject(0);
                            String message = object.getString("message");
                            AlertDialogManager.showAlertDialog(activity, message)
                                    .setPositiveButton("OK", (dialog, which) -> {
                                        dialog.dismiss();
                                    }).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }));

        } catch (Exception e) {
            // Catches any Exception, so a failure while building or emitting the request is
            // printed instead of crashing.
            e.printStackTrace();
        }
    }

    /**
     * Sends DELETE_CONVERSATION for conversation_id with the receiver list; the ack body is empty,
     * so the caller gets no result or error back.
     */
    public void deleteGroup() {
        try {
            JSONObject param_delete_chat = new JSONObject();
            JSONArray receiver_id = new JSONArray(friend_id);
            param_delete_chat.put("conversation_id", conversation_id);
            param_delete_chat.put("receiver_id", receiver_id);

            Log.e(TAG, "DELETE GROUP >> " + param_delete_chat);

            Server.getSocket().emit("DELETE_CONVERSATION", param_delete_chat, (Ack) args -> activity.runOnUiThread(() -> {

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only conversation_id, with no receiver list or participant_id, unlike the other
     * requests.
     */
    public void leaveGroup() {
        JSONObject param_leave_group = new JSONObject();
        try {
            param_leave_group.put("conversation_id", conversation_id);
            Log.e(TAG, "LEAVE GROUP >> " + param_leave_group.toString());
            Server.getSocket().emit("LEAVE_GROUP", param_leave_group, (Ack) args -> activity.runOnUiThread(() -> {

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the group title and member list when the server reports a change
    Emitter.Listener onUpdateConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket.IO listeners run off the main thread, so the whole handler is posted to the
            // UI thread. Apart from logging it, the pushed payload is not used: the handler asks
            // for the conversation again with GET_CONVERSATION.
            activity.runOnUiThread(() -> {
                Log.e(TAG, "On Update  >> " + args[0]);

                try {
                    JSONObject msg = new JSONObject();
                    msg.put("conversation_id", conversation_id);
                    // conversation_id is read when this runs, so it carries the value left by the
                    // last load or update.
                    Server.getSocket().emit("GET_CONVERSATION", msg, (Ack) args1 -> activity.runOnUiThread(() -> {
                        try {
                            JSONArray arr = new JSONArray(args1[0].toString());
                            for (int x = 0; x < arr.length(); x++) {
                                JSONObject jsonObject1 = arr.getJSONObject(x);
                                conversation_id = jsonObject1.getString("conversation_id");
                                // Here the participant id comes from the key id, while the load
                                // reply uses participant_id.
                                participant_id = jsonObject1.getString("id");
                                String title = jsonObject1.getString("title");
                                old_title_group = title;
                                JSONArray participants_id = jsonObject1.getJSONArray("participants_id");
                                ArrayList<ParticipantsId> arrayParticipan = new ArrayList<>();
                                for (int y = 0; y < participants_id.length(); y++) {
                                    JSONObject participantsObject = participants_id.getJSONObject(y);

                                    String nim = participantsObject.getString("nim");
                                    String user = participantsObject.getString("users");
                                    String stsadmin = participantsObject.getString("stsadmin");
                                    String idpersonal = participantsObject.getString("idpersonal");

                                    ParticipantsId participants = new ParticipantsId();
                                    participants.setNim(nim);
                                    participants.setUsers(user);
                                    participants.setStsadmin(stsadmin);
                                    participants.setIdpersonal(idpersonal);

                                    arrayParticipan.add(participants);

                                }
                                // Counted as in the load: two entries give "2 Members".
                                int jumlah = participants_id.length();
                                tv_nama_group.setText(title);
                                tv_user_count.setText(jumlah + " Members");
                                et_user_count.setText(jumlah + " Members");

                                adapter = new ListMemberAdapter(activity, arrayParticipan, participant_id, conversation_id, friend_id, tv_nama_group);
                                // The admin flag comes from the top-level entry here. This path
                                // refreshes only the title, count and member list; the message
                                // list and the leave or admin buttons keep their state from the
                                // load.
                                adapter.StsAdmin = jsonObject1.getString("stsadmin");
                                manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                rc_list_members.setLayoutManager(manager);
                                rc_list_members.setHasFixedSize(true);
                                rc_list_members.setAdapter(adapter);

                            }
                        } catch (Exception e) {
                            // Catches any Exception, so a missing key or an unexpected reply stops
                            // the refresh without crashing.
                            e.printStackTrace();
                        }
                    }));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Sends a member-add request whose payload the caller builds in full. The ack's first message
     * is shown, and pressing OK finishes the activity.
     */
    public void AddParticipans(JSONObject param_add_member) {
        Server.getSocket().emit("ADD_PARTICIPANTS", param_add_member, (Ack) args ->
                activity.runOnUiThread(() -> {
                    Log.e(TAG, "AddParticipans: > " + param_add_member);
                    try {
                        // Wrapped in a catch of any Exception, so a reply that is not an array, or
                        // that lacks a message, is printed instead of crashing.
                        Object json = new JSONTokener(args[0].toString()).nextValue();
                        Log.e("TAG", "Add MEMBER >> " + args[0]);
                        JSONArray jsonArray = (JSONArray) json;
                        Log.e(TAG, "AddParticipans: " + jsonArray);

                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String message = jsonObject.getString("message");
                        AlertDialogManager.showAlertDialog(activity, message)
                                .setPositiveButton("OK", (dialog, which) ->
                                        activity.finish()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
        );

    }






}
