// Stand-in server (stubs/server): account: QR login, password, Telegram, notifications, face photo, pages, push, remote config.
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

final class Account {
    private Account() {
    }

    static void register(StubServer server) {
        server.on("login/loginqrcodesfs", request -> {
            String idaccess = Login.text(request.streams().getAsJsonObject(), "idaccess");
            JsonObject student = server.student(Login.text(account(server, "qrcodes"), idaccess));
            if (student == null) {
                return Reply.fail(401, "QR Code tidak dikenali");
            }
            return Reply.ok("Login berhasil", Login.session(server, student));
        });
        server.on("login/lupapassword", request -> {
            JsonObject body = request.streams().getAsJsonObject();
            String nim = Login.text(body, "username");
            if (server.student(nim) == null) {
                return Reply.fail(404, "NIM tidak terdaftar");
            }
            body.remove("username");
            account(server, "lupapassword").add(nim, body);
            return Reply.ok("Tautan reset password telah dikirim ke Telegram anda", new JsonObject());
        });
        server.on("remoteconfig", request -> Reply.json(200, account(server, "remoteconfig")));
    }

    /** One part of the account seed data, e.g. "qrcodes". */
    static JsonObject account(StubServer server, String part) {
        return server.data.getAsJsonObject("account").getAsJsonObject(part);
    }
}
