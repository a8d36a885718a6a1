package com.ixlano.sisterforstudent.main.chat.group;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixlano.sisterforstudent.R;

/**
 * Binds the user search of the chat screens: what is typed in et_cari_user is searched at once and
 * the users found fill rc_list_user. The mode tells SearchUserAdapter what picking a user does:
 * 1 stages it for a new group (BuatGroup), 2 for an existing group (AddMemberGroup), 3 opens a
 * direct chat with it (the chat list).
 */
public class CreateView {
    private Activity activity;
    private EditText et_cari_user;
    private SearchUserHandler searchUserHandler;

    public CreateView(Activity activity) {
        this.activity = activity;
        searchUserHandler = new SearchUserHandler(activity);
    }

    public void bindCreate(int mode) {
        et_cari_user = activity.findViewById(R.id.et_cari_user);
        searchUserHandler.code = mode;
        et_cari_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchUserHandler.term = s.toString();
                searchUserHandler.getUser();
            }
        });
    }
}
