/*
 * Both start paths end in openGroup, which copies the Intent extras into the fields and into a
 * SingleMessageHandler, then loads the messages. For a new group, createGroup sends the json extra
 * as CREATE_GROUP, takes the first conversation of the acknowledged array, writes its ids back
 * into this Activity's Intent and then calls openGroup, so both paths read the same keys. Through
 * the handler, BACKGROUND status 0 is sent on create and resume and 1 when the UI is hidden or the
 * screen is destroyed. The info button passes the current fields to InfoGroup, so before openGroup
 * has run they are null.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.nkzawa.socketio.client.Ack;
import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.main.chat.messager.InfoGroup;
import com.ixlano.sisterforstudent.main.chat.messager.SingleMessageHandler;
import com.ixlano.sisterforstudent.main.chat.model.MessageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's chat, on the direct chat's layout with the info button shown. Opened from the chat
 * list with the extras conversation_id, participan_id, friend_id and nama, or from BuatGroup with
 * kode 1 and the json of a new group, which is created first and then given those extras.
 */
public class GroupMessage extends AppCompatActivity {
    private TextView tv_title;
    private SingleMessageHandler messageHandler;

    /**
     * Filled by openGroup; null until then.
     */
    public String conversation_id, participant_id;
    public ArrayList<String> friend_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messager);
        // The layout carries its own back arrow and title, so the action bar is hidden.
        getSupportActionBar().hide();

        tv_title = findViewById(R.id.tv_title);
        ((TextView) findViewById(R.id.tv_subtitle)).setText("Group");
        findViewById(R.id.im_back_arrow).setOnClickListener(view -> finish());
        // The lambda reads the fields when tapped, so it sees the values openGroup sets later.
        findViewById(R.id.im_info).setOnClickListener(view ->
                InfoGroup.newInstance(conversation_id, friend_id, participant_id, getSupportFragmentManager()));

        // bindMessage must come before getChat, whose acknowledgement updates the adapter and
        // RecyclerView that bindMessage sets up.
        messageHandler = new SingleMessageHandler(this);
        messageHandler.bindMessage();
        messageHandler.onBackground(0);
        // A missing kode extra defaults to 0, so only an explicit 1 creates a group.
        if (getIntent().getIntExtra("kode", 0) == 1) {
            createGroup();
        } else {
            openGroup();
        }
    }

    private void createGroup() {
        try {
            // A malformed json extra ends in the catch below, so no group is created and openGroup
            // never runs.
            JSONObject param_group = new JSONObject(getIntent().getStringExtra("json"));
            Server.getSocket().emit("CREATE_GROUP", param_group, (Ack) args -> runOnUiThread(() -> {
                // The reply is parsed as an array and its first element is taken as the new group.
                MessageModel group = new Gson().fromJson(args[0].toString(), MessageModel[].class)[0];
                // Writing into this Activity's own Intent lets openGroup read the same keys as
                // when opened from the chat list.
                getIntent().putExtra("conversation_id", group.getConversationId())
                        .putExtra("participan_id", group.getParticipantId())
                        .putStringArrayListExtra("friend_id", group.getFriendId())
                        .putExtra("nama", group.getGroup().getTitle());
                openGroup();
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openGroup() {
        // The key is spelled "participan_id" everywhere it is written.
        conversation_id = getIntent().getStringExtra("conversation_id");
        participant_id = getIntent().getStringExtra("participan_id");
        friend_id = getIntent().getStringArrayListExtra("friend_id");
        tv_title.setText(getIntent().getStringExtra("nama"));
        // The info button shows only once the group's ids are known.
        findViewById(R.id.im_info).setVisibility(View.VISIBLE);

        // A set conversation_id makes the handler's IN_CONVERSATION open this group; its friend_id
        // stays null and is left out of the request.
        messageHandler.conversation_id = conversation_id;
        messageHandler.participant_id = participant_id;
        messageHandler.getChat();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Example: TRIM_MEMORY_UI_HIDDEN is 20 and the running-low levels are below it, so only
        // the hidden and background levels send status 1.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            messageHandler.onBackground(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageHandler.onBackground(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the NEW_MESSAGE listener first keeps messages from reaching this destroyed
        // screen.
        messageHandler.getDestroy();
        messageHandler.onBackground(1);
    }
}
