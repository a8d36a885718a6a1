/*
 * Calls must come in order: the constructor (which makes sure a connected socket exists),
 * bindMessage (views, adapter, send button), then getChat once the screen has set conversation_id
 * or friend_id. getChat subscribes onNewMessage and sends IN_CONVERSATION; its acknowledgement
 * replaces the list with the conversation's messages and stores the ids the server returned.
 * Incoming NEW_MESSAGE events are kept only when their conversation_id equals the current one, and
 * getDestroy removes that subscription. The list is shared with MessageAdapter, so every change is
 * followed by a notify call.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.main.chat.model.ListMessage;
import com.ixlano.sisterforstudent.main.chat.model.MessageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one conversation over socket.io: loads them, sends what is typed and shows what
 * arrives. With no conversation_id, the server opens (or starts) the direct conversation with
 * friend_id. Used by Messager and by GroupMessage.
 */
public class SingleMessageHandler {
    private Activity activity;
    /**
     * Public so the screen can set them before getChat; getChat's reply overwrites conversation_id
     * and participant_id.
     */
    public String conversation_id, friend_id, participant_id;
    private RecyclerView rc_message;
    private EditText et_message;
    private ImageButton btn_send;
    /**
     * Created in the constructor so the adapter made in bindMessage gets this same instance.
     */
    private ArrayList<ListMessage> list;
    private MessageAdapter adapter;

    public SingleMessageHandler(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
        // Reconnects with the session token only when no socket exists or it is disconnected.
        if (Server.getSocket() == null || !Server.getSocket().connected()) {
            Server.setSocket(new SessionClass(activity).getToken());
        }
    }

    public void bindMessage() {
        rc_message = activity.findViewById(R.id.rc_message);
        et_message = activity.findViewById(R.id.et_message);
        btn_send = activity.findViewById(R.id.btn_send);
        adapter = new MessageAdapter(list, activity);
        rc_message.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rc_message.setAdapter(adapter);
        btn_send.setOnClickListener(view -> sendMessage());
    }

    public void getChat() {
        // Subscribed before the request is sent, so a message arriving while the history loads is
        // not missed.
        Server.getSocket().on("NEW_MESSAGE", onNewMessage);
        try {
            JSONObject param_conversation = new JSONObject();
            // A null friend_id or conversation_id leaves that key out, because org.json's put
            // removes a key given null.
            param_conversation.put("receiver_id", friend_id);
            param_conversation.put("conversation_id", conversation_id);
            Server.getSocket().emit("IN_CONVERSATION", param_conversation, (Ack) args -> activity.runOnUiThread(() -> {
                MessageModel[] conversation = new Gson().fromJson(args[0].toString(), MessageModel[].class);
                // An empty reply leaves the list and the ids as they were.
                if (conversation.length > 0) {
                    conversation_id = conversation[0].getConversationId();
                    participant_id = conversation[0].getParticipantId();
                    list.clear();
                    list.addAll(conversation[0].getListMessage());
                    adapter.notifyDataSetChanged();
                    // Example: with 12 messages loaded, position 11 is scrolled into view.
                    rc_message.scrollToPosition(list.size() - 1);
                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage() {
        String message = et_message.getText().toString();
        // Empty text sends nothing; text of only spaces is not empty, so it is sent.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject param_message = new JSONObject();
            // Until getChat's reply sets conversation_id, this value can be null and the key is
            // then left out.
            param_message.put("conversation_id", conversation_id);
            param_message.put("message", message);
            // The sent message comes back as NEW_MESSAGE, like the other members' ones.
            Server.getSocket().emit("SEND_MESSAGE", param_message);
            // The field is cleared right after the emit, without waiting for any reply.
            et_message.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Emitter.Listener onNewMessage = args -> activity.runOnUiThread(() -> {
        JSONObject message = (JSONObject) args[0];
        // optString gives "" for a missing key, and "" never equals a set id or null, so such
        // events are dropped, as are all events before conversation_id is known.
        if (message.optString("conversation_id").equals(conversation_id)) {
            // The whole event object is parsed as one ListMessage; keys it has no field for are
            // ignored by Gson.
            list.add(new Gson().fromJson(message.toString(), ListMessage.class));
            // Only the new last row is redrawn, not the whole list.
            adapter.notifyItemInserted(list.size() - 1);
            rc_message.scrollToPosition(list.size() - 1);
        }
    });

    /**
     * The status number is sent as given; the screens send 0 or 1.
     */
    public void onBackground(int status) {
        try {
            JSONObject param_background = new JSONObject();
            param_background.put("status", status);
            Server.getSocket().emit("BACKGROUND", param_background);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getDestroy() {
        // Removes only this handler's listener instance, leaving other NEW_MESSAGE listeners on
        // the shared socket.
        Server.getSocket().off("NEW_MESSAGE", onNewMessage);
    }
}
