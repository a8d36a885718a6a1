/*
 * Covers the Event screen's two lists and the registration flows behind them, all against the stub
 * server as student 201810370311001. rc_ormawa holds university events, which open
 * DetailEventHumas; rc_event_ormawa holds organisation events, which open DetailEventOrmawa.
 * openFromList builds Event, taps a row and builds the screen that tap started. reopen does the
 * same for whatever an activity started last, so a test can follow a finished detail screen to its
 * new copy. The last two tests call the handlers directly to reach their failure paths.
 */
package com.ixlano.sisterforstudent.activity.EventActivity;

import static com.ixlano.sisterforstudent.Support.dialog;
import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.handler.akademik.event.DaftarEventHandler;
import com.ixlano.sisterforstudent.handler.akademik.event.UnejHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login("201810370311001");
    }

    /** The detail screen a tap on row `position` of the Event screen's list `id` (of 3) opens. */
    private Activity openFromList(int id, int position) throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        row(list(event, id, 3), position).performClick();
        return reopen(event);
    }

    /**
     * Reads the class from the intent's component, so one helper serves both detail screens and
     * the Event screen that a retry restarts.
     */
    private static Activity reopen(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the register button shows the expected label, since it can change after the
     * screen is built, and then returns the button.
     */
    private static Button button(Activity detail, String text) throws Exception {
        Button button = detail.findViewById(R.id.button_daftar);
        until(() -> button.getText().toString().equals(text));
        return button;
    }

    /**
     * Finds this student's entry among the stored participants of one event in the "unej" or
     * "ormawa" list, or null if the student has not registered for it.
     */
    private JsonObject peserta(String list, int event) {
        return server.data.getAsJsonObject("events").getAsJsonArray(list).get(event).getAsJsonObject()
                .getAsJsonArray("peserta").asList().stream().map(e -> e.getAsJsonObject())
                .filter(p -> p.get("nim").getAsString().equals("201810370311001")).findFirst().orElse(null);
    }

    @Test
    public void eventScreenListsBothKindsAndOpensTheirDetails() throws Exception {
        Activity unej = openFromList(R.id.rc_ormawa, 0);
        assertTrue(unej instanceof DetailEventHumas);
        assertEquals("EV01", unej.getIntent().getStringExtra("id_event"));
        assertEquals("Seminar Nasional Teknologi Informasi", text(unej, R.id.tv_judul));

        Activity ormawa = openFromList(R.id.rc_event_ormawa, 0);
        assertTrue(ormawa instanceof DetailEventOrmawa);
        assertEquals("OR01", ormawa.getIntent().getStringExtra("ideventormawa"));
        assertEquals("Lomba Debat Bahasa Inggris", text(ormawa, R.id.tv_judul));
    }

    @Test
    public void registeringForAUniversityEventMarksItRegistered() throws Exception {
        Activity detail = openFromList(R.id.rc_ormawa, 0);
        button(detail, "Daftar").performClick();
        // While the confirmation is open the quota still reads 99 free; after registering and
        // reopening it must read 98.
        assertEquals("100 (99 Tersedia)", text(detail, R.id.tv_peserta_event));
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> message().equals("Pendaftaran event berhasil"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());

        Activity again = reopen(detail);
        Button button = button(again, "Sudah Daftar");
        assertFalse(button.isEnabled());
        assertEquals("100 (98 Tersedia)", text(again, R.id.tv_peserta_event));
    }

    @Test
    public void externalEventTakesAPhoneNumberAndAProvider() throws Exception {
        Activity detail = openFromList(R.id.rc_ormawa, 1);
        button(detail, "Daftar").performClick();
        assertEquals("Harap Hubungi Panitia", text(detail, R.id.tv_peserta_event));
        // The registration form's first child is the phone field and its second is the provider
        // picker.
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(0)).setText("081298765432");
        AutoCompleteTextView provider = (AutoCompleteTextView) form.getChildAt(1);
        until(() -> provider.getAdapter() != null);
        // The picker's item listener needs an AdapterView, so a separate ListView over the same
        // adapter is passed in; choosing position 0 must store provider code 01.
        ListView suggestions = new ListView(detail);
        suggestions.setAdapter(provider.getAdapter());
        provider.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> message().equals("Pendaftaran event berhasil"));
        assertEquals("081298765432", peserta("unej", 1).get("nohp").getAsString());
        assertEquals("01", peserta("unej", 1).get("kdprovider").getAsString());
    }

    @Test
    public void alreadyRegisteredUniversityEventCannotBeJoinedAgain() throws Exception {
        Activity detail = openFromList(R.id.rc_ormawa, 2);
        assertFalse(button(detail, "Sudah Daftar").isEnabled());
        assertEquals("40 (39 Tersedia)", text(detail, R.id.tv_peserta_event));
    }

    @Test
    public void registeringForAnOrganisationEventChangesItsButton() throws Exception {
        Activity detail = openFromList(R.id.rc_event_ormawa, 0);
        Button button = button(detail, "DAFTAR");
        // Each button state pairs a label with a drawable: green while open, orange once
        // registered, red when ended, silver when not yet open.
        assertEquals(R.drawable.rounded_button_green, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(0)).setText("081234500000");
        press(AlertDialog.BUTTON_POSITIVE);
        // For organisation events the screen finishes right after registering, with no success
        // alert to wait for.
        until(detail::isFinishing);
        assertEquals("081234500000", peserta("ormawa", 0).get("nohp").getAsString());

        Activity again = reopen(detail);
        Button after = button(again, "SUDAH TERDAFTAR");
        assertFalse(after.isEnabled());
        // After this registration the event counts 1 of its 60 places as taken.
        assertEquals("1 / 60 Peserta", text(again, R.id.tv_peserta_terdaftar));
        assertEquals(R.drawable.roundedbutton_orange, shadowOf(after.getBackground()).getCreatedFromResId());
    }

    @Test
    public void organisationEventButtonShowsEndedAndNotYetOpenEvents() throws Exception {
        Button ended = button(openFromList(R.id.rc_event_ormawa, 1), "EVENT SELESAI");
        assertFalse(ended.isEnabled());
        assertEquals(R.drawable.rounded_button_red, shadowOf(ended.getBackground()).getCreatedFromResId());
        Button notYet = button(openFromList(R.id.rc_event_ormawa, 2), "BELUM DIBUKA");
        assertFalse(notYet.isEnabled());
        assertEquals(R.drawable.rounded_silver, shadowOf(notYet.getBackground()).getCreatedFromResId());
    }

    @Test
    public void retryAfterAFailedUniversityEventListReloadsTheScreen() throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        list(event, R.id.rc_ormawa, 3);
        list(event, R.id.rc_event_ormawa, 3);
        // A 200 reply with an HTML body cannot be read as the event list, so calling getHumas
        // again must show the failure alert. Its negative button finishes Event and starts it
        // afresh.
        server.on("akademik/event", request -> new StubServer.Reply(200, "text/html", "<html>".getBytes()));
        new UnejHandler(event).getHumas();
        until(() -> dialog() != null);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(event.isFinishing());
        assertEquals(Event.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableRegistrationErrorsCloseTheProgressAndAreShown() throws Exception {
        // Both registration endpoints answer 500 with HTML, so each call must end in the general
        // error alert with its progress dialog closed.
        server.on("akademik/daftarevent", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        server.on("akademik/daftareventormawa", request -> new StubServer.Reply(500, "text/html", "<html>".getBytes()));
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        DaftarEventHandler daftar = new DaftarEventHandler(event);
        // The handler's fields are set directly, skipping the detail screens; the university call
        // needs an event id and a phone number.
        daftar.id_event = "EV01";
        daftar.phone = "081234500000";
        daftar.getDaftarEventUnej();
        until(() -> message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(loading());
        press(AlertDialog.BUTTON_NEGATIVE);

        daftar.id_event = "OR01";
        daftar.getDaftarEventOrmawa();
        // The first error alert, now dismissed, has the same text, so the wait also requires a
        // dialog that is showing.
        until(() -> dialog().isShowing() && message().equals("Terjadi Kesalahan Sistem \natau perikasa sambungan internet."));
        assertFalse(loading());
    }

    /**
     * True while any progress dialog shown so far is still on screen.
     */
    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }
}
