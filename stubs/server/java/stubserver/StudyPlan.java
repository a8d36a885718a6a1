// Stand-in server (stubs/server): study plan (KRS), courses, classes, MBKM, questionnaires, quota.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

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
