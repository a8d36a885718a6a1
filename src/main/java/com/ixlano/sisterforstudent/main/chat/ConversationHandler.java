/*
 * Shares the socket held by Server and, on each getConversation call, asks for the list with
 * LIST_CONVERSATION and builds a fresh ConversationAdapter from the acknowledgement. The
 * constructor connects with the session token only when no socket exists or it is disconnected,
 * and getConversation relies on that. The acknowledgement arrives off the main thread, so all view
 * work is posted with runOnUiThread.
 */
package com.ixlano.sisterforstudent.main.chat;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.Ack;
import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.main.chat.model.MessageModel;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Loads the student's conversations (groups and direct chats) from the socket server into
 * rc_conversation; im_nodata shows when there are none.
 */
public class ConversationHandler {
    private Activity activity;

    public ConversationHandler(Activity activity) {
        this.activity = activity;
        if (Server.getSocket() == null || !Server.getSocket().connected()) {
            Server.setSocket(new SessionClass(activity).getToken());
        }
    }

    public void getConversation() {
        // The empty JSONObject is the request; the whole reply is the first acknowledgement
        // argument.
        Server.getSocket().emit("LIST_CONVERSATION", new JSONObject(), (Ack) args -> activity.runOnUiThread(() -> {
            MessageModel[] conversations = new Gson().fromJson(args[0].toString(), MessageModel[].class);
            RecyclerView rc_conversation = activity.findViewById(R.id.rc_conversation);
            rc_conversation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // A new adapter replaces the old one on every call, so a reload never mixes old and
            // new rows.
            rc_conversation.setAdapter(new ConversationAdapter(Arrays.asList(conversations), activity));
            // Example: an empty JSON array gives length 0, so im_nodata shows over an empty list.
            activity.findViewById(R.id.im_nodata).setVisibility(conversations.length == 0 ? View.VISIBLE : View.GONE);
        }));
    }
}
