// Stand-in server (stubs/server): the chat's socket.io server (conversations, groups, messages,
// presence) and the user search.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.BuildConfig;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.StubServer.Reply;

/**
 * Conversations live in data.chat.conversations: type "1" direct, "2" group, each with its
 * participants (stsadmin "1" for a group's maker) and messages. The socket.io server (on
 * BuildConfig.SOCKET_URL) names the student by the session token in the connection's query; each
 * event answers its ack with a JSON array, and a change to a conversation sends
 * UPDATE_CONVERSATION to its members.
 */
final class GroupChat {
    private GroupChat() {
    }

    interface Event {
        JsonElement handle(String nim, JsonObject in) throws Exception;
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static SocketIOServer io;

    static void register(StubServer server) {
        server.on("messenger/searchuser", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String term = Login.text(request.streams().getAsJsonObject(), "term").toLowerCase();
            JsonArray users = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("students")) {
                JsonObject user = user(element.getAsJsonObject());
                String nim = user.get("nim").getAsString();
                if (!nim.equals(student.get("nim").getAsString())
                        && (nim.contains(term) || user.get("users").getAsString().toLowerCase().contains(term))) {
                    users.add(user);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", users);
            return Reply.ok("Pencarian berhasil", data);
        });
    }

    /** Starts the socket.io server (once, from StubServer.start). */
    static void startSocket(StubServer server) {
        URI uri = URI.create(BuildConfig.SOCKET_URL);
        Configuration config = new Configuration();
        config.setHostname(uri.getHost());
        config.setPort(uri.getPort());
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> {
            if (nim(server, client) == null) {
                client.disconnect();
            }
        });

