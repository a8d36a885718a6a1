// Stand-in server (stubs/server): log in with NIM and password, and out.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

final class Login {
    private Login() {
    }

    static void register(StubServer server) {
        server.on("login", request -> {
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject student = server.student(text(body, "username"));
            if (student == null || !student.get("password").getAsString().equals(text(body, "password"))) {
                return Reply.fail(401, "NIM atau password salah");
            }
            return Reply.ok("Login berhasil", session(server, student));
        });
        server.on("login/logout", request -> {
            if (request.token() == null || server.tokens.remove(request.token()) == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            return Reply.ok("Logout berhasil", new JsonObject());
        });
    }

    /** What a login answers: the account without its password, and a new token. */
    static JsonObject session(StubServer server, JsonObject student) {
        JsonObject data = student.deepCopy();
        data.remove("password");
        data.addProperty("token", server.issueToken(student.get("nim").getAsString()));
        return data;
    }

    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
