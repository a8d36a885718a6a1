/*
 * Drives a change-password form: init() binds three password fields, their Show/Hide toggles and
 * the submit button, and records the device's WiFi IP address once. refresh() starts a one-second
 * timer whose ticks run cek() on the UI thread. On each tick cek() re-checks the old, new and
 * confirmation fields against ten rules, colors each rule's label green or red, and enables the
 * button only when all of them pass. Clicking the button copies the three fields and the IP into a
 * fresh GantiPasswordHandler and calls getGantiPassword(). init() must run before refresh() and
 * before any click, since cek() and onClick() read the views it finds, and stopRefresh() ends the
 * timer.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.auth.GantiPasswordHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GantiPasswordView implements View.OnClickListener {
    /**
     * Each pattern is used with find(), so one matching character anywhere in the new password
     * satisfies its rule; "abc" passes HURUF_KECIL but not HURUF_BESAR.
     */
    private static final Pattern HURUF_KECIL = Pattern.compile("[a-z]");
    private static final Pattern HURUF_BESAR = Pattern.compile("[A-Z]");
    private static final Pattern ANGKA = Pattern.compile("[0-9]");
    /**
     * Only the listed characters count as symbols, so a new password whose only special character
     * is '-', '[' or '"' fails this rule.
     */
    private static final Pattern SIMBOL = Pattern.compile("[~`!@#$%^&*()_=+|{};:'/?.>,<]");

    private WifiManager wifiMgr;
    private WifiInfo wifiInfo;
    /**
     * The raw WiFi address as an int, and its dotted form, are both set once in init(), so a later
     * network change is not picked up until init() runs again.
     */
    private int ip;
    private String ipakses;
    private String ip_adress;

    private Activity activity;
    private GantiPasswordHandler gantiPasswordHandler;
    private EditText et_password_lama, et_password_baru, et_password_baru_konf;
    private TextView tv_Password_Lama, tv_Password_Baru, tv_spasi, tv_konfirmasi, tv_8_karakter, tv_huruf_kecil, tv_huruf_besar,
            tv_angka, tv_symbol, tv_konfirmasi_kosong;
    private Button button_ganti_password;
    /**
     * Pass flags for the rules checked in cek(), rewritten on every tick; the button's enabled
     * state comes from tombolAktif.
     */
    private Boolean passLama = false, passBaru = false, spasi = false, konfirm = false,
            karakter = false, hurufKecil = false, hurufBesar = false, angka = false, simbol = false, konfirmKosong = false, tombolAktif = false,
            sama = false;
    private TextView tv_togle_show_hide,tv_togle_show_hide_2,tv_togle_show_hide_3;
    /**
     * Set by refresh() and cancelled by stopRefresh(); it stays null until refresh() first runs.
     */
    private Timer timer;



    /**
     * Creates the handler and the WiFi manager up front but finds no views, so init() must follow
     * before the form is used.
     */
    public GantiPasswordView(Activity activity) {
        this.activity = activity;
        gantiPasswordHandler = new GantiPasswordHandler(this.activity);
        // Taken from the application context, so the manager does not hold on to the activity.
        wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void init() {
        et_password_lama = this.activity.findViewById(R.id.editTextPwdLama);
        et_password_baru = this.activity.findViewById(R.id.editTextPwdBaru);
        et_password_baru_konf = this.activity.findViewById(R.id.editTextPwdBaruKonf);
        tv_Password_Lama = this.activity.findViewById(R.id.textViewPassLama);
        tv_Password_Baru = this.activity.findViewById(R.id.textViewPassBaru);
        tv_spasi = this.activity.findViewById(R.id.textViewPassBaruSpasi);
        tv_konfirmasi = this.activity.findViewById(R.id.textViewPassBaruKonfirmasi);
        tv_8_karakter = this.activity.findViewById(R.id.textViewPassBaru8Karakter);
        tv_huruf_kecil = this.activity.findViewById(R.id.textViewPassBaruHurufKecil);
        tv_huruf_besar = this.activity.findViewById(R.id.textViewPassBaruHurufBesar);
        tv_angka = this.activity.findViewById(R.id.textViewPassBaruAngka);
        tv_symbol = this.activity.findViewById(R.id.textViewPassBaruSimbol);
        tv_konfirmasi_kosong = this.activity.findViewById(R.id.textViewPassBaruKonfirmasikosong);
        button_ganti_password = this.activity.findViewById(R.id.buttonGanti);
        tv_togle_show_hide = this.activity.findViewById(R.id.tv_show_hide);
        // Each toggle starts labelled "Show" and hidden; its field's text watcher below makes it
        // visible once the field has text.
        tv_togle_show_hide.setText("Show");
        tv_togle_show_hide.setVisibility(View.GONE);
        tv_togle_show_hide_2 = this.activity.findViewById(R.id.tv_show_hide2);
        tv_togle_show_hide_2.setText("Show");
        tv_togle_show_hide_2.setVisibility(View.GONE);
        tv_togle_show_hide_3 = this.activity.findViewById(R.id.tv_show_hide3);
        tv_togle_show_hide_3.setText("Show");
        tv_togle_show_hide_3.setVisibility(View.GONE);

        // Without the text class, the password variation alone leaves the text visible
        tv_togle_show_hide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label doubles as the toggle's state: "Show" switches the field to the bare
                // password variation, and any other label switches it back to the masked
                // class-plus-variation type.
                if (tv_togle_show_hide.getText()=="Show") {
                    tv_togle_show_hide.setText("Hide");
                    et_password_lama.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor back at the end of the text after the input type changes.
                    et_password_lama.setSelection(et_password_lama.length());
                }else{
                    tv_togle_show_hide.setText("Show");
                    et_password_lama.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_lama.setSelection(et_password_lama.length());

                }

            }
        });
        // Same toggle as above, for the new-password field and its own label.
        tv_togle_show_hide_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tv_togle_show_hide_2.getText()=="Show") {
                    tv_togle_show_hide_2.setText("Hide");
                    et_password_baru.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_baru.setSelection(et_password_baru.length());
                }else{
                    tv_togle_show_hide_2.setText("Show");
                    et_password_baru.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_baru.setSelection(et_password_baru.length());

                }

            }
        });
        // Same toggle again, for the confirmation field.
        tv_togle_show_hide_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tv_togle_show_hide_3.getText()=="Show") {
                    tv_togle_show_hide_3.setText("Hide");
                    et_password_baru_konf.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_baru_konf.setSelection(et_password_baru_konf.length());
                }else{
                    tv_togle_show_hide_3.setText("Show");
                    et_password_baru_konf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_baru_konf.setSelection(et_password_baru_konf.length());

                }

            }
        });



        // Looks up the same ID as above, so the field reference stays the same; this watcher only
        // shows or hides the toggle and runs none of the rule checks.
        et_password_lama = activity.findViewById(R.id.editTextPwdLama);
        et_password_lama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toggle is shown only while the field holds at least one character, so
                // clearing the field hides it again.
                if (et_password_lama.getText().length()>0) {
                    tv_togle_show_hide.setVisibility(View.VISIBLE);
                }else{
                    tv_togle_show_hide.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same show/hide handling for the new-password toggle.
        et_password_baru = activity.findViewById(R.id.editTextPwdBaru);
        et_password_baru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_password_baru.getText().length()>0) {
                    tv_togle_show_hide_2.setVisibility(View.VISIBLE);
                }else{
                    tv_togle_show_hide_2.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same show/hide handling for the confirmation toggle.
        et_password_baru_konf = activity.findViewById(R.id.editTextPwdBaruKonf);
        et_password_baru_konf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_password_baru_konf.getText().length()>0) {
                    tv_togle_show_hide_3.setVisibility(View.VISIBLE);
                }else{
                    tv_togle_show_hide_3.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Reads the current WiFi connection once; the formatted address is what onClick() later
        // hands over as ipakses.
        wifiInfo = wifiMgr.getConnectionInfo();
        ip = wifiInfo.getIpAddress();
        ip_adress = Formatter.formatIpAddress(ip);
        // Clicks go to this class's onClick(), while whether the button can be pressed is left to
        // cek().
        button_ganti_password.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // A new handler is built on every click, so the three passwords and the IP are copied from
        // the fields as they stand at that moment.
        GantiPasswordHandler gantiPasswordHandler = new GantiPasswordHandler(activity);
        gantiPasswordHandler.pswd_lama = et_password_lama.getText().toString();
        gantiPasswordHandler.pswd_baru = et_password_baru.getText().toString();
        gantiPasswordHandler.pswd_baru_konf = et_password_baru_konf.getText().toString();
        gantiPasswordHandler.ipakses = ip_adress;
        gantiPasswordHandler.getGantiPassword();

    }

    // Re-validates the form on the UI thread every second
    public void refresh() {
        // The TimerTask runs on a background thread, so cek(), which touches views, has to be
        // posted to the UI thread. A new call to refresh() replaces the running timer.
        stopRefresh();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cek();
                    }
                });
            }
        },0,1000);
    }

    // Ends the timer of refresh(), and its thread; the activity calls it when it is destroyed
    public void stopRefresh() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reads all three fields and rewrites every rule label's color and background from scratch, so
     * a rule that stops holding turns red again on the next tick.
     */
    private void cek() {
        String pswdLama = et_password_lama.getText().toString();
        String pswdBaru = et_password_baru.getText().toString();
        String pswdKonfirmasi = et_password_baru_konf.getText().toString();
        sama = pswdLama.equals(pswdKonfirmasi);

        // Rule one: the old password must not be empty; any non-empty text passes.
        if (TextUtils.isEmpty(pswdLama)){
            tv_Password_Lama.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_Password_Lama.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            passLama = false;
        }else{
            tv_Password_Lama.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_Password_Lama.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            passLama = true;
        }

        // Rule two: the new password must not be empty.
        if (TextUtils.isEmpty(pswdBaru)){
            tv_Password_Baru.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_Password_Baru.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            passBaru = false;
        }else{
            tv_Password_Baru.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_Password_Baru.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            passBaru = true;
        }

        // Any space anywhere in the new password fails this rule, for example "Abc 12!x".
        if (pswdBaru.contains(" ")){
            tv_spasi.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_spasi.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            spasi = false;
        }else{
            tv_spasi.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_spasi.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            spasi = true;
        }

        // Length is counted after trim() and must be 8 to 10 inclusive: "Abcd12!x" (8) passes and
        // "Abcd12!xyz9" (11) fails. Leading or trailing spaces add nothing to the count, but the
        // space rule above already rejects them.
        if (pswdBaru.trim().length() >=8 && pswdBaru.trim().length() <=10) {
            tv_8_karakter.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_8_karakter.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            karakter = true;
        }else {
            tv_8_karakter.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_8_karakter.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            karakter = false;
        }

        // Two empty fields count as matching here; the separate empty-confirmation rule below is
        // what rejects that case.
        if (pswdKonfirmasi.equals(pswdBaru)){
            tv_konfirmasi.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_konfirmasi.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            konfirm = true;
        }else{
            tv_konfirmasi.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_konfirmasi.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            konfirm = false;
        }

        if (TextUtils.isEmpty(pswdKonfirmasi)){
            tv_konfirmasi_kosong.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_konfirmasi_kosong.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            konfirmKosong = false;
        }else{
            tv_konfirmasi_kosong.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_konfirmasi_kosong.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            konfirmKosong = true;
        }

        // Rules seven to ten each need at least one lowercase letter, uppercase letter, digit and
        // listed symbol; "Abcd12!x" meets all four.
        Matcher kecilMatcher = HURUF_KECIL.matcher(pswdBaru);
        if (kecilMatcher.find()) {
            tv_huruf_kecil.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_huruf_kecil.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            hurufKecil = true;
        }else {
            tv_huruf_kecil.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_huruf_kecil.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            hurufKecil = false;
        }

        Matcher besarMatcher = HURUF_BESAR.matcher(pswdBaru);
        if (besarMatcher.find()) {
            tv_huruf_besar.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_huruf_besar.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            hurufBesar = true;
        }else {
            tv_huruf_besar.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_huruf_besar.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            hurufBesar = false;
        }

        Matcher angkaMatcher = ANGKA.matcher(pswdBaru);
        if (angkaMatcher.find()) {
            tv_angka.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_angka.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            angka = true;
        }else {
            tv_angka.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_angka.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            angka = false;
        }

        Matcher simbolMatcher = SIMBOL.matcher(pswdBaru);
        if (simbolMatcher.find()) {
            tv_symbol.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            tv_symbol.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text_succes));
            simbol = true;
        }else {
            tv_symbol.setTextColor(activity.getResources().getColor(R.color.colorRed));
            tv_symbol.setBackground(activity.getResources().getDrawable(R.drawable.ganti_password_text));
            simbol = false;
        }

        // tombolAktif becomes true only when all ten rules hold at once, and only then can the
        // change be sent.
        if (passLama && passBaru && spasi && karakter && konfirm && konfirmKosong && hurufKecil && hurufBesar && angka && simbol){
            tombolAktif = true;
        }else{
            tombolAktif = false;
        }
        // Runs on every tick, so the button follows the rules within about a second of each edit.
        button_ganti_password.setEnabled(tombolAktif);
    }
}
