package com.ixlano.sisterforstudent.main.chat;

import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.until;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.network.Server;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** What the chat tests share: other students' sockets, list sizes and the user search. */
final class ChatSupport {
    static final String AYU = "201810370311001", BIMA = "201810370311002", CITRA = "198003152005011";

    private final StubServer server;
    private final List<Socket> sockets = new ArrayList<>();

    /** The app keeps one socket across tests; each test starts it again with its own login. */
    ChatSupport(StubServer server) {
        this.server = server;
        Server.closeSocket();
    }

    /** A socket.io connection of another student, as their own app would open it. */
    Socket connect(String nim) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "token=" + server.issueToken(nim);
        Socket socket = IO.socket(BuildConfig.SOCKET_URL, options);
        sockets.add(socket);
        socket.connect();
        until(socket::connected);
        return socket;
    }

    void close() {
        sockets.forEach(Socket::disconnect);
        Server.closeSocket();
    }

    /** data.chat as it stands. */
    JsonObject chat() {
        synchronized (server) {
            return server.data.getAsJsonObject("chat").deepCopy();
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Searches users in et_cari_user and taps the first one found. */
    static void pick(Activity activity, String term) throws Exception {
        RecyclerView users = activity.findViewById(R.id.rc_list_user);
        RecyclerView.Adapter<?> before = users.getAdapter();
        ((EditText) activity.findViewById(R.id.et_cari_user)).setText(term);
        until(() -> users.getAdapter() != before);
        row(users, 0).performClick();
    }
}
