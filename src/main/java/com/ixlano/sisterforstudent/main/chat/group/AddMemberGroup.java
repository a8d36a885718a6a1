/*
 * Activity that lets the user add members to an existing group conversation. viewNewMember reads
 * every row of the local "user" table through DataHelper into UserRooms objects and shows them in
 * a horizontal list. The save button appears only when that table has at least one row. saveGroup
 * serialises the rows, adds conversation details from the launching intent, passes the JSON to
 * UpdateGroupHandler.AddParticipans and then empties the table. Leaving through back also empties
 * the table, and the running instance is published in the static addMemberGroup field.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.messager.UpdateGroupHandler;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;
import com.ixlano.sisterforstudent.main.chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberGroup extends AppCompatActivity {
    private static final String TAG = "AddMemberGroup";
    private String[] daftar;
    protected Cursor cursor;
    private FloatingActionButton fab_simpan;
    private RecyclerView rc_new_member;
    private Toolbar toolbar;
    private TextView tv_title;
    private ImageButton button_back;
    private DataHelper dbHelper;
    private List<UserRooms> list;
    private AdduserAdapter adapter;
    private String nameGroup;
    private LinearLayoutManager manager;

    /**
     * Set in onCreate to the live activity and passed to UpdateGroupHandler; it keeps that
     * activity reachable after it finishes.
     */
    public static AddMemberGroup addMemberGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_group);
        getSupportActionBar().hide();

        fab_simpan = findViewById(R.id.fab_simpan);
        button_back = findViewById(R.id.im_back_arrow);
        button_back.setOnClickListener(v->onBackPressed());
        rc_new_member = findViewById(R.id.rc_anggota_baru);

        new CreateView(this).bindCreate(2);

        // Assigned before viewNewMember so that saveGroup, reachable only through the button set
        // up there, always sees a non-null instance.
        addMemberGroup = AddMemberGroup.this;

        viewNewMember();
    }

    public void viewNewMember(){
        // dbHelper is first assigned here, and saveGroup and onBackPressed both depend on it, so
        // viewNewMember must run before either one.
        dbHelper = new DataHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads every staged row, and getColumnIndexOrThrow throws IllegalArgumentException if the
        // table lacks any of the named columns.
        cursor = db.rawQuery("SELECT * FROM user",null);
        daftar = new String[cursor.getCount()];
        list = new ArrayList<>();

        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            for (int cc = 0; cc < cursor.getCount(); cc++) {
                cursor.moveToPosition(cc);
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String idpersonal = cursor.getString(cursor.getColumnIndexOrThrow("idpersonal"));
                String nama = cursor.getString(cursor.getColumnIndexOrThrow("nama"));
                String nim = cursor.getString(cursor.getColumnIndexOrThrow("nim"));
                // parseBoolean returns true only for "true" in any letter case, so "TRUE" gives
                // true while "1", "yes" or a null column give false.
                Boolean isChecked = Boolean.parseBoolean(
                        cursor.getString(cursor.getColumnIndexOrThrow("isChecked"))
                );

                UserRooms userRooms = new UserRooms();
                userRooms.setIdpersonal(idpersonal);
                userRooms.setNama(nama);
                userRooms.setNim(nim);
                userRooms.setChecked(isChecked);

                list.add(userRooms);
            }
            // The list scrolls horizontally, and it is rebuilt from scratch each time
            // viewNewMember runs.
            manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
            rc_new_member.setHasFixedSize(true);
            adapter = new AdduserAdapter(list,this);
            rc_new_member.setAdapter(adapter);
            rc_new_member.setLayoutManager(manager);

            fab_simpan.setVisibility(View.VISIBLE);
            // The click handler is attached only in this branch, so an empty table leaves nothing
            // to submit.
            fab_simpan.setOnClickListener(v->{
                saveGroup();
            });
        }else {
            // With no rows, the save button is hidden and an empty adapter replaces any earlier
            // one.
            fab_simpan.setVisibility(View.GONE);
            list.clear();
            adapter = new AdduserAdapter(list,this);
            rc_new_member.setAdapter(adapter);
        }
        // Each row's values have already been copied into UserRooms objects, so the cursor can be
        // closed before the list is used.
        cursor.close();
    }

    private void saveGroup(){
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            // Every loaded row is sent, whatever its checked flag.
            for (int i = 0; i < list.size(); i++) {
                JSONObject objects = new JSONObject();

                String nim = list.get(i).getNim();
                String idpersonal = list.get(i).getIdpersonal();
                String nama = list.get(i).getNama();
                objects.put("nim",nim);
                objects.put("idpersonal",idpersonal);
                // The member's name goes under the key "users", not "nama".
                objects.put("users",nama);
                jsonArray.put(objects);
            }

            // Group ids, receivers and name come from the launching intent; a missing extra gives
            // null, and JSONObject.put with null drops that key (receivers go as an empty array).
            jsonObject.put("participant_id",getIntent().getStringExtra("participant_id"));
            jsonObject.put("conversation_id",getIntent().getStringExtra("conversation_id"));
            jsonObject.put("new_participants",jsonArray);
            jsonObject.put("receiver_id",new JSONArray(getIntent().getStringArrayListExtra("receiver_id")));
            jsonObject.put("title_message",getIntent().getStringExtra("namagrup"));

            // The handler receives the activity through the static field set in onCreate.
            new UpdateGroupHandler(addMemberGroup).AddParticipans(jsonObject);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // The staged members are deleted right after AddParticipans returns, without waiting
            // for any server result.
            database.execSQL( "delete from user");
        }catch (JSONException exception){
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the activity, and it needs the
        // dbHelper set by viewNewMember.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.execSQL( "delete from user");
    }
}
