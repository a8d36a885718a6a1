package com.ixlano.sisterforstudent.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** What the study-plan and questionnaire tests share: list rows, the latest message dialog, the seed. */
final class StudyPlanSupport {
    static final String AYU = "201810370311001";
    static final String BIMA = "201810370311002";

    private StudyPlanSupport() {
    }

    /** The row at this position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The latest shown alert that is not a progress dialog, or null. */
    static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Presses a button of the latest message dialog (its click arrives through the main looper). */
    static void press(int button) {
        dialog().getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String message() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    static JsonObject studyplan(StubServer server) {
        return server.data.getAsJsonObject("studyplan");
    }

    static JsonObject krs(StubServer server, String nim) {
        return studyplan(server).getAsJsonObject("krs").getAsJsonObject(nim);
    }
}
