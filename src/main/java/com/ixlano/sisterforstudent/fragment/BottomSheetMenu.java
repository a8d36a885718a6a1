/*
 * Shows a bottom sheet with two four-column grids of menu entries, built in setupDialog when the
 * dialog is set up. The two entry lists come from getMoreMenu_01 and getMoreMenu_02, and each list
 * gets its own MoreMenuAdapter and grid layout manager. After the content view is attached, the
 * sheet's BottomSheetBehavior is taken from the inflated view's parent. The sheet is dismissed
 * when it is dragged to the hidden state or when the close text is tapped.
 */
package com.ixlano.sisterforstudent.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.MoreMenuAdapter;
import com.ixlano.sisterforstudent.config.util.ItemDecorationColumns;
import com.ixlano.sisterforstudent.model.MoreListModel;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetMenu extends BottomSheetDialogFragment{
    /**
     * Each grid gets its own adapter, layout manager and decoration below, because a layout
     * manager can serve only one RecyclerView at a time.
     */
    private RecyclerView rc_menu_01, rc_menu_02;
    private List<MoreListModel> list_01, list_02;
    private GridLayoutManager manager, manager_two;
    private MoreMenuAdapter moreMenuAdapter, moreMenuAdapter_two;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView tv_tutup_dialog;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Inflated with a null parent because the view is handed to dialog.setContentView later,
        // and the dialog supplies its container.
        @SuppressLint("RestrictedApi") View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_dialog, null);

        tv_tutup_dialog =view.findViewById(R.id.tv_tutup_dialog);
        rc_menu_01= view.findViewById(R.id.rc_menu_more_satu);
        rc_menu_02 = view.findViewById(R.id.rc_menu_more_dua);

        list_01 = getMoreMenu_01();
        list_02 = getMoreMenu_02();

        moreMenuAdapter = new MoreMenuAdapter(list_01, getContext());
        moreMenuAdapter_two = new MoreMenuAdapter(list_02, getContext());

        rc_menu_01.setAdapter(moreMenuAdapter);
        rc_menu_01.setHasFixedSize(true);

        rc_menu_02.setAdapter(moreMenuAdapter_two);
        rc_menu_02.setHasFixedSize(true);

        // Four columns per grid: the first list of 8 entries fills two full rows, and the second
        // list of 11 fills two rows plus a row of 3.
        manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        manager_two = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);

        rc_menu_01.setLayoutManager(manager);
        rc_menu_01.addItemDecoration(new ItemDecorationColumns(1,4));

        rc_menu_02.setLayoutManager(manager_two);
        rc_menu_02.addItemDecoration(new ItemDecorationColumns(1,4));

        // setContentView must come first, because only then does the view have a parent. The casts
        // below read that parent's CoordinatorLayout params and behavior.
        dialog.setContentView(view);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // The sheet opens in the fully expanded state.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // The callback dismisses the fragment once the sheet is dragged to STATE_HIDDEN, so a
        // hidden sheet does not leave the dialog fragment open. Every other state is ignored.
        if (behavior != null && behavior instanceof BottomSheetBehavior){
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState){
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

        }

        tv_tutup_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Entries carry ids 1 to 8, and getMoreMenu_02 continues at 9, so ids stay distinct across
     * both grids even where an icon is reused, as ic_ormawa is for ids 7 and 17.
     */
    private List<MoreListModel> getMoreMenu_01(){
        List<MoreListModel> list = new ArrayList<>();
        list.add(new MoreListModel(1,"Milestone",R.drawable.ic_statistik));
        list.add(new MoreListModel(2,"MMP",R.drawable.ic_elearning));
        list.add(new MoreListModel(3,"Hasil Studi", R.drawable.ic_hasil_studi));
        list.add(new MoreListModel(4,"Transkrip",R.drawable.ic_transkrip));
        list.add(new MoreListModel(5,"Kehadiran", R.drawable.ic_kehadiran));
        list.add(new MoreListModel(6,"Cek Kuota", R.drawable.ic_cek_kuota));
        list.add(new MoreListModel(7,"Event",R.drawable.ic_ormawa));
        list.add(new MoreListModel(8,"Telegram",R.drawable.ic_telegram));

        return list;
    }

    /**
     * Eleven entries with ids 9 to 19. ic_klinik is used for both 16 and 19, so the id and label,
     * not the icon, tell those two entries apart.
     */
    public List<MoreListModel> getMoreMenu_02(){
        List<MoreListModel> list = new ArrayList<>();
        list.add(new MoreListModel(9,"Kuisioner",R.drawable.ic_kuisioner));
        list.add(new MoreListModel(10,"Rencana Studi",R.drawable.ic_krs_reguler));
        list.add(new MoreListModel(11,"UC3",R.drawable.ic_uc3));
        list.add(new MoreListModel(12,"Payment", R.drawable.ic_payment));
        list.add(new MoreListModel(13,"Library", R.drawable.ic_library));
        list.add(new MoreListModel(14,"Survey",R.drawable.ic_survey));
        list.add(new MoreListModel(15,"E-Signature",R.drawable.ic_signature));
        list.add(new MoreListModel(16,"Presensi Magang", R.drawable.ic_klinik));
        list.add(new MoreListModel(17,"Monitoring MBKM",R.drawable.ic_ormawa));
        list.add(new MoreListModel(18,"Dosen Wali",R.drawable.ic_profile));
        list.add(new MoreListModel(19,"Klinik",R.drawable.ic_klinik));

        return list;
    }
}
