package com.ixlano.sisterforstudent.main.chat.chat_setting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat settings screen (chat area); the study-plan handlers use only its log tag.
 */
public class Setting_Chat extends AppCompatActivity {
    public static final String TAG = Setting_Chat.class.getSimpleName();
}
