/*
 * CreateView's search handler feeds found users in through addItem, which appends without
 * notifying, so the caller must notify or bind afterwards. pick branches on the code given at
 * construction. For code 3 it opens Messager at once. Otherwise it writes the user into the "user"
 * table of DataHelper's database and tells the static instance of BuatGroup or AddMemberGroup to
 * redraw its staged list, so that screen must exist when a row is tapped.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.messager.Messager;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;
import com.ixlano.sisterforstudent.main.chat.room.UserRooms;

import java.util.ArrayList;

/**
 * Users found by the search. A tap stages the user in the local user table and refreshes the
 * staged list of BuatGroup (code 1) or AddMemberGroup (code 2), or opens a direct chat (code 3).
 * A user already staged is not staged again.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    private Activity activity;
    private int code;
    /**
     * Starts empty and only grows through addItem.
     */
    private ArrayList<UserRooms> list = new ArrayList<>();

    public SearchUserAdapter(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    /**
     * Appends to what is already held; earlier results stay.
     */
    public void addItem(ArrayList<UserRooms> users) {
        list.addAll(users);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_membergroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserRooms user = list.get(position);
        holder.tv_nama.setText(user.getNama());
        holder.tv_nim.setText(user.getNim());
        // Each bind sets a new listener bound to this row's user, so recycled rows pick the
        // current user.
        holder.itemView.setOnClickListener(view -> pick(user));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void pick(UserRooms user) {
        // Code 3 touches no database, and the Intent has no conversation_id extra.
        if (code == 3) {
            Intent intent = new Intent(activity, Messager.class);
            intent.putExtra("type", "1")
                    .putExtra("friend_id", user.getIdpersonal())
                    .putExtra("nama", user.getNama())
                    .putExtra("nim", user.getNim());
            activity.startActivity(intent);
            return;
        }
        SQLiteDatabase database = new DataHelper(activity).getWritableDatabase();
        // The duplicate check is by NIM only. Example: a second tap on the same NIM inserts
        // nothing, but the staged list is still redrawn.
        if (DatabaseUtils.queryNumEntries(database, "user", "nim = ?", new String[]{user.getNim()}) == 0) {
            // isChecked is stored as the string "true".
            database.execSQL("INSERT INTO user (idpersonal, nama, nim, isChecked) VALUES (?, ?, ?, ?)",
                    new Object[]{user.getIdpersonal(), user.getNama(), user.getNim(), "true"});
        }
        // Any code other than 1 and 3, such as 2, goes to AddMemberGroup.
        if (code == 1) {
            BuatGroup.buatGroup.viewNewMember();
        } else {
            AddMemberGroup.addMemberGroup.viewNewMember();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nama, tv_nim;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nama = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);
        }
    }
}
