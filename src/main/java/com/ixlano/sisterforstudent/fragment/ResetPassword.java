/*
 * Bottom sheet for requesting a password reset. setupDialog builds the form and reads the device
 * brand, model and Android release once. On each button press it copies the typed nim and those
 * device values into a ResetPaswordHandler, then calls getLupa_password. As in the menu sheet, the
 * behavior is taken from the view's parent after setContentView, the sheet opens expanded, and it
 * is dismissed when dragged hidden.
 */
package com.ixlano.sisterforstudent.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.auth.ResetPaswordHandler;

public class ResetPassword extends BottomSheetDialogFragment implements View.OnClickListener {
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        @SuppressLint("RestrictedApi") final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lupa_password, null);
        // Joined with a hyphen, so brand B and model M become B-M, which is sent as the handler's
        // type.
        String perangkat = Build.BRAND + "-" + Build.MODEL;
        String os = Build.VERSION.RELEASE;

        // One handler is created per dialog setup and reused for every press; its fields are
        // overwritten each time before the request.
        final ResetPaswordHandler resetPaswordHandler = new ResetPaswordHandler(getActivity());

        final EditText et_nim = view.findViewById(R.id.et_nim_mahasiswa);
        Button button_lupa_password = view.findViewById(R.id.button_lupa_password);

        button_lupa_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nim is read at click time, so edits made after the sheet opened are sent,
                // and an empty field is passed as an empty string.
                resetPaswordHandler.username = et_nim.getText().toString();
                resetPaswordHandler.type = perangkat;
                resetPaswordHandler.versi_os = os;
                resetPaswordHandler.getLupa_password();

            }
        });


        dialog.setContentView(view);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View)view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // The sheet opens fully expanded so the input field and button are shown at once.
        bottomSheetBehavior = BottomSheetBehavior.from((View)view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if (behavior != null && behavior instanceof BottomSheetBehavior){
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the hidden state is acted on; dismissing here keeps the fragment from
                    // staying open after the sheet is swiped away.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }
}
