package com.ixlano.sisterforstudent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.config.session.SessionClass;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server in-process, and waiting for the app's answers. */
public final class Support {
    private Support() {
    }

    private static StubServer server;

    /** The stand-in server, started once and reset to its seed data. */
    public static StubServer server() throws Exception {
        server = StubServer.start();
        return server;
    }

    /**
     * Saves the session of the student with this NIM as a login would, with a token the server
     * (started by server()) knows, and gives back that token.
     */
    public static String login(String nim) {
        JsonObject student = server.student(nim);
        SessionClass session = new SessionClass(RuntimeEnvironment.getApplication());
        session.idpersonal = student.get("idpersonal").getAsString();
        session.nim = nim;
        session.nama = student.get("nama").getAsString();
        session.namafakultas = student.get("namafakultas").getAsString();
        session.namaprogramstudi = student.get("namaprogramstudi").getAsString();
        session.idtelegram = student.get("idtelegram").getAsString();
        session.thnakademikaktif = student.get("thnakademikaktif").getAsString();
        session.foto = student.get("foto").getAsString();
        session.kdrole = "1";
        session.role = "Mahasiswa";
        session.token = server.issueToken(nim);
        session.saveSession();
        return session.token;
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
