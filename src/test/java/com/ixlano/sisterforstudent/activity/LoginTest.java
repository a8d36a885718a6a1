/*
 * Robolectric tests drive the Login activity against the StubServer returned by Support.server().
 * They fill the NIM and password fields, click buttons, and then check which activity was started,
 * what was written to "my_shared_preferences", and which NIM the server's token map ties to the
 * saved token. Tests that wait on a server answer hand a condition to until before asserting.
 * Support.login seeds a saved session where a test starts logged in, and
 * ShadowGmsBarcodeScanning.scanned sets the QR text the scan returns. The last test goes from
 * HomeMain back to Login through Login_old_method.logout_old.
 */
package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;
import com.ixlano.sisterforstudent.activity.Presensi.ShadowGmsBarcodeScanning;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.handler.auth.Login_old_method;
import com.ixlano.sisterforstudent.main.HomeMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;
import stubserver.Streams;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Full-length NIM of the account the stub server answers for; the name assertions below expect
     * it to be Ayu Lestari.
     */
    private static final String NIM = "201810370311001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        // the launcher asks for permissions until READ_PHONE_STATE is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private Login start() {
        // setup() runs create, start and resume, so the saved-session check and the form are in
        // place when the instance is returned.
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private void logIn(Login login, String nim, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(nim);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    private SharedPreferences prefs(Context context) {
        // Must be the same file name the app writes its session to; with any other name every
        // preference assertion would read an empty store.
        return context.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    private static String started(Login login) {
        // peek leaves the intent queued, so until and the assertions after it can call started
        // repeatedly and see the same activity; null means nothing was started.
        Intent intent = shadowOf(login).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startShowsTheLoginFormWithTheVersion() {
        Login login = start();
        assertEquals("versi 1.0.0", text(login, R.id.tv_versi));
        assertTrue(login.findViewById(R.id.button_login).isShown());
        // Without a saved session nothing is started, so the form stays the first screen.
        assertNull(started(login));
    }

    @Test
    public void savedSessionGoesStraightToHome() {
        Support.login(NIM);
        Login login = start();
        assertEquals(HomeMain.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void goodPasswordOpensHomeAndSavesTheSession() throws Exception {
        Login login = start();
        logIn(login, NIM, "Rahasia#2024");
        // The login answer arrives after the click returns, so the condition that some activity
        // was started is handed to until before anything is asserted.
        until(() -> started(login) != null);
        assertEquals(HomeMain.class.getName(), started(login));
        assertTrue(prefs(login).getBoolean("session_status", false));
        assertEquals("Ayu Lestari", prefs(login).getString("nama", null));
        // The saved token must map back to this NIM in the stub server's token map, which ties the
        // session to the account that logged in.
        assertEquals(NIM, server.tokens.get(prefs(login).getString("token", null)));

        // HomeMain is built separately after the login, and the test expects it to show the saved
        // name.
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        assertEquals("Ayu Lestari", text(home, R.id.tv_nama));
    }

    @Test
    public void savedSessionKeepsNoPasswordAndCountsAsLoggedIn() throws Exception {
        Login login = start();
        logIn(login, NIM, "Rahasia#2024");
        until(() -> started(login) != null);
        // No password key may be stored, yet SessionClass must still report the user as logged in.
        assertFalse(prefs(login).contains("password"));
        assertTrue(new SessionClass(login).isLoggedin());
    }

    private static JsonObject envelope(String streams) {
        // The encrypted payload is Base64 of a UTF-8 JSON object; decoding both layers exposes its
        // fields, including mac.
        return JsonParser.parseString(new String(Base64.getDecoder().decode(streams), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void answerIsReadOnlyWithItsOwnMac() throws Exception {
        String streams = Streams.encrypt("{\"nim\":\"" + NIM + "\"}");
        // Round trip first: the unaltered payload must decrypt back to the same JSON text.
        assertEquals("{\"nim\":\"" + NIM + "\"}", new EncrDencrHandler().getDecrypt(streams));
        JsonObject envelope = envelope(streams);
        // The mac taken from an encryption of {} replaces this payload's own mac, and getDecrypt
        // must then return null instead of the NIM JSON.
        envelope.add("mac", envelope(Streams.encrypt("{}")).get("mac"));
        assertNull(new EncrDencrHandler().getDecrypt(
                Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Login login = start();
        logIn(login, NIM, "salah");
        // The expected text is the server's own message, and no session flag may be set after the
        // failure.
        until(() -> message().equals("NIM atau password salah"));
        assertFalse(prefs(login).getBoolean("session_status", false));
    }

    @Test
    public void scannedQrCodeOpensHomeAndSavesTheSession() throws Exception {
        Login login = start();
        // Set before the click, so the scan started by btn_to_old_login returns this text.
        ShadowGmsBarcodeScanning.scanned = "SFS-QR-7F3A91C2";
        login.findViewById(R.id.btn_to_old_login).performClick();
        until(() -> started(login) != null);
        assertEquals(HomeMain.class.getName(), started(login));
        assertTrue(prefs(login).getBoolean("session_status", false));
        assertEquals(NIM, server.tokens.get(prefs(login).getString("token", null)));
    }

    @Test
    public void shortNimIsRefusedWithoutAsking() {
        Login login = start();
        logIn(login, "20181037", "Rahasia#2024");
        // The eight-character NIM gets a field error, and the empty token map shows that no login
        // reached the stub server.
        assertEquals("Jumlah karakter kurang", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void accountWithoutTelegramIdGoesToTelegramKeepingOnlyTheToken() throws Exception {
        Login login = start();
        logIn(login, "201810370311002", "Rahasia#2024");
        until(() -> started(login) != null);
        // For the account ending in 002 the app opens Telegram; a token is saved and mapped to
        // that NIM, but session_status stays false, so the user is not yet logged in.
        assertEquals(Telegram.class.getName(), started(login));
        assertFalse(prefs(login).getBoolean("session_status", false));
        assertEquals("201810370311002", server.tokens.get(prefs(login).getString("token", null)));
    }

    @Test
    public void accountOfAnotherRoleIsNotLetIn() throws Exception {
        Login login = start();
        logIn(login, "198003152005011", "Rahasia#2024");
        // An account the server reports as another role gets the refusal message, and no activity
        // is started.
        until(() -> message().equals("AkunMain Yang Digunakan Bukan Mahasiswa!"));
        assertNull(started(login));
    }

    @Test
    public void toggleShowsAndHidesThePassword() {
        Login login = start();
        EditText password = login.findViewById(R.id.et_password);
        TextView toggle = login.findViewById(R.id.tv_show_hide);
        // The toggle is hidden while the field is empty and appears once text is entered; each
        // click switches the field between the two exact input types asserted below.
        assertEquals(View.GONE, toggle.getVisibility());
        password.setText("Rahasia#2024");
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertEquals(128, password.getInputType());
        toggle.performClick();
        assertEquals(129, password.getInputType());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        // Support.login returns the token it saved, and logout_old is given that token with a
        // Bearer prefix.
        String token = Support.login(NIM);
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        Login_old_method method = new Login_old_method(home);
        method.token = "Bearer " + token;
        method.logout_old();
        until(home::isFinishing);
        // The logout must finish HomeMain, start Login, clear session_status and remove the token
        // from the stub server's map.
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs(home).getBoolean("session_status", false));
        assertFalse(server.tokens.containsKey(token));
    }
}
