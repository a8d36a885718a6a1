// Stand-in server (stubs/server): events, bills, surveys, e-signature, MBKM monitoring.
package stubserver;

import static stubserver.Login.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Reply;

final class EventsBillsSurveys {
    private EventsBillsSurveys() {
    }

    static void register(StubServer server) {
        server.on("slims/1.0/sign/verify/mobile", request -> {
            if (request.student() == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject document = find(area(server).getAsJsonArray("esign"), "kode", text(request.streams().getAsJsonObject(), "kode"));
            return document == null ? Reply.fail(404, "Dokumen tidak ditemukan atau tanda tangan tidak valid")
                    : Reply.ok("Dokumen valid", document);
        });
        server.on("akademik/mbkm_monitoring_proses", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            // The filter "23241" (years 2023/2024, semester 1) is the record's "20231".
            String filter = text(request.streams().getAsJsonObject(), "thnakademik");
            String thnakademik = filter.length() == 5 ? "20" + filter.substring(0, 2) + filter.charAt(4) : filter;
            JsonArray list = new JsonArray();
            JsonElement records = area(server).getAsJsonObject("mbkm").get(student.get("nim").getAsString());
            for (JsonElement element : records == null ? new JsonArray() : records.getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                if (thnakademik.isEmpty() || text(record, "thnakademik").equals(thnakademik)) {
                    record.addProperty("nim", text(student, "nim"));
                    record.addProperty("nama", text(student, "nama"));
                    record.addProperty("fakultas", text(student, "namafakultas"));
                    record.addProperty("prodi", text(student, "namaprogramstudi"));
                    list.add(record);
                }
            }
            return Reply.ok("Monitoring MBKM", list);
        });
        bills(server);
        surveys(server);
        server.on("akademik/event", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String nim = student.get("nim").getAsString();
            JsonArray data = new JsonArray();
            for (JsonElement element : area(server).getAsJsonArray("unej")) {
                JsonObject event = withCount(element.getAsJsonObject());
                event.addProperty("statusdaftar", registered(element.getAsJsonObject(), nim) ? "1" : "0");
                data.add(event);
            }
            JsonArray data2 = new JsonArray();
            for (JsonElement element : area(server).getAsJsonArray("ormawa")) {
                JsonObject event = withCount(element.getAsJsonObject());
                boolean registered = registered(element.getAsJsonObject(), nim);
                String sts = event.get("stsevent").getAsString();
                event.addProperty("stsdaftarpeserta", registered ? "1" : "0");
                event.addProperty("statusdaftar", sts.equals("2") ? "Event Selesai"
                        : registered ? "Sudah Terdaftar" : sts.equals("1") ? "Daftar" : "Belum Dibuka");
                data2.add(event);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("data2", data2);
            return Reply.ok("Data event", answer);
        });
        server.on("akademik/ddlproviderevent", request -> request.student() == null
                ? Reply.fail(401, "Sesi tidak valid") : Reply.ok("Provider", area(server).get("provider")));
        server.on("akademik/daftarevent", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject event = find(area(server).getAsJsonArray("unej"), "id", text(body, "idevent"));
            if (event == null) {
                return Reply.fail(404, "Event tidak ditemukan");
            }
            if (registered(event, student.get("nim").getAsString())) {
                return Reply.fail(400, "Anda sudah terdaftar pada event ini");
            }
            if (event.get("jenisevent").getAsString().equals("0")
                    && (text(body, "nohp").isEmpty() || text(body, "kdprovider").isEmpty())) {
                return Reply.fail(400, "Nomor HP dan provider harus diisi");
            }
            return join(event, student, body);
        });
        server.on("akademik/daftareventormawa", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject event = find(area(server).getAsJsonArray("ormawa"), "ideventormawa", text(body, "ideventormawa"));
            if (event == null) {
                return Reply.fail(404, "Event tidak ditemukan");
            }
            if (!event.get("stsevent").getAsString().equals("1")) {
                return Reply.fail(400, "Pendaftaran event tidak dibuka");
            }
            if (registered(event, student.get("nim").getAsString())) {
                return Reply.fail(400, "Anda sudah terdaftar pada event ini");
            }
            if (text(body, "nohp").isEmpty()) {
                return Reply.fail(400, "Nomor HP harus diisi");
            }
            return join(event, student, body);
        });
    }

    private static void bills(StubServer server) {
        server.on("akademik/pembayaran", request -> {
            JsonObject tagihan = tagihan(server, request.student());
            if (tagihan == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject answer = new JsonObject();
            answer.add("kewajibanpembayaran", tagihan.get("kewajibanpembayaran"));
            answer.add("generatetagihan", tagihan.get("generatetagihan"));
            answer.addProperty("notif", unpaid(tagihan).isEmpty() ? "Tidak ada tagihan yang perlu dicetak" : "1");
            JsonObject status = new JsonObject();
            status.addProperty("statusakademikterkahir", tagihan.get("statusakademik").getAsString());
            JsonArray statusakademik = new JsonArray();
            statusakademik.add(status);
            answer.add("statusakademik", statusakademik);
            return Reply.ok("Data tagihan", answer);
        });
        server.on("akademik/cetaktagihan", request -> {
            JsonObject student = request.student();
            JsonObject tagihan = tagihan(server, student);
            if (tagihan == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            List<String> lines = unpaid(tagihan);
            if (lines.isEmpty()) {
                return Reply.fail(400, "Tidak ada tagihan yang perlu dicetak");
            }
            lines.add(0, "Tagihan " + student.get("nama").getAsString() + " (" + student.get("nim").getAsString() + ")");
            return Reply.bytes("application/pdf", pdf(lines));
        });
    }

    private static JsonObject tagihan(StubServer server, JsonObject student) {
        return student == null ? null
                : area(server).getAsJsonObject("tagihan").getAsJsonObject(student.get("nim").getAsString());
    }

    /** One line per unpaid bill: period, name, amount. */
    private static List<String> unpaid(JsonObject tagihan) {
        List<String> lines = new ArrayList<>();
        for (JsonElement element : tagihan.getAsJsonArray("kewajibanpembayaran")) {
            JsonObject bill = element.getAsJsonObject();
            if (text(bill, "kdstatuspembayaran").equals("0")) {
                lines.add(text(bill, "akademik") + "  " + text(bill, "namabill") + "  " + text(bill, "nominal"));
            }
        }
        return lines;
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 780 Td");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void surveys(StubServer server) {
        server.on("akademik/listkategorisurveiinternal", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : survei(server).getAsJsonArray("kategori")) {
                JsonObject kategori = element.getAsJsonObject().deepCopy();
                JsonArray pertanyaan = kategori.remove("pertanyaan").getAsJsonArray();
                kategori.addProperty("jmlpertanyaan", String.valueOf(pertanyaan.size()));
                kategori.addProperty("jmlsdhisi", String.valueOf(pertanyaan.asList().stream()
                        .filter(p -> answers(server, student).has(text(p.getAsJsonObject(), "idpertanyaan"))).count()));
                kategori.addProperty("stsselesai", finished(server, student).has(text(kategori, "kdkategori")) ? "1" : "0");
                list.add(kategori);
            }
            return Reply.ok("Kategori survei", list);
        });
        server.on("akademik/listsurveiinternal", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject kategori = find(survei(server).getAsJsonArray("kategori"), "kdkategori",
                    text(request.streams().getAsJsonObject(), "kdkategori"));
            if (kategori == null) {
                return Reply.fail(404, "Kategori survei tidak ditemukan");
            }
            JsonArray pertanyaan = new JsonArray();
            for (JsonElement element : kategori.getAsJsonArray("pertanyaan")) {
                JsonObject question = element.getAsJsonObject().deepCopy();
                JsonElement answer = answers(server, student).get(text(question, "idpertanyaan"));
                for (String key : new String[]{"idpilihanjawaban", "jawaban"}) {
                    if (answer != null && answer.getAsJsonObject().has(key)) {
                        question.add(key, answer.getAsJsonObject().get(key));
                    }
                }
                pertanyaan.add(question);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("periode", text(kategori, "periode"));
            answer.addProperty("thnakademik", text(student, "thnakademikaktif"));
            answer.add("pertanyaan", pertanyaan);
            return Reply.ok("Pertanyaan survei", answer);
        });
        server.on("akademik/inupsurvei", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject kategori = kategoriOf(server, text(body, "idpertanyaan"));
            if (kategori == null) {
                return Reply.fail(404, "Pertanyaan tidak ditemukan");
            }
            if (finished(server, student).has(text(kategori, "kdkategori"))) {
                return Reply.fail(400, "Survei ini sudah selesai diisi");
            }
            answers(server, student).add(text(body, "idpertanyaan"), body);
            return Reply.ok("Jawaban tersimpan", new JsonObject());
        });
        server.on("akademik/inupselesai", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject kategori = find(survei(server).getAsJsonArray("kategori"), "kdkategori", text(body, "kdkategori"));
            if (kategori == null) {
                return Reply.fail(404, "Kategori survei tidak ditemukan");
            }
            if (text(body, "lokasi").isEmpty()) {
                return Reply.fail(400, "Lokasi tidak ditemukan");
            }
            for (JsonElement question : kategori.getAsJsonArray("pertanyaan")) {
                if (!answers(server, student).has(text(question.getAsJsonObject(), "idpertanyaan"))) {
                    return Reply.fail(400, "Masih ada pertanyaan yang belum dijawab");
                }
            }
            JsonObject selesai = new JsonObject();
            for (String key : new String[]{"kdkategori", "periode", "thnakademik", "lokasi"}) {
                selesai.addProperty(key, text(body, key));
            }
            finished(server, student).add(text(kategori, "kdkategori"), selesai);
            return Reply.ok("Terima kasih, survei telah selesai diisi", new JsonObject());
        });
    }

    private static JsonObject survei(StubServer server) {
        return area(server).getAsJsonObject("survei");
    }

    /** The student's entry (made when missing) of the survey object under key. */
    private static JsonObject perStudent(StubServer server, String key, JsonObject student) {
        JsonObject all = survei(server).getAsJsonObject(key);
        String nim = student.get("nim").getAsString();
        if (!all.has(nim)) {
            all.add(nim, new JsonObject());
        }
        return all.getAsJsonObject(nim);
    }

    private static JsonObject answers(StubServer server, JsonObject student) {
        return perStudent(server, "jawaban", student);
    }

    private static JsonObject finished(StubServer server, JsonObject student) {
        return perStudent(server, "selesai", student);
    }

    private static JsonObject kategoriOf(StubServer server, String idpertanyaan) {
        for (JsonElement kategori : survei(server).getAsJsonArray("kategori")) {
            if (find(kategori.getAsJsonObject().getAsJsonArray("pertanyaan"), "idpertanyaan", idpertanyaan) != null) {
                return kategori.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject area(StubServer server) {
        return server.data.getAsJsonObject("events");
    }

    /** The first object of the list whose key has this value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean registered(JsonObject event, String nim) {
        return find(event.getAsJsonArray("peserta"), "nim", nim) != null;
    }

    /** The event as the app reads it: its participants replaced by their number. */
    private static JsonObject withCount(JsonObject event) {
        JsonObject copy = event.deepCopy();
        copy.addProperty("jmlpeserta", String.valueOf(copy.remove("peserta").getAsJsonArray().size()));
        return copy;
    }

    private static Reply join(JsonObject event, JsonObject student, JsonObject body) throws Exception {
        JsonObject peserta = body.deepCopy();
        peserta.addProperty("nim", student.get("nim").getAsString());
        event.getAsJsonArray("peserta").add(peserta);
        return Reply.ok("Pendaftaran event berhasil", new JsonObject());
    }
}
