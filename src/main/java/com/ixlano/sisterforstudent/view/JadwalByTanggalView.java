/*
 * Drives the home screen's week calendar and the schedule shown under it. initCalendar writes the
 * current month and year into label_tanggal, then asks a JadwalByTanggalHandler for today's
 * schedule, using the active academic year read from shared preferences. Each date tap repeats
 * that request for the chosen day and changes the label to that day's month. Each request first
 * checks connectivity and shows an alert instead when offline. The two getters look up the
 * schedule list and the empty-state text from the activity on each call.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.juris.weekencalendar.WeekCalendar;
import com.juris.weekencalendar.listener.OnDateClickListener;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.perkuliahan.kehadiranByTanggal.JadwalByTanggalHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JadwalByTanggalView{
    private Activity activity;

    private WeekCalendar weekCalendar;
    private AlertDialog.Builder builder;
    private ConnectivityManager conMgr;

    private TextView label_tanggal,tv_no_data;
    private RecyclerView rc_jadwal_sekarang;
    /**
     * Created once in initCalendar and reused by every date tap; tahunAkademik and tanggal are
     * overwritten before each request.
     */
    private JadwalByTanggalHandler jadwalByTanggalHandler;

    /**
     * Active academic year; an empty string when the preference is missing.
     */
    private String thakademikaktif;


    /**
     * Month name, a comma and a four-digit year, used for label_tanggal.
     */
    private String pattern = "MMMM, yyyy";
    /**
     * Day format sent to the handler as tanggal.
     */
    private String tanggalPattern = "yyyy-MM-dd";
    private SharedPreferences sharedPreferences;


    public JadwalByTanggalView(Activity activity){
        this.activity = activity;
        // The preference file that initCalendar reads the academic year from, opened in private
        // mode.
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences",Context.MODE_PRIVATE);
    }

    public void initCalendar(){
        label_tanggal = activity.findViewById(R.id.label_tanggal);
        // Both formatters use the device default locale, so the month name follows the device
        // language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        SimpleDateFormat tanggalFormat = new SimpleDateFormat(tanggalPattern);

        Date today  = new Date();
        String tanggalhari = simpleDateFormat.format(today);

        label_tanggal.setText(tanggalhari);


        // Read once here; later date taps reuse this value and do not read the preference again.
        thakademikaktif = sharedPreferences.getString("thnakademikaktif","");

        jadwalByTanggalHandler = new JadwalByTanggalHandler(activity);
        jadwalByTanggalHandler.tahunAkademik = thakademikaktif;
        // Both fields are assigned before getKehadiranskr, which takes no arguments and uses them.
        jadwalByTanggalHandler.tanggal = tanggalFormat.format(today);

        //cek Koneksi
        conMgr = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is made only when there is an active network that is both available and
        // connected; getActiveNetworkInfo returns null when there is no network, which the first
        // test catches.
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()){
            //Ambil data Kehadiran
           jadwalByTanggalHandler.getKehadiranskr();

        }else{
            // The "Coba Lagi" button only dismisses the dialog; nothing is requested again until a
            // date is tapped.
            builder = AlertDialogManager.showAlertDialog(activity,"Pastikan anda terhubung dengan koneksi internet, aktifkan Paket data atau Wifi");

            builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        weekCalendar = activity.findViewById(R.id.weekCalendar);
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {

                // The tapped DateTime is turned into text and parsed back with an explicit
                // pattern, then moved to the Asia/Bangkok zone.
                String dateTimeStr = dateTime.toString();

                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

                DateTime dt = fmt.parseDateTime(dateTimeStr);
                DateTime dateTimeToDisplay = new DateTime(dt, DateTimeZone.forID("Asia/Bangkok"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // The chosen day as yyyy-MM-dd, which becomes the handler's tanggal below.
                String formattedDate = simpleDateFormat.format(dateTimeToDisplay.toCalendar(Locale.getDefault()).getTime());
                jadwalByTanggalHandler.tahunAkademik = thakademikaktif;
                jadwalByTanggalHandler.tanggal = formattedDate;

                //cek Koneksi
                conMgr = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()){
                    //Ambil data Kehadiran
                    jadwalByTanggalHandler.getKehadiranskr();

                }else{
                    builder = AlertDialogManager.showAlertDialog(activity,"Pastikan anda terhubung dengan koneksi internet, aktifkan Paket data atau Wifi");

                    builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                // The label comes from the same day string: it is parsed again as yyyy-MM-dd and
                // reformatted with pattern, so tapping any day shows that day's month and year.
                String dateStr = formattedDate.trim();

                // Reformat the selected date for the month label
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime datebtn = formatter.parseDateTime(dateStr);
                DateTime dateTimeToDisplayBtn = new DateTime(datebtn, DateTimeZone.forID("Asia/Bangkok"));
                SimpleDateFormat simpleDateFormatBtn = new SimpleDateFormat(pattern, Locale.getDefault());
                String formattedDateBtn = simpleDateFormatBtn.format(dateTimeToDisplayBtn.toCalendar(Locale.getDefault()).getTime());
                label_tanggal.setText(formattedDateBtn);

            }
        });
    }

    /**
     * Found again on every call, so it returns null if the current layout has no view with this
     * id.
     */
    public RecyclerView getRc_jadwal_sekarang() {
        rc_jadwal_sekarang = activity.findViewById(R.id.rc_jadwal_sekarang);
        return rc_jadwal_sekarang;
    }

    /**
     * Same lookup-per-call behaviour as the list getter above.
     */
    public TextView getTv_no_data() {
        tv_no_data = activity.findViewById(R.id.tv_no_data);
        return tv_no_data;
    }
}
