/*
 * Drives the change-password screen as student NIM against the stub server. The tests cover the
 * rule labels turning red as the fields change, a form that changes the stored password, a wrong
 * old password, and the screen's timer thread ending when the screen is destroyed. type fills the
 * three fields and red reads a rule label's colour. send waits for the change button to become
 * enabled, presses it, and waits for the alert with the expected message.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Change the password, with the rule labels checked as the text changes. */
@RunWith(RobolectricTestRunner.class)
public class GantiPasswordTest {
    private static final String NIM = "201810370311001";
    private StubServer server;
    private GantiPassword screen;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        Support.login(NIM);
        screen = Robolectric.buildActivity(GantiPassword.class).setup().get();
    }

    private void type(String lama, String baru, String konfirmasi) {
        ((EditText) screen.findViewById(R.id.editTextPwdLama)).setText(lama);
        ((EditText) screen.findViewById(R.id.editTextPwdBaru)).setText(baru);
        ((EditText) screen.findViewById(R.id.editTextPwdBaruKonf)).setText(konfirmasi);
    }

    /**
     * A label counts as broken when its text colour equals colorRed; any other colour is read as
     * satisfied.
     */
    private boolean red(int label) {
        return ((TextView) screen.findViewById(label)).getCurrentTextColor() == screen.getColor(R.color.colorRed);
    }

    private void send(String answer) throws Exception {
        until(() -> screen.findViewById(R.id.buttonGanti).isEnabled());
        screen.findViewById(R.id.buttonGanti).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && answer.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void labelsFollowTheTextAndAMatchingFormChangesThePassword() throws Exception {
        // The confirmation differs while the new password has a symbol, so the confirm label turns
        // red, the symbol label does not, and the button stays disabled.
        type("Rahasia#2024", "Baru#2025x", "Baru#2025y");
        until(() -> red(R.id.textViewPassBaruKonfirmasi) && !red(R.id.textViewPassBaruSimbol));
        assertFalse(red(R.id.textViewPassLama));
        assertFalse(screen.findViewById(R.id.buttonGanti).isEnabled());

        // An empty old password and a new one with a space and no capital letter turn those three
        // labels red, while the matching confirmation clears its label.
        type("", "baru 2025", "baru 2025");
        until(() -> red(R.id.textViewPassLama) && red(R.id.textViewPassBaruSpasi) && red(R.id.textViewPassBaruHurufBesar));
        assertFalse(red(R.id.textViewPassBaruKonfirmasi));

        type("Rahasia#2024", "Baru#2025x", "Baru#2025x");
        send("Password berhasil diganti");
        // The server's stored record shows whether the change reached it; the refused case keeps
        // Rahasia#2024.
        assertEquals("Baru#2025x", server.student(NIM).get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        type("Salah#2024", "Baru#2025x", "Baru#2025x");
        send("Password lama salah");
        assertEquals("Rahasia#2024", server.student(NIM).get("password").getAsString());
        assertFalse(screen.isFinishing());
    }

    /**
     * Gathers live threads named like the default Timer-N names of java.util.Timer; the screen's
     * own timer is found as the difference from the set taken before.
     */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void closingTheScreenEndsItsTimer() throws Exception {
        Set<Thread> before = timers();
        ActivityController<GantiPassword> controller = Robolectric.buildActivity(GantiPassword.class).setup();
        Set<Thread> started = timers();
        started.removeAll(before);
        // Building the screen must start at least one new timer thread, and after pause, stop and
        // destroy each one must end within two seconds.
        assertFalse(started.isEmpty());
        controller.pause().stop().destroy();
        for (Thread timer : started) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }
}
