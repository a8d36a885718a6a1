package com.ixlano.sisterforstudent.main.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.main.chat.group.BuatGroup;
import com.ixlano.sisterforstudent.main.chat.group.CreateView;

/**
 * The chat's entry: the student's conversations, a user search that opens a direct chat, and the
 * ways to a new group and to the chat settings. The list reloads each time the screen shows.
 */
public class ChatMain extends AppCompatActivity {
    private ConversationHandler conversationHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        new CreateView(this).bindCreate(3);
        findViewById(R.id.btn_buat_group).setOnClickListener(view -> startActivity(new Intent(this, BuatGroup.class)));
        findViewById(R.id.btn_setting_chat).setOnClickListener(view -> startActivity(new Intent(this, Setting_Chat.class)));
        conversationHandler = new ConversationHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversationHandler.getConversation();
    }
}
