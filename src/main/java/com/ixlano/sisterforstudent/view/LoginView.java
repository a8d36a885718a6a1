/*
 * Runs the login screen. LoginInit binds the views, starts the password masked with its SHOW
 * toggle hidden, shows the app version and asks SessionClass to check the session. Typing in the
 * password field shows or hides the toggle. One onClick handles four views by id: the login button
 * validates the username and, when online, hands the credentials to Login_old_method; the toggle
 * switches masking; the forgot-password link opens a ResetPassword dialog; and btn_to_old_login
 * starts a QR scan whose text goes to loginQR.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.VersionApp;
import com.ixlano.sisterforstudent.fragment.ResetPassword;
import com.ixlano.sisterforstudent.handler.auth.Login_old_method;
import com.ixlano.sisterforstudent.handler.auth.Login_qr_method;

public class LoginView implements View.OnClickListener, TextWatcher {

    private Activity activity;
    private Button button_login,btn_to_old_login;
    private EditText txt_username, txt_password;
    private ConnectivityManager conMgr;
    private TextView tv_toggle, versionTv, tv_lupa_password;
    private String versi;
    private Login_old_method login_old_method;
    private SessionClass sessionClass;

    public LoginView(Activity activity) {
        this.activity = activity;
        // Created once here; its username and password fields are overwritten on every login tap.
        this.login_old_method = new Login_old_method(activity);
        this.sessionClass = new SessionClass(activity);
    }

    /**
     * Must run after the layout is set, since it looks up all views from the activity.
     */
    public void LoginInit() {
        versionTv = activity.findViewById(R.id.tv_versi);
        button_login = activity.findViewById(R.id.button_login);
        txt_username = activity.findViewById(R.id.et_username);
        txt_password = activity.findViewById(R.id.et_password);
        tv_lupa_password = activity.findViewById(R.id.tv_lupa_password);
        btn_to_old_login = activity.findViewById(R.id.btn_to_old_login);

        tv_toggle = activity.findViewById(R.id.tv_show_hide);
        tv_toggle.setText("SHOW");
        // Hidden until the password field has text; onTextChanged keeps it in step.
        tv_toggle.setVisibility(View.GONE);
        tv_toggle.setOnClickListener(this);

        // This object is the TextWatcher, so each edit of the password calls onTextChanged.
        txt_password.addTextChangedListener(this);
        // Input starts masked.
        txt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        tv_lupa_password.setOnClickListener(this);
        button_login.setOnClickListener(this);
        btn_to_old_login.setOnClickListener(this);
        versi = new VersionApp(activity).getVersi();
        versionTv.setText("versi " + versi);

        // Called after all listeners are attached; what it does with the session is decided by
        // SessionClass.
        sessionClass.checkSession();




    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence; an empty field hides the toggle again,
        // for example after every character is deleted.
        if (txt_password.getText().length() > 0) {
            tv_toggle.setVisibility(View.VISIBLE);
        } else {
            tv_toggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:

                // The raw text is stored; only the length check below trims it.
                login_old_method.username = txt_username.getText().toString();
                login_old_method.password = txt_password.getText().toString();
                // At least 12 characters after trimming are required: an 11-character username
                // gets the field error and a toast, and no request is made, while 12 characters
                // pass on to the connection check.
                if (login_old_method.username.trim().length() < 12) {
                    txt_username.setError("Jumlah karakter kurang");
                    Toast.makeText(activity,"Jumlah karakter kurang",Toast.LENGTH_LONG).show();

                } else {

                    // Cek Koneksi
                    conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // Null network info means there is no network; login_old is called only when a
                    // network is present, available and connected.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {

                        login_old_method.login_old();


                    } else {
                        // Offline case: a Connection Error dialog whose single OK button just
                        // closes it.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("Connection Error");
                        alertDialog.setMessage("Pastikan anda terhubung dengan koneksi internet, aktifkan Paket data atau Wifi");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.show();
                    }


                }
                break;
            case R.id.tv_show_hide:
                // contentEquals compares the label's current text, so the label also holds the
                // toggle state: SHOW means the password is masked now.
                if ("SHOW".contentEquals(tv_toggle.getText())) {
                    tv_toggle.setText("HIDE");
                    txt_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Keeps the caret at the end of the password after its input type changes.
                    txt_password.setSelection(txt_password.length());
                } else {
                    tv_toggle.setText("SHOW");
                    txt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    txt_password.setSelection(txt_password.length());
                }
                break;
            case R.id.tv_lupa_password:
                // The cast needs the activity to be an AppCompatActivity to reach its support
                // fragment manager.
                new ResetPassword().show(((AppCompatActivity)activity).getSupportFragmentManager(), "Constraints");

                break;
            case R.id.btn_to_old_login:
                // Only a success listener is attached, so a cancelled or failed scan does nothing
                // here.
                GmsBarcodeScanning.getClient(activity).startScan()
                        .addOnSuccessListener(barcode -> loginQR(barcode.getRawValue()));
                break;
        }

    }

    /**
     * Logs in with the text of a scanned QR code, the student's access id.
     */
    public void loginQR(String result_scan) {
        // A new Login_qr_method for each scan; result_sacan must be set before login_QR is called.
        Login_qr_method login_qr_method = new Login_qr_method(activity);
        login_qr_method.result_sacan = result_scan;
        login_qr_method.login_QR();
    }


}
