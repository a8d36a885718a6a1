/*
 * Shows a bottom sheet where the user picks an academic year and a semester, then passes both as
 * strings to an ItemClickListener. setupDialog builds five year labels counted back from the
 * current year and fills two grids through TahunAkademikAdapter and SemesterAdapter. The search
 * button reads each adapter's current choice through pilihan(). The caller must set the listener
 * with setItemClickListener before the button is pressed, or the choice is dropped and the sheet
 * just closes. The sheet opens fully expanded and closes when it is hidden or slid.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.DateChangeManager;
import com.ixlano.sisterforstudent.config.util.ItemDecorationColumns;

import java.util.ArrayList;

public class KalenderAkademikDialog extends BottomSheetDialogFragment {

    private static final String TAG = "KalenderAkademikDialog";
    /**
     * Year labels built by list_of_ThAkademik, newest first; the year adapter holds this same
     * list.
     */
    public ArrayList<ThAkademikModel> list;
    /**
     * Semester entries with codes 1 and 2 only; code 3 is never added here.
     */
    public ArrayList<SemesterModel> listSemester;
    /**
     * Created inside list_of_ThAkademik, so it is null until that method has run.
     */
    private TahunAkademikAdapter akademikAdapter;
    private SemesterAdapter semesterAdapter;
    /**
     * Receives the chosen year and semester when the search button is pressed; it may stay null.
     */
    public ItemClickListener itemClickListener;

    private BottomSheetBehavior bottomSheetBehavior;


    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        View vbs = LayoutInflater.from(getContext()).inflate(R.layout.fragment_kalender_akademik_dialog, null);

        RecyclerView rcThAkademik = vbs.findViewById(R.id.rc_th_akademik);
        RecyclerView rcSemester = vbs.findViewById(R.id.rc_semester);

        Button btnShearch = vbs.findViewById(R.id.button_cari);

        // Must run before setAdapter below, because this call is what creates akademikAdapter.
        list_of_ThAkademik();

        // Four columns per row, so with five years the fifth label wraps onto a second row.
        rcThAkademik.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
        rcThAkademik.addItemDecoration(new ItemDecorationColumns(1, 4));
        rcThAkademik.setAdapter(akademikAdapter);


        listSemester = new ArrayList<>();

        // Runs for i = 1 and 2, giving the odd and even terms, which show as Ganjil and Genap.
        for (int i = 1; i < 3; i++) {
            SemesterModel semesterModel = new SemesterModel();
            semesterModel.kd_semester = i;
            listSemester.add(semesterModel);
        }


        semesterAdapter = new SemesterAdapter(getContext(), listSemester);
        semesterAdapter.setSemster(listSemester);

        rcSemester.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
        rcSemester.addItemDecoration(new ItemDecorationColumns(1, 4));
        rcSemester.setAdapter(semesterAdapter);


        // Untuk cari
        btnShearch.setOnClickListener(v -> {

            // Each adapter starts with position 0 checked, so unless the user tapped another tile
            // the first year and first semester are sent; an empty string is sent only when
            // pilihan() returns null.
            ThAkademikModel thAkademikModel = akademikAdapter.pilihan();
            String th_akademik = "";

            if (thAkademikModel != null) {
                th_akademik = akademikAdapter.pilihan().thakademik;
            }

            SemesterModel semesterModel = semesterAdapter.pilihan();

            String smstr = "";

            if (semesterModel != null) {
                // The semester is sent as its numeric code in text, for example "1" or "2", not as
                // its label.
                smstr = String.valueOf(semesterAdapter.pilihan().kd_semester);
            }

            itemClickListener = getItemClickListener();

            if (itemClickListener != null) {

                itemClickListener.onItemClick(th_akademik, smstr);
            }

            // Closes the sheet whether or not a listener received the values.
            dismiss();

        });


        // Content must be attached first: vbs has no parent until then, and both the cast and
        // BottomSheetBehavior.from below use that parent.
        dialog.setContentView(vbs);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) vbs.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        bottomSheetBehavior = BottomSheetBehavior.from((View) vbs.getParent());

        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        // Opens fully expanded instead of at the peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        // The callback is attached only when the parent's layout params carry a
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    String statusSheet = "";

                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            statusSheet = "DRAGGING";
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            statusSheet = "SETTLING";
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            statusSheet = "EXPANDED";
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            statusSheet = "COLLAPSED";
                            break;
                        // Swiping the sheet away also dismisses the dialog fragment.
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            statusSheet = "HIDDEN";
                            break;
                    }

                    // States not listed above log an empty status.
                    Log.d(TAG, "onStateChanged: " + statusSheet);

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Any slide movement dismisses the dialog, so the sheet cannot be dragged to a
                    // new height.
                    dismiss();
                }
            });
        }


    }

    /**
     * Builds five labels, each joining a two-digit start year and end year, stepping back one year
     * per pass. Example: if the formatted year is 24, thn is 25; i = 0 gives 24 and 25, so "2425",
     * i = 1 gives "2324", and so on down to i = 4, which gives "2021". Values under 10 get a
     * leading zero, so 5 and 6 become "0506".
     */
    private void list_of_ThAkademik() {
        list = new ArrayList<>();

        String thAkademik;

        int thn = 0;

        DateChangeManager manager = new DateChangeManager();

        String format_tahun = manager.calender_dateFormat("yy");
        Log.e(TAG, "list_of_ThAkademik: " + format_tahun);
        // parseInt throws NumberFormatException if the formatted value is not all digits; adding
        // one makes the first label end in the following year.
        thn = Integer.parseInt(format_tahun) + 1;
        for (int i = 0; i < 5; i++) {

            int yearOffset = i + 1;
            int x = (thn - yearOffset);

            String year = String.valueOf(x);
            if (x < 10) {
                year = "0" + String.valueOf(x);
            }

            int x1 = (thn - i);
            String year1 = String.valueOf(x1);
            if (x1 < 10) {
                year1 = "0" + String.valueOf(x1);
            }

            thAkademik = year + year1;

            ThAkademikModel thAkademikModel = new ThAkademikModel();
            thAkademikModel.thakademik = thAkademik;

            list.add(thAkademikModel);
            // The adapter is rebuilt on every pass; each instance shares the same list, and the
            // one from the last pass is what setupDialog attaches.
            akademikAdapter = new TahunAkademikAdapter(getContext(), list);
            akademikAdapter.setThAkademik(list);

        }
    }


    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Must be called before the search button is pressed for the selection to reach the caller.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
