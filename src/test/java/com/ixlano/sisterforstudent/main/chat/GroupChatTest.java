package com.ixlano.sisterforstudent.main.chat;

import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.AYU;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.BIMA;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.count;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.row;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.main.chat.group.BuatGroup;
import com.ixlano.sisterforstudent.main.chat.group.GroupMessage;
import com.ixlano.sisterforstudent.main.chat.messager.Messager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private ChatSupport chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatSupport(Support.server());
    }

    @After
    public void tearDown() {
        chat.close();
    }

    @Test
    public void entryListsTheConversationsAndOpensThem() throws Exception {
        Support.login(AYU);
        ChatMain entry = Robolectric.buildActivity(ChatMain.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.rc_conversation);
        until(() -> count(list) == 2);
        assertEquals("Kelompok KKN", text(row(list, 0), R.id.tv_nama));
        assertEquals("Bima Saputra", text(row(list, 1), R.id.tv_nama));

        row(list, 0).performClick();
        Intent group = shadowOf(entry).getNextStartedActivity();
        assertEquals(GroupMessage.class.getName(), group.getComponent().getClassName());
        assertEquals("1", group.getStringExtra("conversation_id"));
        assertEquals("2", group.getStringExtra("participan_id"));
        assertEquals(Collections.singletonList("10002"), group.getStringArrayListExtra("friend_id"));

        row(list, 1).performClick();
        Intent direct = shadowOf(entry).getNextStartedActivity();
        assertEquals(Messager.class.getName(), direct.getComponent().getClassName());
        assertEquals("5", direct.getStringExtra("conversation_id"));
        assertEquals("10002", direct.getStringExtra("friend_id"));
        assertEquals("6", direct.getStringExtra("id"));
        assertEquals(BIMA, direct.getStringExtra("nim"));

        entry.findViewById(R.id.btn_buat_group).performClick();
        assertEquals(BuatGroup.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.btn_setting_chat).performClick();
        assertEquals(Setting_Chat.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
