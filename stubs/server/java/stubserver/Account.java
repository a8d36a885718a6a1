// Stand-in server (stubs/server): account: QR login, password, Telegram, notifications, face photo, pages, push, remote config.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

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
        server.on("login/checktelegram", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return telegram(401, "Sesi tidak ditemukan");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("idtelegram", Login.text(request.streams().getAsJsonObject(), "idtelegram"));
            pending.addProperty("kode", String.format("%06d", new Random().nextInt(1000000)));
            account(server, "telegram").add(student.get("nim").getAsString(), pending);
            return telegram(200, "Kode verifikasi telah dikirim");
        });
        server.on("login/updatetelegram", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return telegram(401, "Sesi tidak ditemukan");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject pending = account(server, "telegram").getAsJsonObject(student.get("nim").getAsString());
            if (pending == null || !pending.get("idtelegram").getAsString().equals(Login.text(body, "idtelegram"))
                    || !pending.get("kode").getAsString().equals(Login.text(body, "kode"))) {
                return telegram(400, "Kode verifikasi salah");
            }
            account(server, "telegram").remove(student.get("nim").getAsString());
            student.add("idtelegram", pending.get("idtelegram"));
            return telegram(200, "ID Telegram berhasil disimpan");
        });
        server.on("login/hapustelegram", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return telegram(401, "Sesi tidak ditemukan");
            }
            student.addProperty("idtelegram", "");
            return telegram(200, "ID Telegram berhasil dihapus");
        });
        server.on("login/notifikasi", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            JsonObject data = new JsonObject();
            JsonElement list = account(server, "notifikasi").get(student.get("nim").getAsString());
            data.add("data", list == null ? new JsonArray() : list);
            return Reply.ok("Notifikasi", data);
        });
        server.on("remoteconfig", request -> Reply.json(200, account(server, "remoteconfig")));
    }

    /** The Telegram answers, read unencrypted as {success, msg}. */
    private static Reply telegram(int status, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", status == 200);
        json.addProperty("code", status);
        json.addProperty("msg", msg);
        return Reply.json(status, json);
    }

    /** One part of the account seed data, e.g. "qrcodes". */
    static JsonObject account(StubServer server, String part) {
        return server.data.getAsJsonObject("account").getAsJsonObject(part);
    }
}
