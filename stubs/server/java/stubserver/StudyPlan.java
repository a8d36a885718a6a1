// Stand-in server (stubs/server): study plan (KRS), courses, classes, MBKM, questionnaires, quota.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
