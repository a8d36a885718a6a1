// Stand-in server (stubs/server): statistics, study results, transcript, schedule, advisor history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Reply;

/**
 * Everything comes from data.records: per NIM its semesters (academic year "20231" = 2023/2024,
 * semester 1, with the advisor and the graded courses) and its class schedule; masterbkp and the
 * grade weights (bobot) are shared.
 */
final class AcademicRecords {
    private AcademicRecords() {
    }

    static void register(StubServer server) {
        server.on("akademik/grafik", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonArray years = new JsonArray(), ip = new JsonArray(), ipk = new JsonArray(), sks = new JsonArray();
            double points = 0;
            int credits = 0;
            for (JsonElement element : semesters(server, student)) {
                JsonObject semester = element.getAsJsonObject();
                years.add(semester.get("thnakademik").getAsString());
                ip.add(format(ip(server, semester)));
                for (JsonElement course : semester.getAsJsonArray("courses")) {
                    int n = course.getAsJsonObject().get("sks").getAsInt();
                    points += n * weight(server, course.getAsJsonObject());
                    credits += n;
                }
                ipk.add(format(credits == 0 ? 0 : points / credits));
                sks.add(load(semester));
            }
            JsonObject data = new JsonObject();
            data.add("thnakademik", years);
            data.add("ipsemester", ip);
            data.add("ipksemester", ipk);
            data.add("bebansemester", sks);
            return Reply.ok("Statistik", data);
        });

        server.on("akademik/hasilstudi", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String year = Login.text(request.streams().getAsJsonObject(), "thnakademik");
            JsonObject semester = semester(server, student, year);
            JsonArray rows = new JsonArray();
            if (semester != null) {
                String ip = format(ip(server, semester));
                for (JsonElement element : semester.getAsJsonArray("courses")) {
                    JsonObject course = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("kdmatakuliah", course.get("kdmatakuliah"));
                    row.add("namamatakuliah", course.get("namamatakuliah"));
                    row.add("kode_huruf_bkp", course.get("kode_huruf"));
                    row.add("sks", course.get("sks"));
                    row.add("nilaihuruf", course.get("nilaihuruf"));
                    row.addProperty("ipsemester", ip);
                    row.addProperty("thnakademik", year);
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            data.add("masterbkp", server.data.getAsJsonObject("records").get("masterbkp"));
            // The questionnaires are the study plan's (StudyPlan); results open once all are filled.
            data.addProperty("stskuesioner", StudyPlan.stskuesioner(server, student.get("nim").getAsString()));
            data.add("thnakademikaktif", student.get("thnakademikaktif"));
            return Reply.ok("Hasil studi", data);
        });

        server.on("akademik/cetakhasilstudi", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String year = Login.text(request.streams().getAsJsonObject(), "thnakademik");
            JsonObject semester = semester(server, student, year);
            if (semester == null || semester.getAsJsonArray("courses").size() == 0) {
                return Reply.fail(404, "Tidak ada hasil studi tahun akademik " + year);
            }
            List<String> lines = new ArrayList<>();
            lines.add("KARTU HASIL STUDI");
            lines.add("Nama: " + student.get("nama").getAsString() + "   NIM: " + student.get("nim").getAsString());
            lines.add("Tahun Akademik: " + year);
            lines.add("");
            for (JsonElement element : semester.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject();
                lines.add(course.get("kdmatakuliah").getAsString() + "  " + course.get("namamatakuliah").getAsString()
                        + "  " + course.get("sks").getAsInt() + " SKS  " + course.get("nilaihuruf").getAsString());
            }
            lines.add("");
            lines.add("IP Semester: " + format(ip(server, semester)));
            return Reply.bytes("application/pdf", pdf(lines));
        });

