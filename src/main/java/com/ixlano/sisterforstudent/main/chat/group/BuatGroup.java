/*
 * Activity that creates a new group from the members staged in the local "user" table.
 * viewNewMember loads those rows into a horizontal list and shows the save button only when rows
 * exist. saveGroup requires a group name, builds a JSON object holding "title" and a "friendId"
 * member array, and opens GroupMessage with that JSON. Saving, the back arrow and the system back
 * action all delete the staged rows, so the selection does not outlive this screen.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;
import com.ixlano.sisterforstudent.main.chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuatGroup extends AppCompatActivity {
    private static final String TAG = "BuatGroup";
    private FloatingActionButton fab_simpan;
    private TextInputLayout groupName;
    private ImageButton im_back;
    private RecyclerView rc_new_member;
    private DataHelper dbHelper;
    private String[] daftar;
    protected Cursor cursor;
    private List<UserRooms> list;
    private AdduserAdapter adapter;
    /**
     * Points to the live activity once onCreate runs, and saveGroup uses it as the Toast context.
     */
    public static BuatGroup buatGroup;
    private LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buat_group);
        getSupportActionBar().hide();

        new CreateView(this).bindCreate(1);

        im_back = findViewById(R.id.im_back_arrow);

        groupName = findViewById(R.id.et_nama_group);
        rc_new_member = findViewById(R.id.rc_anggota_baru);

        fab_simpan = findViewById(R.id.fab_simpan);
        // Set before viewNewMember, so the save handler installed there can rely on it.
        buatGroup = BuatGroup.this;

        viewNewMember();
        im_back.setOnClickListener(v->{
            // finish() does not go through onBackPressed, so the arrow must clear the table
            // itself; dbHelper is set by then because viewNewMember ran first.
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL( "delete from user");
            finish();
        });
    }

    public void viewNewMember(){
        dbHelper = new DataHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads every staged row, and a missing column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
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
                // Only "true" in any letter case parses as true, so "1" or a null column becomes
                // false.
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
            manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
            rc_new_member.setHasFixedSize(true);
            adapter = new AdduserAdapter(list,this);
            rc_new_member.setAdapter(adapter);
            rc_new_member.setLayoutManager(manager);

            fab_simpan.setVisibility(View.VISIBLE);
            // Attached only when rows exist, so a group cannot be saved with no members.
            fab_simpan.setOnClickListener(v->{
                saveGroup();
            });
        }else {
            // With no rows, the save button is hidden and an empty adapter is shown.
            fab_simpan.setVisibility(View.GONE);
            list.clear();
            adapter = new AdduserAdapter(list,this);
            rc_new_member.setAdapter(adapter);
        }
        cursor.close();
    }

    private void saveGroup(){
        try {
            String getGroupName = groupName.getEditText().getText().toString();
            // Only a zero-length name is rejected, so a name of two spaces (length 2) passes.
            if(TextUtils.isEmpty(getGroupName)){
                Toast.makeText(buatGroup,"Nama group tidak boleh kosong",Toast.LENGTH_SHORT).show();
            }else {
                // The field is cleared after the name has been read into getGroupName, so the
                // payload still carries it.
                groupName.getEditText().setText("");
                JSONObject jsonObject = new JSONObject();

                JSONArray jsonArray = new JSONArray();
                // Every loaded row becomes a member entry, whatever its checked flag, with the
                // name under "users".
                for (int i = 0; i < list.size(); i++) {
                    JSONObject objects = new JSONObject();

                    String nim = list.get(i).getNim();
                    String idpersonal = list.get(i).getIdpersonal();
                    String nama = list.get(i).getNama();
                    objects.put("nim",nim);
                    objects.put("idpersonal",idpersonal);
                    objects.put("users",nama);
                    jsonArray.put(objects);
                }

                jsonObject.put("title",getGroupName);
                jsonObject.put("friendId",jsonArray);

                Log.e(TAG, "onOptionsItemSelected: "+jsonObject );

                Intent intent = new Intent(this,GroupMessage.class);
                // "kode" goes as an int and "type" as a String, so the receiving activity must
                // read them with getIntExtra and getStringExtra.
                intent.putExtra("kode",1)
                        .putExtra("type","2")
                        .putExtra("json",jsonObject.toString());
                startActivity(intent);

                // The staged rows are deleted only after GroupMessage has been launched, and
                // finish() takes this screen off the back stack.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL( "delete from user");
                finish();
            }
        }catch (JSONException exception){
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed has begun finishing the activity, and it needs the
        // dbHelper assigned in viewNewMember.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.execSQL( "delete from user");
    }
}
