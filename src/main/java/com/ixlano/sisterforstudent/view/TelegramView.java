/*
 * Runs the Telegram linking screen. TelegramInit() looks up the input fields and buttons, calls
 * alertTelegram() on the handler, and then uses the public idtelegram field, which the caller must
 * set to a non-null value first, to show either the unlinked state or the linked state. onClick
 * checks an entered ID by sending the handler the edit_id text plus a "Bearer " header built from
 * the stored token. It refuses an empty entry with a toast. The delete button passes the public
 * auth field to the handler's confirmation dialog.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.auth.TelegramHandler;

public class TelegramView implements View.OnClickListener{
    private Activity activity;
    public EditText edit_id,edit_kd;
    /**
     * Public so the caller can fill them; idtelegram is read in TelegramInit() and auth is read
     * when the delete button is tapped.
     */
    public String et_edit_id, auth, idtelegram;
    private Button bt_cek_telegram,bt_kdtelegram,bt_deletetelegram;
    private TextView tv_idtelegram;
    private TelegramHandler telegramHandler;
    private SharedPreferences sharedPreferences;

    public TelegramView(Activity activity) {
        this.activity = activity;
        telegramHandler = new TelegramHandler(activity);
        sharedPreferences=activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    public void TelegramInit(){
        edit_id = activity.findViewById(R.id.edit_id);
        edit_kd = activity.findViewById(R.id.edit_kd);
        bt_cek_telegram = activity.findViewById(R.id.bt_cek_telegram);
        bt_kdtelegram = activity.findViewById(R.id.bt_kdtelegram);
        bt_deletetelegram = activity.findViewById(R.id.bt_deletetelegram);
        tv_idtelegram = activity.findViewById(R.id.tv_idtelegram);

        telegramHandler.alertTelegram();
        // Counts an empty ID and the literal text "null" as not linked; isEmpty() and equals("")
        // test the same case.
        if(idtelegram.isEmpty() || idtelegram.equals("") || idtelegram.equals("null")){
            // In the not-linked state, only the ID text is hidden; the input, check button and
            // delete button keep the visibility set in the layout.
            tv_idtelegram.setVisibility(View.GONE);
        }else{
            // In the linked state, the delete button and the ID text are shown and the ID input
            // and check button are hidden, so the user can only unlink.
            bt_deletetelegram.setVisibility(View.VISIBLE);
            edit_id.setVisibility(View.GONE);
            tv_idtelegram.setVisibility(View.VISIBLE);
            tv_idtelegram.setText("Anda sudah terdaftar Telegram, ID Telegram anda : "+idtelegram);
            bt_cek_telegram.setVisibility(View.GONE);
        }

        bt_cek_telegram.setOnClickListener(this);
        bt_kdtelegram.setOnClickListener(this);
        bt_deletetelegram.setOnClickListener(this);

    }

    /**
     * Like the other getters, this looks the view up again and overwrites the field that onClick
     * reads.
     */
    public EditText getEdit_id(){
        return edit_id = activity.findViewById(R.id.edit_id);
    }

    public Button getBt_cek_telegram(){
        return bt_cek_telegram = activity.findViewById(R.id.bt_cek_telegram);
    }

    public Button getBt_kdtelegram(){
        return bt_kdtelegram = activity.findViewById(R.id.bt_kdtelegram);
    }

    public EditText getEdit_kd(){
        return edit_kd = activity.findViewById(R.id.edit_kd);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.bt_cek_telegram:
                telegramHandler.dari_edittext = edit_id.getText().toString();
                // The header value is "Bearer " plus the token from "my_shared_preferences"; a
                // missing token leaves just "Bearer ".
                telegramHandler.auth = "Bearer "+sharedPreferences.getString("token", "");
                // The handler's field is checked after it is assigned, so an empty entry still
                // overwrites the previous value before the toast appears.
                if(telegramHandler.dari_edittext.isEmpty()){
                    Toast.makeText(activity, "Isi ID Telegram!", Toast.LENGTH_SHORT).show();
                }else{
                    telegramHandler.getTelegram();
                }
                break;
            case R.id.bt_deletetelegram:
                // Uses this class's public auth, not the auth just put on the handler for the
                // check, so the caller must set it beforehand.
                telegramHandler.showDialog(auth);
                break;
        }
    }
}
