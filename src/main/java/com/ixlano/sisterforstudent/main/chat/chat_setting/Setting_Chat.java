/*
 * Builds a fixed two-entry settings list in code, binds it through SettingChatAdapter, and then
 * has ListBlockHandler load the blocked users. Both steps run once per onCreate, so the blocked
 * list reloads only when the screen is created again.
 */
package com.ixlano.sisterforstudent.main.chat.chat_setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.menu.SettingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat settings: the settings list and the blocked contacts.
 */
public class Setting_Chat extends AppCompatActivity {
    /**
     * The simple class name, "Setting_Chat".
     */
    public static final String TAG = Setting_Chat.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_chat);

        // The order of the adds is the order on screen: privacy first, then blocked contacts.
        List<SettingModel> list = new ArrayList<>();
        list.add(new SettingModel(0, "Privasi", "Siapa yang dapat mengirim pesan kepada anda", R.drawable.ic_profile));
        list.add(new SettingModel(1, "Kontak Diblokir", "Kontak yang tidak dapat mengirim pesan kepada anda", R.drawable.ic_user_chat));
        RecyclerView rc_setting = findViewById(R.id.rc_setting);
        rc_setting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rc_setting.setAdapter(new SettingChatAdapter(list, this));

        // Runs after the settings list is bound, so both lists are set up in the same onCreate.
        new ListBlockHandler(this).list_user_block();
    }
}
