// Stand-in server (stubs/server): study plan (KRS), courses, classes, MBKM, questionnaires, quota.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;

final class StudyPlan {
    private StudyPlan() {
    }

    static void register(StubServer server) {
        server.on("akademik/formkuesioner", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String nim = student.get("nim").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("status", stskuesioner(server, nim).equals("1") ? "1" : "0");
            data.add("data", kuesioner(server, nim));
            return Reply.ok("Kuesioner", data);
        });
        server.on("akademik/regdaftarjawaban", request -> {
            if (request.student() == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonArray options = new JsonArray();
            for (JsonElement id : area(server).getAsJsonArray("jawaban")) {
                JsonObject option = new JsonObject();
                option.add("idjawaban", id);
                options.add(option);
            }
            return Reply.ok("Jawaban", options);
        });
        server.on("akademik/regdaftaraspek", request -> request.student() == null
                ? Reply.fail(401, "Sesi tidak valid") : Reply.ok("Aspek", area(server).getAsJsonArray("aspek")));
        server.on("akademik/finputkuesioner", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            JsonObject course = null;
            for (JsonElement element : kuesioner(server, student.get("nim").getAsString())) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("idmatakuliah").getAsString().equals(Login.text(body, "idmatakuliah"))
                        && row.get("idstafdosen").getAsString().equals(Login.text(body, "isd"))) {
                    course = row;
                }
            }
            if (course == null) {
                return Reply.fail(404, "Kuesioner tidak ditemukan");
            }
            List<String> aspek = list(Login.text(body, "idaspek"));
            List<String> jawaban = list(Login.text(body, "idjawaban"));
            JsonObject answers = new JsonObject();
            for (int i = 0; i < aspek.size(); i++) {
                if (i >= jawaban.size() || !area(server).getAsJsonArray("jawaban").contains(new JsonPrimitive(jawaban.get(i)))) {
                    return Reply.fail(422, "Semua aspek harus dijawab");
                }
                answers.addProperty(aspek.get(i), jawaban.get(i));
            }
            if (aspek.size() != area(server).getAsJsonArray("aspek").size()) {
                return Reply.fail(422, "Semua aspek harus dijawab");
            }
            course.add("jawaban", answers);
            course.addProperty("statusmk", "1");
            return Reply.ok("Kuesioner berhasil disimpan", new JsonObject());
        });
        server.on("rencanastudi/reg", request -> {
            JsonObject student = request.student();
            return student == null ? Reply.fail(401, "Sesi tidak valid") : Reply.ok("Rencana studi", plan(server, student));
        });
        server.on("rencanastudi/matkul", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject body = request.streams().getAsJsonObject();
            String kategori = Login.text(body, "kategori");
            List<String> keywords = list(Login.text(body, "keyword").replaceAll("^\\{|\\}$", ""));
            JsonArray courses = new JsonArray();
            for (JsonElement element : area(server).getAsJsonArray("matkul")) {
                JsonObject course = element.getAsJsonObject();
                boolean offered = course.get("kategori").getAsString().equals(kategori)
                        && (!kategori.equals("P") || Login.text(course, "prodi").equals(Login.text(student, "namaprogramstudi")))
                        && (!kategori.equals("F") || Login.text(course, "fakultas").equals(Login.text(student, "namafakultas")));
                if (offered && kategori.equals("M") && !keywords.isEmpty()) {
                    offered = false;
                    for (JsonElement keyword : course.getAsJsonArray("keyword")) {
                        offered |= keywords.contains(keyword.getAsString());
                    }
                }
                if (offered) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"idmatakuliah", "kdmatakuliah", "namamatakuliah", "sks"}) {
                        row.add(key, course.get(key));
                    }
                    row.add("thnakademik", student.get("thnakademikaktif"));
                    row.addProperty("idmatakuliahditawarkan", "T" + Login.text(course, "idmatakuliah"));
                    courses.add(row);
                }
            }
            return Reply.ok("Mata kuliah", courses);
        });
        server.on("rencanastudi/kelas", request -> {
            if (request.student() == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject course = course(server, Login.text(request.streams().getAsJsonObject(), "matkul"));
            if (course == null) {
                return Reply.fail(404, "Mata kuliah tidak ditemukan");
            }
            JsonArray classes = new JsonArray();
            for (JsonElement element : area(server).getAsJsonArray("kelas")) {
                JsonObject kelas = element.getAsJsonObject();
                if (kelas.get("idmatakuliah").equals(course.get("idmatakuliah"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"idkelas", "namakelas", "kuota", "skskelas", "jadwal"}) {
                        row.add(key, kelas.get(key));
                    }
                    row.addProperty("idkegiatanmatakuliah", Login.text(kelas, "idkelas") + Login.text(kelas, "kdkelompok"));
                    row.addProperty("jmlpeserta", String.valueOf(peserta(server, kelas)));
                    row.add("kdkelompokkegiatanmatakuliah", kelas.get("kdkelompok"));
                    row.add("kelompokkegiatanmatakuliah", kelas.get("kelompok"));
                    row.addProperty("keterangankelas", peserta(server, kelas) >= kelas.get("kuota").getAsInt() ? "Penuh" : "Tersedia");
                    classes.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("matkul", course);
            data.add("kelas", classes);
            return Reply.ok("Kelas", data);
        });
        server.on("rencanastudi/entri", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject krs = krs(server, student);
            List<String> chosen = list(Login.text(request.streams().getAsJsonObject(), "idkelas"));
            if (!krs.get("stskrs").getAsString().equals("0")) {
                return Reply.json(200, result(false, "Rencana studi sudah diajukan"));
            }
            if (chosen.isEmpty()) {
                return Reply.json(200, result(false, "Pilih kelas terlebih dahulu"));
            }
            int sks = sks(server, krs);
            for (String idkelas : chosen) {
                JsonObject kelas = kelas(server, idkelas);
                if (kelas == null || inPlan(krs, idkelas)) {
                    return Reply.json(200, result(false, "Kelas " + idkelas + " tidak dapat diambil"));
                }
                if (peserta(server, kelas) >= kelas.get("kuota").getAsInt()) {
                    return Reply.json(200, result(false, "Kelas " + Login.text(kelas, "namakelas") + " sudah penuh"));
                }
                sks += kelas.get("skskelas").getAsInt();
            }
            if (sks > krs.get("sksmax").getAsInt()) {
                return Reply.json(200, result(false, "Jumlah SKS melebihi SKS maksimal (" + krs.get("sksmax").getAsInt() + ")"));
            }
            for (String idkelas : chosen) {
                JsonObject row = new JsonObject();
                row.addProperty("idkelas", idkelas);
                row.addProperty("tgltransaksidata", java.time.LocalDate.now().toString());
                krs.getAsJsonArray("kelas").add(row);
            }
            return Reply.json(200, result(true, "Kelas berhasil ditambahkan"));
        });
        server.on("rencanastudi/hapus", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject krs = krs(server, student);
            String idkelas = Login.text(request.streams().getAsJsonObject(), "idkelas");
            JsonArray rows = krs.getAsJsonArray("kelas");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get("idkelas").getAsString().equals(idkelas) && krs.get("stskrs").getAsString().equals("0")
                        && !row.has("kode_huruf")) {
                    rows.remove(i);
                    return Reply.ok("Kelas berhasil dihapus", new JsonObject());
                }
            }
            return Reply.fail(400, "Kelas tidak dapat dihapus");
        });
        server.on("rencanastudi/selesai", request -> status(server, request, "0", "2", "Rencana studi berhasil diajukan"));
        server.on("rencanastudi/batal", request -> status(server, request, "2", "0", "Pengajuan rencana studi dibatalkan"));
        server.on("rencanastudi/keyword", request -> {
            if (request.student() == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonArray keywords = new JsonArray();
            for (JsonElement course : area(server).getAsJsonArray("matkul")) {
                JsonArray words = course.getAsJsonObject().getAsJsonArray("keyword");
                for (JsonElement word : words == null ? new JsonArray() : words) {
                    JsonObject row = new JsonObject();
                    row.add("keyword", word);
                    keywords.add(row);
                }
            }
            return Reply.ok("Keyword", keywords);
        });
        server.on("rencanastudi/infomerdeka", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            String nim = student.get("nim").getAsString();
            JsonObject seed = area(server).getAsJsonObject("merdeka").getAsJsonObject(nim);
            JsonObject krs = krs(server, student);
            int sksmbkm = 0;
            for (JsonElement row : krs.getAsJsonArray("kelas")) {
                JsonObject kelas = kelas(server, Login.text(row.getAsJsonObject(), "idkelas"));
                if (course(server, Login.text(kelas, "idmatakuliah")).get("kategori").getAsString().equals("M")) {
                    sksmbkm += kelas.get("skskelas").getAsInt();
                }
            }
            int max = seed == null ? 0 : seed.get("sksmaxmerdeka").getAsInt();
            int tempuh = seed == null ? 0 : seed.get("skstempuhmerdeka").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("nim", nim);
            info.addProperty("stsmerdeka", seed == null ? "0" : Login.text(seed, "stsmerdeka"));
            info.addProperty("sksmaxmerdeka", String.valueOf(max));
            info.addProperty("jmlthnakademikmerdeka", seed == null ? "0" : Login.text(seed, "jmlthnakademikmerdeka"));
            info.addProperty("skstempuhmerdeka", String.valueOf(tempuh));
            info.addProperty("skssisamerdekatotal", String.valueOf(max - tempuh - sksmbkm));
            info.addProperty("skstempuhsaatini", String.valueOf(sksmbkm));
            info.addProperty("skssisamerdekasaatini", String.valueOf((seed == null ? 0 : seed.get("sksmaxsaatini").getAsInt()) - sksmbkm));
            info.addProperty("thnakademikaktif", Login.text(student, "thnakademikaktif"));
            info.addProperty("jmlsemester", seed == null ? "0" : Login.text(seed, "jmlsemester"));
            info.addProperty("ipk", seed == null ? "0" : Login.text(seed, "ipk"));
            info.addProperty("sksmaks", String.valueOf(krs.get("sksmax").getAsInt()));
            info.addProperty("skstempuh", String.valueOf(sks(server, krs)));
            info.addProperty("skssisa", String.valueOf(krs.get("sksmax").getAsInt() - sks(server, krs)));
            return Reply.ok("Info merdeka", info);
        });
        server.on("login/kuota", request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi tidak valid");
            }
            JsonObject kuota = area(server).getAsJsonObject("kuota").getAsJsonObject(student.get("nim").getAsString());
            return kuota == null ? Reply.fail(404, "Kuota tidak ditemukan") : Reply.ok("Kuota", kuota);
        });
    }

    /** What rencanastudi/reg answers: the summary and the rows of the student's plan. */
    static JsonObject plan(StubServer server, JsonObject student) {
        JsonObject krs = krs(server, student);
        String stskrs = krs.get("stskrs").getAsString();
        JsonArray rows = new JsonArray();
        for (JsonElement element : krs.getAsJsonArray("kelas")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject kelas = kelas(server, Login.text(entry, "idkelas"));
            JsonObject course = course(server, Login.text(kelas, "idmatakuliah"));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"idmatakuliah", "kdmatakuliah", "namamatakuliah", "sks"}) {
                row.add(key, course.get(key));
            }
            for (String key : new String[]{"idkelas", "namakelas", "skskelas"}) {
                row.add(key, kelas.get(key));
            }
            row.add("kdkelompokkegiatanmatakuliah", kelas.get("kdkelompok"));
            row.add("kelompokkegiatanmatakuliah", kelas.get("kelompok"));
            row.add("iduser", student.get("idpersonal"));
            row.add("tgltransaksidata", entry.get("tgltransaksidata"));
            row.add("namaprogramstudi", student.get("namaprogramstudi"));
            row.add("nilaihuruf", JsonNull.INSTANCE);
            row.add("kode_huruf", entry.has("kode_huruf") ? entry.get("kode_huruf") : JsonNull.INSTANCE);
            row.add("master_bkp", entry.has("master_bkp") ? entry.get("master_bkp") : JsonNull.INSTANCE);
            rows.add(row);
        }
        int sks = sks(server, krs);
        JsonObject plan = new JsonObject();
        plan.addProperty("success", true);
        plan.addProperty("msg", "Rencana studi");
        plan.addProperty("stskuesioner", stskuesioner(server, student.get("nim").getAsString()));
        plan.add("data", rows);
        for (String key : new String[]{"terakhiraktif", "ip", "sksmax", "catatan", "statusakademikaktif", "stskrs"}) {
            plan.add(key, krs.get(key));
        }
        plan.addProperty("sksrencanastudi", sks);
        plan.addProperty("skssisa", krs.get("sksmax").getAsInt() - sks);
        plan.addProperty("pemberitahuan", stskrs.equals("0") ? "Rencana studi belum diajukan"
                : stskrs.equals("2") ? "Rencana studi menunggu persetujuan dosen wali" : "Rencana studi telah disetujui dosen wali");
        return plan;
    }

    /** Moves the student's plan from one stskrs to another (submit: "0" to "2", cancel: "2" to "0"). */
    static Reply status(StubServer server, StubServer.Request request, String from, String to, String message) throws Exception {
        JsonObject student = request.student();
        if (student == null) {
            return Reply.fail(401, "Sesi tidak valid");
        }
        JsonObject krs = krs(server, student);
        if (!krs.get("stskrs").getAsString().equals(from)) {
            return Reply.fail(400, "Status rencana studi tidak sesuai");
        }
        if (to.equals("2") && krs.getAsJsonArray("kelas").size() == 0) {
            return Reply.fail(400, "Rencana studi masih kosong");
        }
        krs.addProperty("stskrs", to);
        return Reply.ok(message, new JsonObject());
    }

    static JsonObject result(boolean success, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.addProperty("message", message);
        return json;
    }

    static JsonObject krs(StubServer server, JsonObject student) {
        return area(server).getAsJsonObject("krs").getAsJsonObject(student.get("nim").getAsString());
    }

    static boolean inPlan(JsonObject krs, String idkelas) {
        for (JsonElement row : krs.getAsJsonArray("kelas")) {
            if (Login.text(row.getAsJsonObject(), "idkelas").equals(idkelas)) {
                return true;
            }
        }
        return false;
    }

    /** The SKS of the plan's classes. */
    static int sks(StubServer server, JsonObject krs) {
        int sks = 0;
        for (JsonElement row : krs.getAsJsonArray("kelas")) {
            sks += kelas(server, Login.text(row.getAsJsonObject(), "idkelas")).get("skskelas").getAsInt();
        }
        return sks;
    }

    /** The class's other participants (seed) and the students whose plan holds it. */
    static int peserta(StubServer server, JsonObject kelas) {
        int count = kelas.get("peserta").getAsInt();
        for (Map.Entry<String, JsonElement> krs : area(server).getAsJsonObject("krs").entrySet()) {
            count += inPlan(krs.getValue().getAsJsonObject(), Login.text(kelas, "idkelas")) ? 1 : 0;
        }
        return count;
    }

    static JsonObject course(StubServer server, String idmatakuliah) {
        return find(area(server).getAsJsonArray("matkul"), "idmatakuliah", idmatakuliah);
    }

    static JsonObject kelas(StubServer server, String idkelas) {
        return find(area(server).getAsJsonArray("kelas"), "idkelas", idkelas);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (Login.text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A list sent as its text, e.g. "[1, 2, 3]". */
    static List<String> list(String text) {
        String inner = text.replaceAll("^\\[|\\]$", "").trim();
        List<String> items = new ArrayList<>();
        for (String item : inner.isEmpty() ? new String[0] : inner.split(",", -1)) {
            items.add(item.trim());
        }
        return items;
    }

    static JsonObject area(StubServer server) {
        return server.data.getAsJsonObject("studyplan");
    }

    /** The student's questionnaire courses (statusmk "0" while still to fill). */
    static JsonArray kuesioner(StubServer server, String nim) {
        JsonArray list = area(server).getAsJsonObject("kuesioner").getAsJsonArray(nim);
        return list == null ? new JsonArray() : list;
    }

    /** "1" when every questionnaire of the student is filled, else "0" (the gate of KRS and KHS). */
    static String stskuesioner(StubServer server, String nim) {
        for (JsonElement course : kuesioner(server, nim)) {
            if (course.getAsJsonObject().get("statusmk").getAsString().equals("0")) {
                return "0";
            }
        }
        return "1";
    }
}