        server.on("akademik/transkrip", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            // The latest grade of each course counts.
            Map<String, JsonObject> courses = new LinkedHashMap<>();
            for (JsonElement element : semesters(server, student)) {
                JsonObject semester = element.getAsJsonObject();
                for (JsonElement course : semester.getAsJsonArray("courses")) {
                    JsonObject row = course.getAsJsonObject().deepCopy();
                    row.addProperty("sks", row.get("sks").getAsString());
                    row.add("thnakademik", semester.get("thnakademik"));
                    row.add("namadosenwali", semester.get("dosenwali"));
                    row.add("thnkurikulum", records(server, student).get("thnkurikulum"));
                    courses.remove(row.get("kdmatakuliah").getAsString());
                    courses.put(row.get("kdmatakuliah").getAsString(), row);
                }
            }
            JsonArray rows = new JsonArray();
            double points = 0;
            int credits = 0, mbkm = 0;
            for (JsonObject row : courses.values()) {
                int n = row.get("sks").getAsInt();
                points += n * weight(server, row);
                credits += n;
                mbkm += "M".equals(row.get("kode_huruf").getAsString()) ? n : 0;
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("transkrip", rows);
            data.add("masterbkp", server.data.getAsJsonObject("records").get("masterbkp"));
            data.addProperty("ipk", format(credits == 0 ? 0 : points / credits));
            data.addProperty("sks", String.valueOf(credits));
            data.addProperty("skstotalmbkm", String.valueOf(mbkm));
            return Reply.ok("Transkrip", data);
        });

        server.on("akademik/jadwal", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String year = Login.text(request.streams().getAsJsonObject(), "thnakademik");
            JsonArray rows = new JsonArray();
            JsonObject records = records(server, student);
            if (records.has("jadwal")) {
                for (JsonElement element : records.getAsJsonArray("jadwal")) {
                    if (element.getAsJsonObject().get("thnakademik").getAsString().equals(year)) {
                        rows.add(element);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("jadwal", rows);
            return Reply.ok("Jadwal", data);
        });

        server.on("akademik/daftardosenwali", request -> {
            JsonObject student = request.student();
            if (student == null) {
                // This answer is read as DosenWaliModel, whose message key is msg.
                JsonObject json = new JsonObject();
                json.addProperty("success", false);
                json.addProperty("msg", "Sesi tidak valid");
                return Reply.json(401, json);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : semesters(server, student)) {
                JsonObject semester = element.getAsJsonObject();
                String year = semester.get("thnakademik").getAsString();
                int start = Integer.parseInt(year.substring(0, 4));
                JsonObject row = new JsonObject();
                row.add("nim", student.get("nim"));
                row.addProperty("tahunakademik", start + "/" + (start + 1));
                row.add("namadosen", semester.get("dosenwali"));
                row.addProperty("smtakademik", year.endsWith("1") ? "Ganjil" : "Genap");
                row.addProperty("thnakademik", year);
                row.add("stsinput", semester.get("stsinput"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("anakwali", rows);
            return Reply.ok("Dosen wali", data);
        });
    }

    /** The student's own part of data.records (empty when the seed has none). */
    private static JsonObject records(StubServer server, JsonObject student) {
        JsonElement own = server.data.getAsJsonObject("records").get(student.get("nim").getAsString());
        return own == null ? new JsonObject() : own.getAsJsonObject();
    }

    private static JsonArray semesters(StubServer server, JsonObject student) {
        JsonObject records = records(server, student);
        return records.has("semesters") ? records.getAsJsonArray("semesters") : new JsonArray();
    }

    private static JsonObject semester(StubServer server, JsonObject student, String year) {
        for (JsonElement element : semesters(server, student)) {
            if (element.getAsJsonObject().get("thnakademik").getAsString().equals(year)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static double weight(StubServer server, JsonObject course) {
        return server.data.getAsJsonObject("records").getAsJsonObject("bobot")
                .get(course.get("nilaihuruf").getAsString()).getAsDouble();
    }

    private static double ip(StubServer server, JsonObject semester) {
        double points = 0;
        int credits = load(semester);
        for (JsonElement course : semester.getAsJsonArray("courses")) {
            points += course.getAsJsonObject().get("sks").getAsInt() * weight(server, course.getAsJsonObject());
        }
        return credits == 0 ? 0 : points / credits;
    }

    private static int load(JsonObject semester) {
        int credits = 0;
        for (JsonElement course : semester.getAsJsonArray("courses")) {
            credits += course.getAsJsonObject().get("sks").getAsInt();
        }
        return credits;
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A one-page PDF (Helvetica) listing the lines; a hand-written file, no library. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
