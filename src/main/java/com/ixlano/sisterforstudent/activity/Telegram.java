package com.ixlano.sisterforstudent.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.Constant;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.view.TelegramView;

/**
 * Registers or deletes the student's Telegram id. On the login path only the token is stored, so
 * the id defaults to "".
 */
public class Telegram extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram);
        TelegramView telegramView = new TelegramView(this);
        telegramView.idtelegram = getSharedPreferences(SessionClass.my_shared_preferences, Context.MODE_PRIVATE)
                .getString(Constant.TAG_IDTELEGRAM, "");
        telegramView.auth = new SessionClass(this).getToken();
        telegramView.TelegramInit();
    }
}
