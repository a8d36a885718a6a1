// Stand-in server (stubs/server): library, clinic, helpdesk.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Data in data.library: the catalogue (biblio, each with its copies), per-NIM loans, reservations,
 * book proposals and helpdesk tickets, the clinic units with their queues (NIMs in order), and the
 * helpdesk topics. A copy is on loan while some loan names it and reserved while some reservation
 * names it.
 */
final class LibraryClinicHelpdesk {
    private LibraryClinicHelpdesk() {
    }

    interface StudentRoute {
        Reply handle(Request request, JsonObject library, String nim) throws Exception;
    }

    static void register(StubServer server) {
        on(server, "slims/1.0/member/info", (request, library, nim) ->
                Reply.ok("Informasi", data(library.getAsJsonArray("informasi"))));
        on(server, "slims/1.0/loan/current", (request, library, nim) -> {
            JsonArray loans = new JsonArray();
            int limit = library.get("renew_limit").getAsInt();
            for (JsonElement element : mine(library, "loans", nim)) {
                JsonObject loan = element.getAsJsonObject().deepCopy();
                loan.addProperty("title", biblioOf(library, loan.get("item_code").getAsString()).get("title").getAsString());
                loan.addProperty("sisa_renewed", limit - loan.get("renewed").getAsInt());
                loan.addProperty("status", "Dipinjam");
                loans.add(loan);
            }
            return Reply.ok("Peminjaman", data(loans));
        });
        on(server, "slims/1.0/loan/extend", (request, library, nim) -> {
            JsonObject loan = find(mine(library, "loans", nim), "loan_id", request.streams().getAsJsonObject().get("loan_id"));
            if (loan == null) {
                return Reply.fail(404, "Peminjaman tidak ditemukan");
            }
            if (loan.get("renewed").getAsInt() >= library.get("renew_limit").getAsInt()) {
                return Reply.fail(422, "Batas perpanjangan sudah habis");
            }
            loan.addProperty("renewed", loan.get("renewed").getAsInt() + 1);
            loan.addProperty("due_date", LocalDate.parse(loan.get("due_date").getAsString()).plusDays(7).toString());
            return Reply.ok("Perpanjangan berhasil, kembali " + loan.get("due_date").getAsString(), loan);
        });
        on(server, "slims/1.0/reserve/list", (request, library, nim) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : mine(library, "reservations", nim)) {
                JsonObject reservation = element.getAsJsonObject().deepCopy();
                reservation.addProperty("member_id", nim);
                reservation.addProperty("title", biblioOf(library, reservation.get("item_code").getAsString()).get("title").getAsString());
                list.add(reservation);
            }
            return Reply.ok("Reservasi", data(list));
        });
        on(server, "slims/1.0/reserve/add", (request, library, nim) -> {
            JsonElement code = request.streams().getAsJsonObject().get("itemcode");
            if (code == null || biblioOf(library, code.getAsString()) == null) {
                return Reply.fail(404, "Eksemplar tidak ditemukan");
            }
            if (held(library, "reservations", code.getAsString())) {
                return Reply.fail(422, "Eksemplar sudah direservasi");
            }
            JsonObject reservation = new JsonObject();
            reservation.addProperty("reserve_id", nextId(library, "reservations", "reserve_id"));
            reservation.addProperty("item_code", code.getAsString());
            reservation.addProperty("reserve_date", LocalDate.now().toString());
            mine(library, "reservations", nim).add(reservation);
            return Reply.ok("Reservasi berhasil", reservation);
        });
        on(server, "slims/1.0/reserve/cancel", (request, library, nim) -> {
            JsonArray reservations = mine(library, "reservations", nim);
            JsonObject reservation = find(reservations, "reserve_id", request.streams().getAsJsonObject().get("reserveid"));
            if (reservation == null) {
                return Reply.fail(404, "Reservasi tidak ditemukan");
            }
            reservations.remove(reservation);
            return Reply.ok("Reservasi dibatalkan", reservation);
        });
        on(server, "slims/1.0/biblio/search", (request, library, nim) -> {
            JsonElement search = request.streams().getAsJsonObject().get("search");
            String term = search == null ? "" : search.getAsString().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : library.getAsJsonArray("biblio")) {
                JsonObject biblio = element.getAsJsonObject().deepCopy();
                if ((biblio.get("title").getAsString() + " " + biblio.get("author").getAsString()).toLowerCase().contains(term)) {
                    biblio.remove("items");
                    found.add(biblio);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("biblio", found);
            return Reply.ok("Hasil pencarian", answer);
        });
        on(server, "slims/1.0/biblio/detail", (request, library, nim) -> {
            JsonObject biblio = find(library.getAsJsonArray("biblio"), "biblio_id", request.streams().getAsJsonObject().get("biblioid"));
            if (biblio == null) {
                return Reply.fail(404, "Buku tidak ditemukan");
            }
            JsonObject info = biblio.deepCopy();
            info.remove("items");
            JsonArray list = new JsonArray();
            for (JsonElement element : biblio.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                String code = item.get("item_code").getAsString();
                item.addProperty("status", held(library, "loans", code) ? "Dipinjam" : "Tersedia");
                item.addProperty("reserve", held(library, "reservations", code) ? "Ya" : "Tidak");
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("info", new JsonArray());
            answer.getAsJsonArray("info").add(info);
            answer.add("list", list);
            return Reply.ok("Detail buku", answer);
        });
        on(server, "slims/1.0/biblio/h_usulan", (request, library, nim) ->
                Reply.ok("Riwayat usulan", data(mine(library, "usulan", nim))));

        on(server, "klinik/1.0/booking/list", (request, library, nim) -> {
            JsonArray units = new JsonArray();
            for (JsonElement element : library.getAsJsonArray("clinic")) {
                JsonObject unit = element.getAsJsonObject();
                int registered = unit.getAsJsonArray("antrian").size();
                int called = unit.get("antrianpanggil").getAsInt();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"kd_unit_kerja", "nama_unit_kerja", "namadokter", "stsantrian"}) {
                    row.add(key, unit.get(key));
                }
                row.addProperty("jumlahpendaftar", String.valueOf(registered));
                row.addProperty("antrianpanggil", String.valueOf(called));
                row.addProperty("antrianbelum", String.valueOf(registered - called));
                units.add(row);
            }
            return Reply.ok("Antrian klinik", data(units));
        });
        on(server, "klinik/1.0/booking/store", (request, library, nim) -> {
            JsonObject unit = find(library.getAsJsonArray("clinic"), "kd_unit_kerja", request.streams().getAsJsonObject().get("kdunitkerja"));
            if (unit == null) {
                return Reply.fail(404, "Unit klinik tidak ditemukan");
            }
            JsonArray queue = unit.getAsJsonArray("antrian");
            if (queue.contains(new JsonPrimitive(nim))) {
                return Reply.fail(422, "Anda sudah terdaftar di antrian " + unit.get("nama_unit_kerja").getAsString());
            }
            queue.add(nim);
            JsonObject number = new JsonObject();
            number.addProperty("noantrian", queue.size());
            return Reply.ok("Nomor antrian Anda " + queue.size(), number);
        });

        on(server, "helpdesk/1.0/ticket/topic", (request, library, nim) ->
                Reply.ok("Topik", library.getAsJsonObject("helpdesk").getAsJsonArray("topics")));
        on(server, "helpdesk/1.0/ticket/list", (request, library, nim) -> {
            JsonArray tickets = new JsonArray();
            for (JsonElement element : mine(library.getAsJsonObject("helpdesk"), "tickets", nim)) {
                JsonObject ticket = element.getAsJsonObject().deepCopy();
                ticket.add("topic", topic(library, ticket.get("topic_id")).get("topic"));
                tickets.add(ticket);
            }
            return Reply.ok("Aduan", tickets);
        });
        on(server, "helpdesk/1.0/ticket/post", (request, library, nim) -> {
            JsonObject body = request.streams().getAsJsonObject();
            String subject = Login.text(body, "subject").trim();
            String message = Login.text(body, "message").trim();
            if (topic(library, body.get("topicId")) == null || subject.isEmpty() || message.isEmpty()) {
                return Reply.fail(422, "Topik, subjek dan detail aduan wajib diisi");
            }
            JsonObject helpdesk = library.getAsJsonObject("helpdesk");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket_id", String.valueOf(nextId(helpdesk, "tickets", "ticket_id")));
            ticket.addProperty("topic_id", body.get("topicId").getAsString());
            ticket.addProperty("subject", subject);
            ticket.addProperty("message", message);
            ticket.addProperty("status", "open");
            ticket.addProperty("created_at", LocalDate.now().toString());
            mine(helpdesk, "tickets", nim).add(ticket);
            return Reply.ok("Aduan berhasil dikirim", ticket);
        });
    }

    /** A route for a logged-in student (401 otherwise), given data.library and the student's NIM. */
    private static void on(StubServer server, String path, StudentRoute route) {
        server.on(path, request -> {
            JsonObject student = request.student();
            if (student == null) {
                return Reply.fail(401, "Sesi berakhir, silakan login kembali");
            }
            return route.handle(request, server.data.getAsJsonObject("library"), student.get("nim").getAsString());
        });
    }

    private static JsonObject data(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /** The student's list under key (keyed by NIM), created empty when missing. */
    private static JsonArray mine(JsonObject area, String key, String nim) {
        JsonObject byNim = area.getAsJsonObject(key);
        if (!byNim.has(nim)) {
            byNim.add(nim, new JsonArray());
        }
        return byNim.getAsJsonArray(nim);
    }

    /** The element of list whose key equals value (compared as text), or null. */
    private static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement element : list) {
            if (value != null && element.getAsJsonObject().get(key).getAsString().equals(value.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject biblioOf(JsonObject library, String itemCode) {
        for (JsonElement element : library.getAsJsonArray("biblio")) {
            if (find(element.getAsJsonObject().getAsJsonArray("items"), "item_code", new JsonPrimitive(itemCode)) != null) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject topic(JsonObject library, JsonElement topicId) {
        return find(library.getAsJsonObject("helpdesk").getAsJsonArray("topics"), "topic_id", topicId);
    }

    /** Whether any student's list under key (loans or reservations) names this copy. */
    private static boolean held(JsonObject library, String key, String itemCode) {
        for (Map.Entry<String, JsonElement> entry : library.getAsJsonObject(key).entrySet()) {
            if (find(entry.getValue().getAsJsonArray(), "item_code", new JsonPrimitive(itemCode)) != null) {
                return true;
            }
        }
        return false;
    }

    /** One more than the highest id under key across every student's list. */
    private static int nextId(JsonObject area, String key, String idKey) {
        int max = 0;
        for (Map.Entry<String, JsonElement> entry : area.getAsJsonObject(key).entrySet()) {
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                max = Math.max(max, element.getAsJsonObject().get(idKey).getAsInt());
            }
        }
        return max + 1;
    }
}
