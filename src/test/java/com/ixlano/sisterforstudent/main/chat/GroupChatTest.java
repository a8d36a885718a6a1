/*
 * Robolectric tests of group chat: the conversation list and the intents it sends, creating a
 * group, the group info fragment with rename, add, remove, leave and delete, and presence while
 * the group screen is open. Each test logs in as Ayu, shown as ADMIN of the seeded group "Kelompok
 * KKN", or as Bima, a plain member of it. Results are checked both in the views and in the
 * server's chat data read through ChatSupport.chat. Socket events that the app sends are seen
 * through listeners that receivers adds to the server's socket.io instance. Events that the app
 * receives are sent from other students' sockets opened with ChatSupport.connect.
 */
package com.ixlano.sisterforstudent.main.chat;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.AYU;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.BIMA;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.count;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.main.chat.group.BuatGroup;
import com.ixlano.sisterforstudent.main.chat.group.GroupMessage;
import com.ixlano.sisterforstudent.main.chat.group.AddMemberGroup;
import com.ixlano.sisterforstudent.main.chat.messager.InfoGroup;
import com.ixlano.sisterforstudent.main.chat.messager.Info_group_view;
import com.ixlano.sisterforstudent.main.chat.messager.Messager;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.textfield.TextInputLayout;
import com.corundumstudio.socketio.SocketIOServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Built fresh per test; close() in tearDown disconnects every socket it opened as well as the
     * app's socket.
     */
    private ChatSupport chat;
    /**
     * Set by info(), so a test can read the intents the group screen starts and drive its
     * lifecycle after the info is open.
     */
    private ActivityController<GroupMessage> group;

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
        // A group tap passes conversation_id "1", participan_id "2" and friend_id as a list
        // holding the other member's id, "10002".
        assertEquals("1", group.getStringExtra("conversation_id"));
        assertEquals("2", group.getStringExtra("participan_id"));
        assertEquals(Collections.singletonList("10002"), group.getStringArrayListExtra("friend_id"));

        row(list, 1).performClick();
        // A direct tap instead passes friend_id as a single string, together with the row's id and
        // the friend's nim.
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

    @Test
    public void createAGroupWithTwoMembersAndSeeItListed() throws Exception {
        Support.login(AYU);
        BuatGroup create = Robolectric.buildActivity(BuatGroup.class).setup().get();
        // Picking Bima twice must stage him only once; adding Citra makes two staged members.
        pick(create, "bima");
        pick(create, "bima");
        pick(create, "citra");
        assertEquals(2, count(create.findViewById(R.id.rc_anggota_baru)));
        ((TextInputLayout) create.findViewById(R.id.et_nama_group)).getEditText().setText("Tim Skripsi");
        // Saving finishes BuatGroup and starts GroupMessage for the new group.
        create.findViewById(R.id.fab_simpan).performClick();
        assertTrue(create.isFinishing());

        GroupMessage opened = Robolectric.buildActivity(GroupMessage.class, shadowOf(create).getNextStartedActivity()).setup().get();
        // The activity's conversation_id field is read directly; it is polled because it is filled
        // only after the group has been created.
        until(() -> opened.conversation_id != null);
        assertEquals("Tim Skripsi", text(opened.getWindow().getDecorView(), R.id.tv_title));
        // Three participants: the creator plus the two members picked.
        assertEquals(3, chat.chat().getAsJsonArray("conversations").get(2).getAsJsonObject().getAsJsonArray("participants").size());

        ChatMain entry = Robolectric.buildActivity(ChatMain.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.rc_conversation);
        // The new group is listed third, after the two seeded conversations.
        until(() -> count(list) == 3);
        assertEquals("Tim Skripsi", text(row(list, 2), R.id.tv_nama));
    }

    /** Opens the seeded group "Kelompok KKN" from the chat list as this student, then its info. */
    private View info(String nim, String members) throws Exception {
        // "Kelompok KKN" is row 0 for both students. The members argument is the "N Members" label
        // to wait for, which shows the fragment has bound the server's data.
        Support.login(nim);
        ChatMain entry = Robolectric.buildActivity(ChatMain.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.rc_conversation);
        until(() -> count(list) > 0);
        row(list, 0).performClick();
        group = Robolectric.buildActivity(GroupMessage.class, shadowOf(entry).getNextStartedActivity()).setup();
        group.get().findViewById(R.id.im_info).performClick();
        // The fragment is added asynchronously, so the tag lookup is polled before requireView is
        // called.
        Support.until(() -> group.get().getSupportFragmentManager().findFragmentByTag("InfoGroup") != null);
        View view = ((InfoGroup) group.get().getSupportFragmentManager().findFragmentByTag("InfoGroup")).requireView();
        until(() -> text(view, R.id.tv_count_user).equals(members));
        return view;
    }

    /** Holds the receiver_id of the app's latest such event, as the stand-in server reads it. */
    private static Object[] receivers(String event) throws Exception {
        // Reads the private static io field of stubserver.GroupChat by reflection, to reach that
        // server's socket.io instance.
        Field io = Class.forName("stubserver.GroupChat").getDeclaredField("io");
        io.setAccessible(true);
        Object[] receivers = new Object[1];
        ((SocketIOServer) io.get(null)).addEventListener(event, Map.class, (client, data, ack) -> {
            if (data.containsKey("receiver_id")) {
                receivers[0] = data.get("receiver_id");
            }
        });
        return receivers;
    }

    @Test
    public void loadAndRenameNameTheOtherMembersInAList() throws Exception {
        // Both listeners are registered before the info opens, so the IN_CONVERSATION sent while
        // opening is caught.
        Object[] load = receivers("IN_CONVERSATION"), rename = receivers("RENAME_GROUP");
        View view = info(AYU, "2 Members");
        until(() -> load[0] != null);
        // receiver_id lists the other members only, which here is Bima's id "10002".
        assertEquals(Collections.singletonList("10002"), load[0]);
        // Saving without editing the name still sends RENAME_GROUP to the same receivers.
        view.findViewById(R.id.edit_group_name).performClick();
        view.findViewById(R.id.simpan_group_name).performClick();
        until(() -> rename[0] != null);
        assertEquals(Collections.singletonList("10002"), rename[0]);
    }

    @Test
    public void aSecondRenameStartsFromTheNewName() throws Exception {
        View view = info(AYU, "2 Members");
        view.findViewById(R.id.edit_group_name).performClick();
        ((EditText) view.findViewById(R.id.et_nama_group)).setText("KKN Sukamaju");
        view.findViewById(R.id.simpan_group_name).performClick();
        until(() -> text(view, R.id.tv_nama_group).equals("KKN Sukamaju"));
        // Reopening the editor must show the saved name, not the seeded one.
        view.findViewById(R.id.edit_group_name).performClick();
        assertEquals("KKN Sukamaju", text(view, R.id.et_nama_group));
    }

    @Test
    public void theGroupInfoViewShowsTheGroup() throws Exception {
        // Binds the info layout from raw JSON with no server involved; one participant gives "1
        // Members".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_info_group, null);
        Info_group_view info = new Info_group_view(activity);
        info.groupJson = "{\"title\":\"Kelompok KKN\",\"friend_id\":[],\"participants_id\":"
                + "[{\"nim\":\"1\",\"users\":\"Ayu\",\"stsadmin\":\"1\",\"idpersonal\":\"10001\"}]}";
        info.bind_view_group(view);
        assertEquals("Kelompok KKN", text(view, R.id.tv_nama_group));
        assertEquals("1 Members", text(view, R.id.tv_count_user));
    }

    @Test
    public void renameReachesTheOtherMembers() throws Exception {
        View view = info(AYU, "2 Members");
        // Bima connects only after the info is open and listens for UPDATE_CONVERSATION.
        Socket bima = chat.connect(BIMA);
        String[] update = new String[1];
        bima.on("UPDATE_CONVERSATION", args -> update[0] = args[0].toString());
        view.findViewById(R.id.edit_group_name).performClick();
        assertEquals("Kelompok KKN", text(view, R.id.et_nama_group));
        ((EditText) view.findViewById(R.id.et_nama_group)).setText("KKN Sukamaju");
        view.findViewById(R.id.simpan_group_name).performClick();
        // One rename must show its message, update the label, reach Bima's socket, and change the
        // title in the server data.
        until(() -> message().equals("Nama group diubah menjadi KKN Sukamaju"));
        until(() -> text(view, R.id.tv_nama_group).equals("KKN Sukamaju"));
        until(() -> update[0] != null);
        assertEquals("1", new JSONObject(update[0]).getString("conversation_id"));
        assertEquals("KKN Sukamaju", chat.chat().getAsJsonArray("conversations").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void adminRemovesAMember() throws Exception {
        View view = info(AYU, "2 Members");
        RecyclerView members = view.findViewById(R.id.rc_daftar_anggota);
        assertEquals("ADMIN", text(row(members, 0), R.id.tv_statusadmin));
        // Row 0 is the admin's own row, with its remove button hidden; row 1 is Bima.
        assertEquals(View.INVISIBLE, row(members, 0).findViewById(R.id.btn_remove_member).getVisibility());
        row(members, 1).findViewById(R.id.btn_remove_member).performClick();
        until(() -> message().equals("Bima Saputra telah dikeluarkan dari group"));
        until(() -> text(view, R.id.tv_count_user).equals("1 Members"));
    }

    @Test
    public void adminAddsAMember() throws Exception {
        Object[] receivers = receivers("ADD_PARTICIPANTS");
        View view = info(AYU, "2 Members");
        view.findViewById(R.id.button_add_member).performClick();
        Intent intent = shadowOf(group.get()).getNextStartedActivity();
        // The add-member screen receives the group's name in the namagrup extra.
        assertEquals("Kelompok KKN", intent.getStringExtra("namagrup"));
        AddMemberGroup add = Robolectric.buildActivity(AddMemberGroup.class, intent).setup().get();
        pick(add, "citra");
        add.findViewById(R.id.fab_simpan).performClick();
        until(() -> message().equals("Anggota baru berhasil ditambahkan"));
        // ADD_PARTICIPANTS goes to the existing members other than Ayu, so the list holds Bima's
        // id and not Citra's.
        assertEquals(Collections.singletonList("10002"), receivers[0]);
        // Confirming the success dialog finishes AddMemberGroup, and the open info refreshes to
        // three members.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        until(() -> text(view, R.id.tv_count_user).equals("3 Members"));
    }

    @Test
    public void theBackArrowDropsTheStagedMembers() throws Exception {
        Support.login(AYU);
        AddMemberGroup add = Robolectric.buildActivity(AddMemberGroup.class).setup().get();
        pick(add, "citra");
        // Back must clear the staged members, so a new AddMemberGroup starts with an empty list; 0
        // means it has an adapter with no rows.
        add.findViewById(R.id.im_back_arrow).performClick();
        assertTrue(add.isFinishing());
        AddMemberGroup again = Robolectric.buildActivity(AddMemberGroup.class).setup().get();
        assertEquals(0, count(again.findViewById(R.id.rc_anggota_baru)));
    }

    @Test
    public void aMemberLeavesAndTheAdminSeesItLive() throws Exception {
        // As a plain member, Bima sees "Leave Group" in place of delete, and the add button is
        // hidden.
        View view = info(BIMA, "2 Members");
        assertEquals("Leave Group", text(view, R.id.button_hapus_group));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.button_add_member).getVisibility());
        Socket ayu = chat.connect(AYU);
        String[] update = new String[1];
        ayu.on("UPDATE_CONVERSATION", args -> update[0] = args[0].toString());
        view.findViewById(R.id.button_hapus_group).performClick();
        // Confirming the leave closes the group screen, sends UPDATE_CONVERSATION to Ayu, and
        // leaves the group with one participant.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(group.get().isFinishing());
        until(() -> update[0] != null);
        assertEquals(1, chat.chat().getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("participants").size());
    }

    @Test
    public void anotherMembersChangeRefreshesTheInfo() throws Exception {
        View view = info(AYU, "2 Members");
        Socket bima = chat.connect(BIMA);
        // A leave sent from Bima's own socket must refresh Ayu's open info to one member.
        bima.emit("LEAVE_GROUP", new JSONObject().put("conversation_id", "1"));
        until(() -> text(view, R.id.tv_count_user).equals("1 Members"));
    }

    @Test
    public void adminDeletesTheGroup() throws Exception {
        View view = info(AYU, "2 Members");
        view.findViewById(R.id.button_hapus_group).performClick();
        // Confirming the delete closes the screen and removes the group, leaving only the direct
        // conversation "5".
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(group.get().isFinishing());
        until(() -> chat.chat().getAsJsonArray("conversations").size() == 1);
        assertEquals("5", chat.chat().getAsJsonArray("conversations").get(0).getAsJsonObject().get("conversation_id").getAsString());
    }

    @Test
    public void presenceFollowsTheGroupScreen() throws Exception {
        // Ayu's presence is 0 once the group screen is open and 1 after that screen is destroyed.
        info(AYU, "2 Members");
        until(() -> chat.chat().getAsJsonObject("presence").has(AYU));
        assertEquals(0, chat.chat().getAsJsonObject("presence").get(AYU).getAsInt());
        group.pause().stop().destroy();
        until(() -> chat.chat().getAsJsonObject("presence").get(AYU).getAsInt() == 1);
    }
}
