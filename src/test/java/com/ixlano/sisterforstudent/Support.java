package com.ixlano.sisterforstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.config.session.SessionClass;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server in-process, waiting for the app's answers, list rows and dialogs. */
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

    /** The list with this id, once its adapter holds count rows. */
    public static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row at this position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest shown alert that is not a progress dialog, or null. */
    public static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The message of that alert, "" while there is none. */
    public static String message() {
        AlertDialog dialog = dialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses a button of that alert (its click arrives through the main looper). */
    public static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