        on(server, "LIST_CONVERSATION", (nim, in) -> {
            JsonArray list = new JsonArray();
            for (JsonElement conversation : conversations(server)) {
                list.addAll(view(conversation.getAsJsonObject(), nim));
            }
            return list;
        });
        on(server, "IN_CONVERSATION", (nim, in) -> view(in.has("conversation_id") ? conversation(server, in)
                : DirectChat.direct(server, nim, in.get("receiver_id").getAsString()), nim));
        on(server, "GET_CONVERSATION", (nim, in) -> view(conversation(server, in), nim));
        on(server, "CREATE_GROUP", (nim, in) -> {
            JsonObject group = new JsonObject();
            group.addProperty("conversation_id", nextId(server));
            group.addProperty("type", "2");
            group.add("title", in.get("title"));
            JsonArray participants = new JsonArray();
            participants.add(participant(server, user(server.student(nim)), "1"));
            for (JsonElement friend : in.getAsJsonArray("friendId")) {
                participants.add(participant(server, friend.getAsJsonObject(), "0"));
            }
            group.add("participants", participants);
            group.add("messages", new JsonArray());
            conversations(server).add(group);
            update(server, group);
            return view(group, nim);
        });
        on(server, "SEND_MESSAGE", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            JsonObject me = member(conversation, nim);
            JsonObject message = new JsonObject();
            message.addProperty("id", nextId(server));
            message.add("message", in.get("message"));
            message.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.addProperty("deleted_at", "");
            message.addProperty("read_at", "");
            message.add("nama", me.get("users"));
            message.add("participants_id", me.get("participant_id"));
            message.addProperty("type", "1");
            message.addProperty("delete_all", "0");
            message.addProperty("typecode", "1");
            conversation.getAsJsonArray("messages").add(message);
            JsonObject event = message.deepCopy();
            event.add("conversation_id", conversation.get("conversation_id"));
            send(server, conversation, "NEW_MESSAGE", event);
            return reply("Pesan terkirim");
        });
        on(server, "RENAME_GROUP", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            conversation.add("title", in.get("new_title"));
            update(server, conversation);
            return reply("Nama group diubah menjadi " + in.get("new_title").getAsString());
        });
        on(server, "ADD_PARTICIPANTS", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            for (JsonElement user : in.getAsJsonArray("new_participants")) {
                if (member(conversation, user.getAsJsonObject().get("nim").getAsString()) == null) {
                    conversation.getAsJsonArray("participants").add(participant(server, user.getAsJsonObject(), "0"));
                }
            }
            update(server, conversation);
            return reply("Anggota baru berhasil ditambahkan");
        });
        // Members who go are told before they go, so they too reload.
        on(server, "DELETE_PARTICIPANTS", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            JsonObject selected = in.getAsJsonObject("selected_participants");
            update(server, conversation);
            conversation.getAsJsonArray("participants").remove(member(conversation, selected.get("nim").getAsString()));
            return reply(selected.get("users").getAsString() + " telah dikeluarkan dari group");
        });
        on(server, "LEAVE_GROUP", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            update(server, conversation);
            conversation.getAsJsonArray("participants").remove(member(conversation, nim));
            return reply("Anda telah keluar dari group");
        });
        on(server, "DELETE_CONVERSATION", (nim, in) -> {
            JsonObject conversation = conversation(server, in);
            update(server, conversation);
            conversations(server).remove(conversation);
            return reply("Group telah dihapus");
        });
        on(server, "BACKGROUND", (nim, in) -> {
            server.data.getAsJsonObject("chat").getAsJsonObject("presence").add(nim, in.get("status"));
            return reply("Status " + in.get("status").getAsString());
        });
        io.start();
    }

    private static void on(StubServer server, String event, Event handler) {
        io.addEventListener(event, Map.class, (client, data, ack) -> {
            JsonElement reply;
            synchronized (server) {
                reply = handler.handle(nim(server, client), new Gson().toJsonTree(data).getAsJsonObject());
            }
            if (ack.isAckRequested()) {
                ack.sendAckData(JSON.readTree(reply.toString()));
            }
        });
    }

    /**
     * The student the connection's token names, or null. Read from the token each time: the
     * library sends CONNECT before it runs the connect listener, so a client's first events may
     * arrive before that listener has run.
     */
    private static String nim(StubServer server, SocketIOClient client) {
        synchronized (server) {
            return server.tokens.get(client.getHandshakeData().getSingleUrlParam("token"));
        }
    }

    static JsonArray conversations(StubServer server) {
        return server.data.getAsJsonObject("chat").getAsJsonArray("conversations");
    }

    private static JsonObject conversation(StubServer server, JsonObject in) {
        for (JsonElement conversation : conversations(server)) {
            if (conversation.getAsJsonObject().get("conversation_id").equals(in.get("conversation_id"))) {
                return conversation.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject member(JsonObject conversation, String nim) {
        for (JsonElement participant : conversation.getAsJsonArray("participants")) {
            if (participant.getAsJsonObject().get("nim").getAsString().equals(nim)) {
                return participant.getAsJsonObject();
            }
        }
        return null;
    }

    static String nextId(StubServer server) {
        JsonObject chat = server.data.getAsJsonObject("chat");
        int id = chat.get("next_id").getAsInt();
        chat.addProperty("next_id", id + 1);
        return String.valueOf(id);
    }

    /** A student as the chat names a user: idpersonal, users (the name) and nim. */
    static JsonObject user(JsonObject student) {
        JsonObject user = new JsonObject();
        user.add("idpersonal", student.get("idpersonal"));
        user.add("users", student.get("nama"));
        user.add("nim", student.get("nim"));
        return user;
    }

    static JsonObject participant(StubServer server, JsonObject user, String stsadmin) {
        JsonObject participant = user.deepCopy();
        participant.addProperty("participant_id", nextId(server));
        participant.addProperty("stsadmin", stsadmin);
        return participant;
    }

    /**
     * The conversation as this member sees it, in a one-element array (empty when the conversation
     * is gone or they are no member): the keys of IN_CONVERSATION and of GET_CONVERSATION. A direct
     * chat's title is the friend's name.
     */
    private static JsonArray view(JsonObject conversation, String nim) {
        JsonArray views = new JsonArray();
        JsonObject me = conversation == null ? null : member(conversation, nim);
        if (me == null) {
            return views;
        }
        String title = conversation.get("title").getAsString();
        JsonArray friends = new JsonArray();
        for (JsonElement participant : conversation.getAsJsonArray("participants")) {
            if (participant != me) {
                friends.add(participant.getAsJsonObject().get("idpersonal"));
                if (conversation.get("type").getAsString().equals("1")) {
                    title = participant.getAsJsonObject().get("users").getAsString();
                }
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("stsadmin", me.get("stsadmin"));
        group.add("participants_id", conversation.get("participants"));
        JsonObject view = group.deepCopy();
        view.add("conversation_id", conversation.get("conversation_id"));
        view.add("participant_id", me.get("participant_id"));
        view.add("id", me.get("participant_id"));
        view.add("type", conversation.get("type"));
        view.add("friend_id", friends);
        view.add("list_message", conversation.get("messages"));
        view.add("group", group);
        views.add(view);
        return views;
    }

    private static JsonArray reply(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("message", message);
        JsonArray reply = new JsonArray();
        reply.add(object);
        return reply;
    }

    private static void update(StubServer server, JsonObject conversation) throws Exception {
        JsonObject event = new JsonObject();
        event.add("conversation_id", conversation.get("conversation_id"));
        send(server, conversation, "UPDATE_CONVERSATION", event);
    }

    /** Sends the event to every connection of the conversation's members. */
    private static void send(StubServer server, JsonObject conversation, String name, JsonObject event) throws Exception {
        for (SocketIOClient client : io.getAllClients()) {
            if (member(conversation, nim(server, client)) != null) {
                client.sendEvent(name, JSON.readTree(event.toString()));
            }
        }
    }
}
