// Stand-in server (stubs/server): events, bills, surveys, e-signature, MBKM monitoring.
package stubserver;

import static stubserver.Login.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

final class EventsBillsSurveys {
    private EventsBillsSurveys() {
    }

    static void register(StubServer server) {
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
