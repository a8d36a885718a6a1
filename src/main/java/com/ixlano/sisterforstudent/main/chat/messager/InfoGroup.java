/*
 * Dialog fragment for a group's info screen. It reads the conversation id, member id list and
 * participant id from its arguments and hands them to an UpdateGroupHandler that loads the group
 * and binds this view. The screen has a delete button and an add-member button. Deleting asks for
 * confirmation, then calls deleteGroup on a separate handler and finishes the hosting activity.
 * The add-member button gets its listener only when addMemberOnClick runs; that method is passed
 * to getDataInvoversation. onBackground gets 0 in onViewCreated and onResume, and 1 in onDestroy.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.main.chat.group.AddMemberGroup;

import java.util.ArrayList;

public class InfoGroup extends DialogFragment implements AddMemberCallback {
    private static final String TAG = InfoGroup.class.getSimpleName();

    private EditText et_nama_group;
    private ImageButton simpan_group_name, edit_group_name;
    private Button button_hapus_group, button_add_member;

    private UpdateGroupHandler messageHandler;
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which onCreate
        // guarantees.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    /**
     * Creates and already shows the dialog, so callers must not call show again. The ids travel in
     * the arguments Bundle, which the FragmentManager keeps across recreation.
     */
    public static InfoGroup newInstance(String conversation_id, ArrayList<String> friend_id, String id, FragmentManager fragmentManager) {
        InfoGroup groupModal = new InfoGroup();
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conversation_id);
        bundle.putStringArrayList("friend_id", friend_id);
        bundle.putString("id", id);
        groupModal.setArguments(bundle);
        // show commits a transaction tagged with TAG; the dialog appears after the transaction
        // runs, not before this returns.
        groupModal.show(fragmentManager, TAG);
        return groupModal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_info_group, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The navigation icon only dismisses this dialog; the hosting activity stays open.
        toolbar.setNavigationOnClickListener(v -> dismiss());
        toolbar.setTitle("Info Group");

        et_nama_group = view.findViewById(R.id.et_nama_group);
        button_hapus_group = view.findViewById(R.id.button_hapus_group);
        button_add_member = view.findViewById(R.id.button_add_member);

        simpan_group_name = view.findViewById(R.id.simpan_group_name);
        edit_group_name = view.findViewById(R.id.edit_group_name);


        // Any exception here, such as missing arguments, is only printed, and every step after it
        // is skipped.
        try {
            Log.e(TAG, "INFO FRD: " + getArguments().getStringArrayList("friend_id"));
            Log.e(TAG, "INFO: CONV" + getArguments().getString("conversation_id"));

            button_hapus_group.setOnClickListener(view1 -> {
                AlertDialog.Builder builder = AlertDialogManager.showAlertDialog(getContext(), "Apakah anda yakin ingin menghapus group");
                builder.setPositiveButton("Ya", (dialogInterface, i) -> {

                    // Deleting uses a new handler rather than messageHandler, filled with the same
                    // arguments.
                    UpdateGroupHandler group_message = new UpdateGroupHandler(getActivity());
                    group_message.conversation_id = getArguments().getString("conversation_id");
                    group_message.friend_id = getArguments().getStringArrayList("friend_id");
                    group_message.deleteGroup();
                    // Finishing the activity also removes this dialog with it.
                    getActivity().finish();
                });
                builder.setNegativeButton("Tidak", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                builder.show();
            });

            // Kept in a field because onResume and onDestroy call onBackground on it.
            messageHandler = new UpdateGroupHandler(getActivity());
            messageHandler.conversation_id = getArguments().getString("conversation_id");
            messageHandler.friend_id = getArguments().getStringArrayList("friend_id");
            messageHandler.participant_id = getArguments().getString("id");

            messageHandler.getChatUp();
            messageHandler.bind_view_group(view);
            messageHandler.onBackground(0);

            // The method reference satisfies AddMemberCallback, so the handler passes the group's
            // title and ids through addMemberOnClick.
            messageHandler.getDataInvoversation(this::addMemberOnClick);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; messageHandler is only assigned if onViewCreated reached its
        // assignment.
        messageHandler.onBackground(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so on a normal start this repeats the onBackground(0)
        // done there.
        messageHandler.onBackground(0);
    }

    @Override
    public void addMemberOnClick(String tittle, String conversation_id, String participant_id, ArrayList<String> friend_id) {
        // Each call replaces the earlier listener, so the intent always carries the latest title
        // and ids.
        button_add_member.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AddMemberGroup.class);
            intent.putExtra("namagrup", tittle);
            intent.putExtra("conversation_id", conversation_id);
            intent.putExtra("participant_id", participant_id);
            // friend_id is an ArrayList, so putExtra stores it under "receiver_id" through its
            // Serializable overload.
            intent.putExtra("receiver_id", friend_id);
            startActivity(intent);
        });
    }
}
