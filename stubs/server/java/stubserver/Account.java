// Stand-in server (stubs/server): account: QR login, password, Telegram, notifications, face photo, pages, push, remote config.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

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
        server.on("login/gantipassword", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            JsonObject body = request.streams().getAsJsonObject();
            if (!student.get("password").getAsString().equals(Login.text(body, "pswd_lama"))) {
                return Reply.fail(400, "Password lama salah");
            }
            if (!Login.text(body, "pswd_baru").equals(Login.text(body, "pswd_konfirmasi"))) {
                return Reply.fail(400, "Konfirmasi password tidak sama");
            }
            student.addProperty("password", Login.text(body, "pswd_baru"));
            return Reply.ok("Password berhasil diganti", new JsonObject());
        });
        server.on("login/profil/foto", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            JsonObject face = account(server, "faces").getAsJsonObject(student.get("nim").getAsString());
            if (face == null) {
                face = new JsonObject();
                face.addProperty("photo", "");
                face.addProperty("faceimageid", "");
            }
            return Reply.ok("Foto wajah", face);
        });
        server.on("login/profil/uploadphotoml", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            String photo = Login.text(request.streams().getAsJsonObject(), "photo");
            if (photo.isEmpty()) {
                return Reply.fail(400, "Foto wajah kosong");
            }
            JsonObject face = new JsonObject();
            face.addProperty("photo", photo);
            face.addProperty("faceimageid", UUID.randomUUID().toString());
            account(server, "faces").add(student.get("nim").getAsString(), face);
            return Reply.ok("Foto wajah berhasil disimpan", new JsonObject());
        });
        server.on("login/profil/deletefoto", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            String nim = student.get("nim").getAsString();
            JsonObject face = account(server, "faces").getAsJsonObject(nim);
            if (face == null || !face.get("faceimageid").getAsString()
                    .equals(Login.text(request.streams().getAsJsonObject(), "faceimageid"))) {
                return Reply.fail(404, "Foto wajah tidak ditemukan");
            }
            account(server, "faces").remove(nim);
            return Reply.ok("Foto wajah berhasil dihapus", new JsonObject());
        });
        server.on("login/kirimfcm", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak ditemukan");
            }
            account(server, "fcm").add(student.get("nim").getAsString(), request.streams());
            return Reply.ok("Token perangkat tersimpan", new JsonObject());
        });
        for (String page : account(server, "pages").keySet()) {
            server.on("web/" + page, request -> Reply.bytes("text/html; charset=utf-8",
                    account(server, "pages").get(page).getAsString().getBytes(StandardCharsets.UTF_8)));
        }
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
