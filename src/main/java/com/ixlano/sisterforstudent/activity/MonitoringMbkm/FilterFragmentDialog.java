/*
 * Full-screen dialog for picking an academic year pair and a semester to filter the MBKM
 * monitoring list. onCreateView builds two grids: five year pairs from list_of_ThAkademik, and
 * semesters 1 and 2. A year choice is kept in thnakademik through the adapter's listener. Pressing
 * search joins the year pair and the semester code, writes the result to the activity's filter
 * button and to a new MonitoringMbkmHandler, and reloads. The dialog closes on search or on
 * toolbar navigation.
 */
package com.ixlano.sisterforstudent.activity.MonitoringMbkm;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.kalenderakademik.SemesterAdapter;
import com.ixlano.sisterforstudent.config.kalenderakademik.SemesterModel;
import com.ixlano.sisterforstudent.config.kalenderakademik.TahunAkademikAdapter;
import com.ixlano.sisterforstudent.config.kalenderakademik.ThAkademikModel;
import com.ixlano.sisterforstudent.config.util.DateChangeManager;
import com.ixlano.sisterforstudent.config.util.ItemDecorationColumns;
import com.ixlano.sisterforstudent.handler.akademik.monirotingmbkm.MonitoringMbkmHandler;

import java.util.ArrayList;
import java.util.Collections;

public class FilterFragmentDialog extends DialogFragment {
    public static String TAG =  "FilterMbkm";
    private Toolbar toolbar;
    private RecyclerView rc_th_akademik,rc_semester;
    private TahunAkademikAdapter akademikAdapter;
    private SemesterAdapter semesterAdapter;
    public ArrayList<ThAkademikModel> list_thakademik;
    public ArrayList<SemesterModel> listSemester;
    private Button button_cari,buttonth;
    private MonitoringMbkmView mbview;
    private FilterListener listener;
    private String thnakademik = "";
    private MonitoringMbkmHandler handler;

    /**
     * Creates the dialog and shows it at once under TAG, so the instance it returns is already
     * being shown.
     */
    public static FilterFragmentDialog newInstance(FragmentManager fragmentManager){
        FilterFragmentDialog filterFragmentDialog = new FilterFragmentDialog();
        filterFragmentDialog.show(fragmentManager,TAG);
        return filterFragmentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate. AppTheme replaces the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_filter_dialog,container,false);
        toolbar = view.findViewById(R.id.toolbar);
        rc_th_akademik = view.findViewById(R.id.rc_th_akademik);
        rc_semester = view.findViewById(R.id.rc_semester);
        button_cari = view.findViewById(R.id.button_cari);
        // These helpers wrap the host activity rather than this dialog. So buttonth below is the
        // filter button in the activity's own layout, and its text can be changed from here.
        mbview = new MonitoringMbkmView(getActivity());
        handler = new MonitoringMbkmHandler(getActivity());
        buttonth = mbview.getBt_filter();
        rc_th_akademik.setLayoutManager(new GridLayoutManager(getContext(),4,RecyclerView.VERTICAL,false));
        rc_th_akademik.addItemDecoration(new ItemDecorationColumns(1,4));
        Collections.reverse(list_of_ThAkademik());
        akademikAdapter =  new TahunAkademikAdapter(getContext(),list_of_ThAkademik());
        akademikAdapter.setThAkademik(list_of_ThAkademik());
        rc_th_akademik.setAdapter(akademikAdapter);

       // Takes any selection the adapter already reports, so thnakademik is set even if the user
       // never taps a year. The listener below replaces it on each tap.
       if (akademikAdapter.pilihan() != null){
           thnakademik = akademikAdapter.pilihan().thakademik;

       }

        akademikAdapter.setAkademikListener(thakademik -> thnakademik = thakademik);
        listSemester = new ArrayList<>();
        // Runs for i = 1 and 2 only, giving the two semester codes that are appended to the year
        // pair.
        for (int i = 1; i<3 ;i++){
            SemesterModel semesterModel = new SemesterModel();
            semesterModel.kd_semester = i;
            listSemester.add(semesterModel);
        }

        semesterAdapter = new SemesterAdapter(getContext(),listSemester);
        semesterAdapter.setSemster(listSemester);
        rc_semester.setLayoutManager(new GridLayoutManager(getContext(),4,RecyclerView.VERTICAL,false));
        rc_semester.addItemDecoration(new ItemDecorationColumns(1,4));
        rc_semester.setAdapter(semesterAdapter);
        button_cari.setOnClickListener(v->{
            if (akademikAdapter.pilihan() != null){
                thnakademik = akademikAdapter.pilihan().thakademik;
                // Joins the year string and the int semester code by string concatenation. For
                // example, year pair 0708 with semester 2 gives 07082.
                String thnSemester =  thnakademik +semesterAdapter.pilihan().kd_semester;
                Log.e(TAG, "thn akademik : "+thnSemester );
                mbview.thn_akademik = thnSemester;
                buttonth.setText(thnakademik +semesterAdapter.pilihan().kd_semester);
                handler.thnakademik = thnSemester ;
                handler.getMonitorMbkm();

            }
            // Dismisses whether or not a year was selected. With no selection nothing is reloaded
            // and the button text stays as it was.
            dismiss();
        });

        return view;
    }

    public FilterListener getListener() {
        return listener;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(view1 -> dismiss());
        toolbar.setTitle("Filter MBKM");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog. Otherwise the window
        // is stretched to full width and height.
        if (dialog != null){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width,height);
        }
    }


    // Builds the last five academic years as two-digit year pairs, e.g. "2324"
    private ArrayList<ThAkademikModel> list_of_ThAkademik(){
        list_thakademik = new ArrayList<>();
        DateChangeManager dateChangeManager = new DateChangeManager();
        // Parses the two-digit current year and adds one, so the newest pair ends one year after
        // the current one. With a year of 07, thnsekarang is 8: i = 0 gives 0708 and i = 4 gives
        // 0304.
        int thnsekarang = Integer.parseInt(dateChangeManager.calender_dateFormat("yy"))+1;
        for (int i = 0; i<5; i++){
            String setthnsekarang = "";
            int th1 = thnsekarang-(i+1);
            // Pads a value below 10 with a leading zero so each half is two characters, for
            // example 7 becomes 07.
            if (th1<10){
                setthnsekarang = setthnsekarang + "0"+String.valueOf(th1);
            }else setthnsekarang = setthnsekarang + String.valueOf(th1);

            int th2 = thnsekarang-i;
            if (th2<10){
                setthnsekarang = setthnsekarang + "0"+String.valueOf(th2);
            }else setthnsekarang = setthnsekarang + String.valueOf(th2);


            ThAkademikModel thAkademikModel = new ThAkademikModel();
            thAkademikModel.thakademik = setthnsekarang;
            list_thakademik.add(thAkademikModel);
        }

        // The loop adds the newest pair first, so reversing puts the oldest first: 0304 through
        // 0708 in the example above.
        Collections.reverse(list_thakademik);
        return list_thakademik;
    }
}
