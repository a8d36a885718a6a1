// Stand-in server (stubs/server): direct chat and blocked contacts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

/** Blocked contacts live in data.chat.blocked, by NIM: the NIMs that student blocked. */
final class DirectChat {
    private DirectChat() {
    }

    static void register(StubServer server) {
        server.on("messenger/block/list", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonElement blocked = server.data.getAsJsonObject("chat").getAsJsonObject("blocked").get(student.get("nim").getAsString());
            JsonArray users = new JsonArray();
            for (JsonElement nim : blocked == null ? new JsonArray() : blocked.getAsJsonArray()) {
                JsonObject other = server.student(nim.getAsString());
                JsonObject user = new JsonObject();
                user.add("id", other.get("idpersonal"));
                user.add("nama", other.get("nama"));
                user.add("nim", other.get("nim"));
                users.add(user);
            }
            JsonObject data = new JsonObject();
            data.add("data", users);
            return Reply.ok("Daftar kontak diblokir", data);
        });
    }

    /** The direct conversation of this student with the user of that idpersonal, started if new. */
    static JsonObject direct(StubServer server, String nim, String idpersonal) {
        JsonObject friend = null;
        for (JsonElement student : server.data.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("idpersonal").getAsString().equals(idpersonal)) {
                friend = student.getAsJsonObject();
            }
        }
        String friendNim = friend.get("nim").getAsString();
        for (JsonElement element : GroupChat.conversations(server)) {
            JsonObject conversation = element.getAsJsonObject();
            if (conversation.get("type").getAsString().equals("1") && GroupChat.member(conversation, nim) != null
                    && GroupChat.member(conversation, friendNim) != null) {
                return conversation;
            }
        }
        JsonObject conversation = new JsonObject();
        conversation.addProperty("conversation_id", GroupChat.nextId(server));
        conversation.addProperty("type", "1");
        conversation.addProperty("title", "");
        JsonArray participants = new JsonArray();
        participants.add(GroupChat.participant(server, GroupChat.user(server.student(nim)), "0"));
        participants.add(GroupChat.participant(server, GroupChat.user(friend), "0"));
        conversation.add("participants", participants);
        conversation.add("messages", new JsonArray());
        GroupChat.conversations(server).add(conversation);
        return conversation;
    }
}
