// Stand-in server (stubs/server): attendance: room QR, fingerprint, offline sync, internship, public IP.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import stubserver.StubServer.Reply;

/**
 * Data (seed "attendance"): "sekarang", the server's clock ("yyyy-MM-dd HH:mm"; empty: the real
 * time); "ruang", each room with its timetable (hari, mulai, selesai, the class and the NIMs in
 * it); "kehadiran", the recorded attendance per NIM; "magang", each intern's placement with its
 * attendance.
 */
final class Attendance {
    static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter TIMELOG = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Attendance() {
    }

    static void register(StubServer server) {
        // The caller's address, as {"ip": ...} for ?format=json (GetIpPublicHandler), else as text.
        server.on("ippublik", request -> "json".equals(request.query.get("format"))
                ? Reply.json(200, object("ip", request.remoteAddress()))
                : Reply.bytes("text/plain", request.remoteAddress().getBytes(StandardCharsets.UTF_8)));

        // Room QR (with idruang) or fingerprint (without): the student's class in that room, or in
        // any room, at the server's current day and hour.
        server.on("perkuliahan/insertkehadiran", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid, silakan login kembali");
            }
            JsonObject body = request.streams().getAsJsonObject();
            String idruang = Login.text(body, "idruang");
            if (!idruang.isEmpty() && !data(server).getAsJsonObject("ruang").has(idruang)) {
                return Reply.fail(404, "Ruang " + idruang + " tidak dikenal");
            }
            LocalDateTime now = now(server);
            JsonObject kelas = kelas(server, nim(student), idruang, now);
            if (kelas == null) {
                return Reply.fail(422, "Tidak ada perkuliahan anda " + (idruang.isEmpty() ? "" : "di ruang ini ") + "pada waktu ini");
            }
            JsonObject record = record(kelas, now, Login.text(body, "stsjenisabsensi"), body, "stsfake");
            record.addProperty("ippublik", Login.text(body, "ippublik"));
            kehadiran(server, nim(student)).add(record);
            return Reply.ok("Presensi berhasil", object("messages", "Presensi berhasil : " + kelas.get("namamatakuliah").getAsString()
                    + " kelas " + kelas.get("namakelas").getAsString() + ", " + record.get("tanggal").getAsString() + " " + record.get("jam").getAsString()));
        });

        // Fingerprint attendance stored offline: every row is recorded at its own time, with the
        // class held then, if any.
        server.on("perkuliahan/synckehadiran", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid, silakan login kembali");
            }
            JsonArray rows = request.streams().getAsJsonObject().getAsJsonArray("lokasi");
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                LocalDateTime time = LocalDateTime.parse(Login.text(row, "timelog"), TIMELOG);
                JsonObject record = record(kelas(server, nim(student), "", time), time, Login.text(row, "stsjenis"), row, "stsfake");
                kehadiran(server, nim(student)).add(record);
            }
            return Reply.ok("Sinkron berhasil", object("messages", rows.size() + " presensi offline tersimpan"));
        });

        server.on("perkuliahan/infomagang", request -> {
            JsonObject magang = magang(server, request);
            if (magang == null) {
                return Reply.fail(404, "Anda tidak terdaftar pada program magang");
            }
            JsonObject info = magang.deepCopy();
            info.remove("kehadiran");
            return Reply.ok("Info magang", info);
        });

        server.on("perkuliahan/insertkehadiranmagang", request -> {
            JsonObject magang = magang(server, request);
            if (magang == null) {
                return Reply.fail(404, "Anda tidak terdaftar pada program magang");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject record = record(null, now(server), "magang", body, "mock");
            record.addProperty("perangkat", Login.text(body, "perangkat"));
            magang.getAsJsonArray("kehadiran").add(record);
            return Reply.ok("Presensi magang berhasil", object("message", "Presensi magang berhasil, "
                    + record.get("tanggal").getAsString() + " " + record.get("jam").getAsString()));
        });
    }

    private static JsonObject data(StubServer server) {
        return server.data.getAsJsonObject("attendance");
    }

    private static String nim(JsonObject student) {
        return student.get("nim").getAsString();
    }

    private static LocalDateTime now(StubServer server) {
        String sekarang = Login.text(data(server), "sekarang");
        return sekarang.isEmpty() ? LocalDateTime.now().withNano(0) : LocalDateTime.parse(sekarang, CLOCK);
    }

    /** The class of this student held at that time in room idruang (any room when empty), or null. */
    private static JsonObject kelas(StubServer server, String nim, String idruang, LocalDateTime time) {
        String hari = HARI[time.getDayOfWeek().getValue() - 1];
        String jam = time.toLocalTime().toString().substring(0, 5);
        for (Map.Entry<String, JsonElement> ruang : data(server).getAsJsonObject("ruang").entrySet()) {
            if (!idruang.isEmpty() && !idruang.equals(ruang.getKey())) {
                continue;
            }
            for (JsonElement element : ruang.getValue().getAsJsonObject().getAsJsonArray("jadwal")) {
                JsonObject jadwal = element.getAsJsonObject();
                if (hari.equals(jadwal.get("hari").getAsString()) && jam.compareTo(jadwal.get("mulai").getAsString()) >= 0
                        && jam.compareTo(jadwal.get("selesai").getAsString()) < 0 && jadwal.getAsJsonArray("nim").toString().contains("\"" + nim + "\"")) {
                    JsonObject kelas = jadwal.deepCopy();
                    kelas.remove("nim");
                    kelas.addProperty("idruang", ruang.getKey());
                    kelas.addProperty("namaruang", ruang.getValue().getAsJsonObject().get("namaruang").getAsString());
                    return kelas;
                }
            }
        }
        return null;
    }

    /** A recorded attendance: the class (if any), date, time, type, location and mock flag. */
    private static JsonObject record(JsonObject kelas, LocalDateTime time, String jenis, JsonObject body, String mockKey) {
        JsonObject record = kelas == null ? new JsonObject() : kelas;
        record.addProperty("tanggal", time.toLocalDate().toString());
        record.addProperty("jam", time.toLocalTime().withNano(0).format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        record.addProperty("stsjenisabsensi", jenis);
        record.addProperty("lokasi", Login.text(body, "lokasi"));
        record.addProperty("stsfake", Login.text(body, mockKey));
        return record;
    }

    private static JsonArray kehadiran(StubServer server, String nim) {
        JsonObject kehadiran = data(server).getAsJsonObject("kehadiran");
        if (!kehadiran.has(nim)) {
            kehadiran.add(nim, new JsonArray());
        }
        return kehadiran.getAsJsonArray(nim);
    }

    private static JsonObject magang(StubServer server, StubServer.Request request) {
        JsonObject student = request.student();
        return student == null ? null : data(server).getAsJsonObject("magang").getAsJsonObject(nim(student));
    }

    private static JsonObject object(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }
}
