// Stand-in server (stubs/server): attendance per course, online meetings, e-learning.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Data in seed "lectures": classes (by idkelas, with their meeting dates and online meetings),
 * students (by NIM: their classes, attendance records {idkelas, tanggal, status, waktu}, e-learning
 * course ids and the e-learning sessions they attended) and the e-learning courses. Attendance
 * recorded by the attendance area in "attendance"."kehadiran" (per NIM: {idkelas, tanggal, jam, ...},
 * present) counts too: its dates are meetings of that class.
 */
final class Lectures {
    private Lectures() {
    }

    private static final String[] ABSEN = {"Hadir", "Sakit", "Ijin", "Alpa"};
    private static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

    static void register(StubServer server) {
        server.on("perkuliahan/kehadiran", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String nim = student.get("nim").getAsString();
            String thnakademik = Login.text(request.streams().getAsJsonObject(), "thnakademik");
            JsonArray rows = new JsonArray();
            for (JsonElement idkelas : mine(server, nim, "classes")) {
                JsonObject kelas = lectures(server).getAsJsonObject("classes").getAsJsonObject(idkelas.getAsString());
                if (!kelas.get("thnakademik").getAsString().equals(thnakademik)) {
                    continue;
                }
                Map<String, JsonObject> meetings = meetings(server, nim, idkelas.getAsString());
                int[] counts = new int[4];
                for (JsonObject record : meetings.values()) {
                    counts[absen(record)]++;
                }
                JsonObject row = new JsonObject();
                row.add("namamatakuliah", kelas.get("namamatakuliah"));
                row.add("kelompokkegiatanmatakuliah", kelas.get("kelompokkegiatanmatakuliah"));
                row.add("namakelas", kelas.get("namakelas"));
                row.add("idkelas", idkelas);
                row.addProperty("jmlhadir", counts[0]);
                row.addProperty("jmlsakit", counts[1]);
                row.addProperty("jmlijin", counts[2]);
                row.addProperty("jmlalpa", counts[3]);
                row.addProperty("jmlkehadiran", String.valueOf(counts[0]));
                row.addProperty("pelaksanaankuliah", String.valueOf(meetings.size()));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("kehadiran", rows);
            return Reply.ok("Data kehadiran", data);
        });

        server.on("perkuliahan/detailkehadiran", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String idkelas = Login.text(request.streams().getAsJsonObject(), "idkelas");
            JsonObject kelas = lectures(server).getAsJsonObject("classes").getAsJsonObject(idkelas);
            if (kelas == null) {
                return Reply.fail(404, "Kelas tidak ditemukan");
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonObject> meeting : meetings(server, student.get("nim").getAsString(), idkelas).entrySet()) {
                JsonObject record = meeting.getValue();
                JsonObject row = new JsonObject();
                row.addProperty("hari", HARI[LocalDate.parse(meeting.getKey()).getDayOfWeek().ordinal()]);
                row.addProperty("tglperkuliahan", meeting.getKey());
                row.add("jamperkuliahan", kelas.get("jamperkuliahan"));
                row.add("namaruang", kelas.get("namaruang"));
                row.addProperty("absen", ABSEN[absen(record)]);
                row.addProperty("waktukehadiran", record == null || !record.has("waktu") ? "-" : record.get("waktu").getAsString());
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return Reply.ok("Detail kehadiran", data);
        });

        server.on("perkuliahan/zoom/list-meeting-kelas", request -> {
            if (request.student() == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject kelas = lectures(server).getAsJsonObject("classes")
                    .getAsJsonObject(Login.text(request.streams().getAsJsonObject(), "kelas"));
            if (kelas == null) {
                return Reply.fail(404, "Kelas tidak ditemukan");
            }
            return Reply.ok("Daftar meeting", kelas.getAsJsonArray("zoom"));
        });

        server.on("elearning/1.0/course/list", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonArray courses = new JsonArray();
            for (JsonElement id : mine(server, student.get("nim").getAsString(), "courses")) {
                JsonObject course = course(server, id.getAsString()).deepCopy();
                course.remove("sections");
                courses.add(course);
            }
            return Reply.ok("Daftar mata kuliah", courses);
        });

        server.on("elearning/1.0/course/detail", request -> {
            JsonObject course = myCourse(server, request);
            if (course == null) {
                return Reply.fail(404, "Mata kuliah tidak ditemukan");
            }
            JsonArray sections = new JsonArray();
            for (JsonElement element : course.getAsJsonArray("sections")) {
                JsonObject section = element.getAsJsonObject().deepCopy();
                for (JsonElement module : section.getAsJsonArray("modules")) {
                    module.getAsJsonObject().addProperty("fileurl", BuildConfig.SERVER_URL + "elearning/1.0/course/file?courseid="
                            + course.get("id").getAsString() + "&filename=" + URLEncoder.encode(module.getAsJsonObject().get("filename").getAsString(), "UTF-8"));
                }
                for (JsonElement attendance : section.getAsJsonArray("attendance")) {
                    attendance.getAsJsonObject().remove("sessions");
                    attendance.getAsJsonObject().addProperty("courseid", course.get("id").getAsString());
                }
                sections.add(section);
            }
            return Reply.ok("Detail mata kuliah", sections);
        });

        // The module file as DownloadManager fetches it: no Authorization header, ids in the query.
        server.on("elearning/1.0/course/file", request -> {
            JsonObject course = course(server, request.query.get("courseid"));
            for (JsonElement section : course == null ? new JsonArray() : course.getAsJsonArray("sections")) {
                for (JsonElement module : section.getAsJsonObject().getAsJsonArray("modules")) {
                    if (module.getAsJsonObject().get("filename").getAsString().equals(request.query.get("filename"))) {
                        return Reply.bytes("application/pdf", pdf(course.get("name").getAsString(),
                                module.getAsJsonObject().get("displayname").getAsString().replaceAll("<[^>]*>|&nbsp;", " ").trim(),
                                "Penulis: " + module.getAsJsonObject().get("author").getAsString()));
                    }
                }
            }
            return Reply.fail(404, "File tidak ditemukan");
        });

        server.on("elearning/1.0/course/session", request -> {
            JsonObject attendance = attendance(server, request);
            if (attendance == null) {
                return Reply.fail(404, "Presensi tidak ditemukan");
            }
            JsonObject student = request.student();
            JsonArray sessions = new JsonArray();
            for (JsonElement element : attendance.getAsJsonArray("sessions")) {
                JsonObject session = element.getAsJsonObject().deepCopy();
                JsonObject taken = taken(server, student.get("nim").getAsString(), session.get("sessionid").getAsString());
                session.add("attendanceid", attendance.get("attendanceid"));
                session.addProperty("status", taken == null ? "0" : "1");
                session.addProperty("acronym", taken == null ? "-" : "H");
                session.addProperty("statusdescription", taken == null ? "Belum presensi" : "Hadir");
                session.addProperty("message", taken == null ? "Silakan presensi" : "Presensi tercatat");
                session.addProperty("takenby", taken == null ? "-" : student.get("nama").getAsString());
                session.addProperty("timetaken", taken == null ? "-" : taken.get("waktu").getAsString());
                sessions.add(session);
            }
            return Reply.ok("Daftar sesi", sessions);
        });

        server.on("elearning/1.0/course/setsession", request -> {
            JsonObject attendance = attendance(server, request);
            String sessionid = Login.text(request.streams().getAsJsonObject(), "sessionid");
            boolean found = false;
            for (JsonElement session : attendance == null ? new JsonArray() : attendance.getAsJsonArray("sessions")) {
                found |= session.getAsJsonObject().get("sessionid").getAsString().equals(sessionid);
            }
            if (!found) {
                return Reply.fail(404, "Sesi tidak ditemukan");
            }
            String nim = request.student().get("nim").getAsString();
            if (taken(server, nim, sessionid) != null) {
                return Reply.fail(409, "Anda sudah presensi pada sesi ini");
            }
            JsonObject taken = new JsonObject();
            taken.addProperty("sessionid", sessionid);
            taken.addProperty("waktu", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            mine(server, nim, "sessions").add(taken);
            return Reply.ok("Presensi berhasil disimpan", new JsonObject());
        });
    }

    private static JsonObject lectures(StubServer server) {
        return server.data.getAsJsonObject("lectures");
    }

    /** The list under key in this student's lectures data, made empty when missing. */
    private static JsonArray mine(StubServer server, String nim, String key) {
        JsonObject students = lectures(server).getAsJsonObject("students");
        if (!students.has(nim)) {
            students.add(nim, new JsonObject());
        }
        JsonObject student = students.getAsJsonObject(nim);
        if (!student.has(key)) {
            student.add(key, new JsonArray());
        }
        return student.getAsJsonArray(key);
    }

    /**
     * The meetings of a class by date (the seed's dates and any date attendance was recorded for
     * it), each with this student's record of that day or null.
     */
    private static TreeMap<String, JsonObject> meetings(StubServer server, String nim, String idkelas) {
        TreeMap<String, JsonObject> meetings = new TreeMap<>();
        for (JsonElement date : lectures(server).getAsJsonObject("classes").getAsJsonObject(idkelas).getAsJsonArray("meetings")) {
            meetings.put(date.getAsString(), null);
        }
        JsonArray records = new JsonArray();
        for (JsonElement record : mine(server, nim, "attendance")) {
            JsonObject own = record.getAsJsonObject().deepCopy();
            own.addProperty("nim", nim);
            records.add(own);
        }
        for (Map.Entry<String, JsonElement> recorded : server.data.getAsJsonObject("attendance").getAsJsonObject("kehadiran").entrySet()) {
            for (JsonElement record : recorded.getValue().getAsJsonArray()) {
                JsonObject own = record.getAsJsonObject().deepCopy();
                own.addProperty("nim", recorded.getKey());
                if (own.has("jam")) {
                    own.add("waktu", own.get("jam"));
                }
                records.add(own);
            }
        }
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.has("idkelas") && record.get("idkelas").getAsString().equals(idkelas)) {
                String tanggal = record.get("tanggal").getAsString();
                if (record.get("nim").getAsString().equals(nim)) {
                    meetings.put(tanggal, record);
                } else if (!meetings.containsKey(tanggal)) {
                    meetings.put(tanggal, null);
                }
            }
        }
        return meetings;
    }

    /** 0 hadir, 1 sakit, 2 ijin, 3 alpa: no record is alpa; a status other than S, I or A, or none, is hadir. */
    private static int absen(JsonObject record) {
        if (record == null) {
            return 3;
        }
        String status = record.has("status") ? record.get("status").getAsString().toUpperCase() : "H";
        return status.startsWith("S") ? 1 : status.startsWith("I") ? 2 : status.startsWith("A") ? 3 : 0;
    }

    private static JsonObject course(StubServer server, String id) {
        for (JsonElement course : lectures(server).getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("id").getAsString().equals(id)) {
                return course.getAsJsonObject();
            }
        }
        return null;
    }

    /** The course named by courseid in the request, if the token's student follows it. */
    private static JsonObject myCourse(StubServer server, Request request) throws Exception {
        JsonObject student = request.student();
        String courseid = Login.text(request.streams().getAsJsonObject(), "courseid");
        if (student != null) {
            for (JsonElement id : mine(server, student.get("nim").getAsString(), "courses")) {
                if (id.getAsString().equals(courseid)) {
                    return course(server, courseid);
                }
            }
        }
        return null;
    }

    /** The attendance (with its sessions) named by attendanceid in the student's course. */
    private static JsonObject attendance(StubServer server, Request request) throws Exception {
        JsonObject course = myCourse(server, request);
        String attendanceid = Login.text(request.streams().getAsJsonObject(), "attendanceid");
        for (JsonElement section : course == null ? new JsonArray() : course.getAsJsonArray("sections")) {
            for (JsonElement attendance : section.getAsJsonObject().getAsJsonArray("attendance")) {
                if (attendance.getAsJsonObject().get("attendanceid").getAsString().equals(attendanceid)) {
                    return attendance.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject taken(StubServer server, String nim, String sessionid) {
        for (JsonElement taken : mine(server, nim, "sessions")) {
            if (taken.getAsJsonObject().get("sessionid").getAsString().equals(sessionid)) {
                return taken.getAsJsonObject();
            }
        }
        return null;
    }

    /** A one-page PDF listing the lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
