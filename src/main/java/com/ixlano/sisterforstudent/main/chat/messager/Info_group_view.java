/*
 * Fills a group's info header from a JSON string. bind_view_group parses groupJson for the title,
 * the "participants_id" array and the "friend_id" array. It shows the title and member count and
 * builds a ParticipantsId for each participant entry. The header has a view mode and an edit mode
 * in one layout, and SimpanGroupName swaps which set is visible when the edit or save button is
 * tapped. The parsed values stay in public fields after binding.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.BackgroundManager;
import com.ixlano.sisterforstudent.config.util.ColorManager;
import com.ixlano.sisterforstudent.main.chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info_group_view {
    private static final String TAG = Info_group_view.class.getSimpleName();

    private EditText et_nama_group;
    private TextView tv_nama_group, tv_user_count, et_user_count;
    private ImageButton btn_edit_group_name, btn_simpan_group_name;
    private LinearLayout ll_edit, ll_view;

    private ListMemberAdapter adapter;
    private LinearLayoutManager manager;
    private RecyclerView rc_list_members;

    private Activity activity;
    private ParticipantsId participantsId;
    public String groupJson, conver_id;
    /**
     * Null until the first bind; each bind builds a new list instead of adding to the old one.
     */
    public ArrayList<ParticipantsId> list;
    public String title;
    public JSONArray participantsArr;
    public JSONArray friendArr;
    /**
     * Not set or read inside this class.
     */
    public String participant_id;
    public JSONObject groupObject;

    public Info_group_view(Activity activity) {
        this.activity = activity;
    }

    /**
     * Before this is called, `groupJson` must hold the group JSON with "participants_id",
     * "friend_id" and "title".
     */
    public void bind_view_group(View view) {
        ll_view = view.findViewById(R.id.linearLayout_view);
        tv_nama_group = view.findViewById(R.id.tv_nama_group);
        tv_user_count = view.findViewById(R.id.tv_count_user);
        btn_edit_group_name = view.findViewById(R.id.edit_group_name);
        ll_edit = view.findViewById(R.id.linearLayout_edit);
        et_nama_group = view.findViewById(R.id.et_nama_group);
        et_user_count = view.findViewById(R.id.et_count_user);
        btn_simpan_group_name = view.findViewById(R.id.simpan_group_name);
        // Styled before parsing, so the field keeps this background even when the JSON is bad.
        et_nama_group.setBackground(BackgroundManager.rounded_StrokeBg(ColorManager.color_black_rgba, 20, 1));
        // A null groupJson, a missing key or a malformed entry throws; it is printed, and the
        // visibility setup below still runs.
        try {
            groupObject = new JSONObject(groupJson);
            participantsArr = groupObject.getJSONArray("participants_id");
            friendArr = groupObject.getJSONArray("friend_id");
            title = groupObject.getString("title");
            // The count is the "participants_id" length, e.g. three entries give "3 Members";
            // "friend_id" is not counted.
            int total = participantsArr.length();

            tv_nama_group.setText(title);
            tv_user_count.setText(total + " Members");
            // Both count views get the same text, so the count looks unchanged after switching to
            // edit mode.
            et_user_count.setText(total + " Members");

            list = new ArrayList<ParticipantsId>();

            // An entry without "nim", "users", "stsadmin" or "idpersonal" throws and ends the
            // loop; list keeps the entries parsed before it.
            for (int i = 0; i < participantsArr.length(); i++) {

                JSONObject jsonObject = participantsArr.getJSONObject(i);
                String nim = jsonObject.getString("nim");
                String users = jsonObject.getString("users");
                String status_admin = jsonObject.getString("stsadmin");
                String idpersonal = jsonObject.getString("idpersonal");

                // A new object each pass, so list holds distinct entries even though the field is
                // reused.
                participantsId = new ParticipantsId();
                participantsId.setNim(nim);
                participantsId.setUsers(users);
                participantsId.setStsadmin(status_admin);
                participantsId.setIdpersonal(idpersonal);
                list.add(participantsId);
            }
            Log.e(TAG, ">> " + participantsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bind starts in view mode, with every edit-mode view hidden.
        ll_view.setVisibility(View.VISIBLE);
        tv_nama_group.setVisibility(View.VISIBLE);
        tv_user_count.setVisibility(View.VISIBLE);
        btn_edit_group_name.setVisibility(View.VISIBLE);

        ll_edit.setVisibility(View.GONE);
        et_nama_group.setVisibility(View.GONE);
        et_user_count.setVisibility(View.GONE);
        btn_simpan_group_name.setVisibility(View.GONE);

        // Both buttons share one handler that branches on the tapped view's id.
        btn_edit_group_name.setOnClickListener(this::SimpanGroupName);
        btn_simpan_group_name.setOnClickListener(this::SimpanGroupName);

    }

    /**
     * Toggles between the two modes; the save branch only switches the views back and does not
     * read the typed name.
     */
    private void SimpanGroupName(View view) {
        switch (view.getId()) {
            case R.id.edit_group_name: {
                ll_view.setVisibility(View.GONE);
                tv_nama_group.setVisibility(View.GONE);
                tv_user_count.setVisibility(View.GONE);
                btn_edit_group_name.setVisibility(View.GONE);

                ll_edit.setVisibility(View.VISIBLE);
                et_nama_group.setVisibility(View.VISIBLE);
                et_user_count.setVisibility(View.VISIBLE);
                btn_simpan_group_name.setVisibility(View.VISIBLE);
                // Pre-filled with the last bound title, so text left from an earlier edit is
                // replaced.
                et_nama_group.setText(title);
                break;
            }
            case R.id.simpan_group_name: {
                ll_edit.setVisibility(View.GONE);
                et_nama_group.setVisibility(View.GONE);
                et_user_count.setVisibility(View.GONE);
                btn_simpan_group_name.setVisibility(View.GONE);

                ll_view.setVisibility(View.VISIBLE);
                tv_nama_group.setVisibility(View.VISIBLE);
                tv_user_count.setVisibility(View.VISIBLE);
                btn_edit_group_name.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

}
