// Stand-in server (stubs/server): home dashboard.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer.Reply;

/**
 * The classes of a day for the home calendar: the rooms' timetables (seed "attendance"), the
 * attendance recorded that day, and the classes' online meetings (seed "lectures").
 */
final class Home {
    private Home() {
    }

    static void register(StubServer server) {
        server.on("perkuliahan/kehadiranbytgl", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid, silakan login kembali");
            }
            String nim = student.get("nim").getAsString();
            String tanggal = Login.text(request.streams().getAsJsonObject(), "tanggal");
            String hari = Attendance.HARI[LocalDate.parse(tanggal).getDayOfWeek().getValue() - 1];
            JsonObject attendance = server.data.getAsJsonObject("attendance");
            JsonObject classes = server.data.getAsJsonObject("lectures").getAsJsonObject("classes");
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> ruang : attendance.getAsJsonObject("ruang").entrySet()) {
                for (JsonElement element : ruang.getValue().getAsJsonObject().getAsJsonArray("jadwal")) {
                    JsonObject jadwal = element.getAsJsonObject();
                    if (!hari.equals(jadwal.get("hari").getAsString()) || !jadwal.getAsJsonArray("nim").contains(new JsonPrimitive(nim))) {
                        continue;
                    }
                    String idkelas = jadwal.get("idkelas").getAsString();
                    JsonObject row = new JsonObject();
                    row.addProperty("idkelas", idkelas);
                    row.add("namakelas", jadwal.get("namakelas"));
                    row.add("namamatakuliah", jadwal.get("namamatakuliah"));
                    row.add("namaruang", ruang.getValue().getAsJsonObject().get("namaruang"));
                    row.addProperty("jamperkuliahan", jadwal.get("mulai").getAsString() + " - " + jadwal.get("selesai").getAsString());
                    row.addProperty("tglabsen", "");
                    row.addProperty("waktukehadiran", "-");
                    JsonElement recorded = attendance.getAsJsonObject("kehadiran").get(nim);
                    for (JsonElement record : recorded == null ? new JsonArray() : recorded.getAsJsonArray()) {
                        JsonObject kehadiran = record.getAsJsonObject();
                        if (idkelas.equals(Login.text(kehadiran, "idkelas")) && tanggal.equals(Login.text(kehadiran, "tanggal"))) {
                            row.addProperty("tglabsen", tanggal);
                            row.add("waktukehadiran", kehadiran.get("jam"));
                        }
                    }
                    row.addProperty("linkmmp", "");
                    row.addProperty("jurnal", "");
                    row.addProperty("idruang", ruang.getKey());
                    row.addProperty("ridruang", ruang.getKey());
                    row.addProperty("ridkelas", idkelas);
                    JsonArray link = new JsonArray();
                    if (classes.has(idkelas)) {
                        for (JsonElement zoom : classes.getAsJsonObject(idkelas).getAsJsonArray("zoom")) {
                            link.add(zoom.getAsJsonObject().getAsJsonObject("data").get("join_url"));
                        }
                    }
                    row.add("link", link);
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return Reply.ok("Jadwal " + tanggal, data);
        });
    }
}
