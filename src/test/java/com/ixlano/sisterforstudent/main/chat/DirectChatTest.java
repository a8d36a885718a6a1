/*
 * Robolectric tests of one-to-one chat and the chat settings screen, each run against the server
 * from Support.server(). A ChatSupport resets the app's shared socket when a test starts and
 * closes it when the test ends. Tests log in, build ChatMain, Messager or Setting_Chat, and check
 * both the rendered lists and the server's chat data read through chat(). Other students take part
 * through their own sockets from ChatSupport.connect. List sizes come from the seeded data: two
 * conversations each for Ayu and Bima, one blocked contact for Ayu and none for Bima.
 */
package com.ixlano.sisterforstudent.main.chat;

import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.AYU;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.BIMA;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.CITRA;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.count;
import static com.ixlano.sisterforstudent.main.chat.ChatSupport.pick;
import static com.ixlano.sisterforstudent.Support.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.main.chat.messager.Messager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    /**
     * Built fresh per test; close() in tearDown disconnects every socket it opened and the app's
     * socket, so none carry into the next test.
     */
    private ChatSupport chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatSupport(Support.server());
    }

    @After
    public void tearDown() {
        chat.close();
    }

    /** Opens a direct chat from the chat list (row) or from a user search (term), as Ayu. */
    private ActivityController<Messager> open(int row, String term) throws Exception {
        // Login must come first, because ChatMain loads the logged-in student's conversations
        // during setup.
        Support.login(AYU);
        ChatMain entry = Robolectric.buildActivity(ChatMain.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.rc_conversation);
        // Waits for both seeded conversations before tapping, since row refers to a position in
        // the loaded list.
        until(() -> count(list) == 2);
        if (term == null) {
            row(list, row).performClick();
        } else {
            pick(entry, term);
        }
        // The Messager is built from the intent that the tap started, so it receives exactly the
        // extras ChatMain sends.
        return Robolectric.buildActivity(Messager.class, shadowOf(entry).getNextStartedActivity()).setup();
    }

    @Test
    public void twoClientsExchangeMessages() throws Exception {
        // Bima connects before Ayu opens the chat, and the handler keeps the last NEW_MESSAGE he
        // receives.
        Socket bima = chat.connect(BIMA);
        JSONObject[] received = new JSONObject[1];
        bima.on("NEW_MESSAGE", args -> received[0] = (JSONObject) args[0]);
        // Row 1 is the direct conversation with Bima; row 0 is the group.
        ActivityController<Messager> controller = open(1, null);
        Messager messager = controller.get();
        assertEquals("Bima Saputra", text(messager.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView messages = messager.findViewById(R.id.rc_message);
        until(() -> count(messages) == 1);
        assertEquals("Halo Ayu, sudah isi KRS?", text(row(messages, 0), R.id.tv_message));

        ((EditText) messager.findViewById(R.id.et_message)).setText("Sudah, kemarin");
        messager.findViewById(R.id.btn_send).performClick();
        // Waits for both the new row in Ayu's list and delivery to Bima's socket.
        until(() -> count(messages) == 2 && received[0] != null);
        assertEquals("Sudah, kemarin", received[0].getString("message"));
        assertEquals("Ayu Lestari", text(row(messages, 1), R.id.tv_nama));

        // Bima sends to conversation "5", the direct one, and the message must appear as a third
        // row under his name.
        bima.emit("SEND_MESSAGE", new JSONObject().put("conversation_id", "5").put("message", "Oke, terima kasih"));
        until(() -> count(messages) == 3);
        assertEquals("Oke, terima kasih", text(row(messages, 2), R.id.tv_message));
        assertEquals("Bima Saputra", text(row(messages, 2), R.id.tv_nama));

        // Destroying the screen must set Ayu's presence in the server data to 1; GroupChatTest
        // shows it is 0 while a chat screen is open.
        controller.pause().stop().destroy();
        until(() -> chat.chat().getAsJsonObject("presence").get(AYU).getAsInt() == 1);
    }

    @Test
    public void aUserFoundBySearchStartsANewDirectChat() throws Exception {
        // When a term is given the row argument is ignored; searching "citra" picks CITRA.
        Messager messager = open(0, "citra").get();
        assertEquals(CITRA, text(messager.getWindow().getDecorView(), R.id.tv_subtitle));
        // The new conversation is appended at index 2, after the two seeded ones. It has type "1",
        // CITRA as its second participant, and no messages yet.
        until(() -> chat.chat().getAsJsonArray("conversations").size() == 3);
        JsonObject started = chat.chat().getAsJsonArray("conversations").get(2).getAsJsonObject();
        assertEquals("1", started.get("type").getAsString());
        assertEquals(CITRA, started.getAsJsonArray("participants").get(1).getAsJsonObject().get("nim").getAsString());
        assertEquals(0, count(messager.findViewById(R.id.rc_message)));
    }

    @Test
    public void afterALogOutTheNextStudentsChatIsTheirOwn() throws Exception {
        Support.login(AYU);
        ChatMain ayu = Robolectric.buildActivity(ChatMain.class).setup().get();
        until(() -> count(ayu.findViewById(R.id.rc_conversation)) == 2);
        // After logging out and logging in as Bima, the list shows Bima's own two conversations,
        // with row 1 being his direct chat with Ayu.
        new SessionClass(ayu).logout();
        Support.login(BIMA);
        RecyclerView list = Robolectric.buildActivity(ChatMain.class).setup().get().findViewById(R.id.rc_conversation);
        until(() -> count(list) == 2);
        assertEquals("Ayu Lestari", text(row(list, 1), R.id.tv_nama));
    }

    @Test
    public void settingsShowTheBlockedContacts() throws Exception {
        Support.login(AYU);
        Setting_Chat settings = Robolectric.buildActivity(Setting_Chat.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rc_setting);
        // The settings menu has a fixed two rows and is counted without waiting; the blocked list
        // loads from the server, so it is polled.
        assertEquals(2, count(rows));
        assertEquals("Kontak Diblokir", text(row(rows, 1), R.id.label_menu));
        RecyclerView blocked = settings.findViewById(R.id.rc_kontak_block);
        until(() -> count(blocked) == 1);
        assertEquals("Dr. Citra Wulandari", text(row(blocked, 0), R.id.tv_nama_chat));
        assertEquals(View.VISIBLE, blocked.getVisibility());
    }

    @Test
    public void noBlockedContactsHidesTheList() throws Exception {
        Support.login(BIMA);
        Setting_Chat settings = Robolectric.buildActivity(Setting_Chat.class).setup().get();
        RecyclerView blocked = settings.findViewById(R.id.rc_kontak_block);
        // With nothing blocked, the list is hidden and never gets an adapter, so count returns -1.
        until(() -> blocked.getVisibility() == View.GONE);
        assertEquals(-1, count(blocked));
    }

    @Test
    public void anUnreadableBlockedListIsReported() throws Exception {
        // The block-list endpoint answers with an empty JSON object, which the screen must report
        // as a system error.
        Support.server().on("messenger/block/list", request -> new StubServer.Reply(200, "application/json", "{}".getBytes()));
        Support.login(AYU);
        Robolectric.buildActivity(Setting_Chat.class).setup();
        until(() -> message().startsWith("Terjadi Kesalahan Sistem"));
        // After the error, no ProgressDialog may still be showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
