/*
 * Builds the home screen of the activity it is given: initHome looks up the header views, loads
 * the session photo into the round avatar, fills a four-column menu grid, wires click handlers and
 * starts loading the day's schedule and two event lists. The schedule part is delegated to a
 * JadwalByTanggalView, and the event lists to UnejHomeHandler and OrmawaHomeHandler, which are
 * started and not kept. nama and nim are public and are read only inside initHome, so they must be
 * set before it runs. Clicks on the calendar and schedule links come back to this object's
 * onClick.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.Jadwal;
import com.ixlano.sisterforstudent.activity.Notifikasi;
import com.ixlano.sisterforstudent.activity.WebViewActivity;
import com.ixlano.sisterforstudent.adapter.MenuAdapter;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.ItemDecorationColumns;
import com.ixlano.sisterforstudent.handler.akademik.event.OrmawaHomeHandler;
import com.ixlano.sisterforstudent.handler.akademik.event.UnejHomeHandler;
import com.ixlano.sisterforstudent.model.MoreListModel;

import java.util.ArrayList;
import java.util.List;

public class HomeView implements View.OnClickListener {
    private Activity activity;
    private ImageView im_notif;
    private TextView tv_nama,tv_nim,tv_kalendar,tv_lihat_jadwal;
    private CircularImageView image_profile;
    private RecyclerView rc_menu;
    private MenuAdapter rc_menu_adapter;
    private GridLayoutManager manager;
    private List<MoreListModel> list;
    private JadwalByTanggalView jadwalByTanggalView;
    /**
     * Shown in the header once by initHome; changing them afterwards does not update the views.
     */
    public String nim,nama;
    /**
     * Session store, read here only for the base64 profile photo.
     */
    SessionClass sessionClass;

    public HomeView(Activity activity){
        this.activity = activity;
        sessionClass = new SessionClass(activity);
    }

    /**
     * Must run after the activity's layout is set, since every view here comes from
     * activity.findViewById; calling it again adds another item decoration and new listeners.
     */
    public void initHome(){
        im_notif = activity.findViewById(R.id.im_notif);
        tv_nama  = activity.findViewById((R.id.tv_nama));
        tv_nim   = activity.findViewById(R.id.tv_nim);
        tv_kalendar = activity.findViewById(R.id.tv_kalender);
        tv_lihat_jadwal = activity.findViewById(R.id.tv_lihat_jadwal);

        image_profile = activity.findViewById(R.id.imageView6);

        // The stored photo is a base64 string, decoded first to bytes and then to a Bitmap, before
        // the empty check below.
        byte[]bytearrayProfile = Base64.decode(sessionClass.getFoto(),Base64.DEFAULT);;
        Bitmap bitmapProfile = BitmapFactory.decodeByteArray(bytearrayProfile,0,bytearrayProfile.length);
        image_profile.setBorderWidth(0);


        // An empty stored photo falls back to the bundled ic_profile drawable; otherwise the
        // decoded bitmap is handed to Glide.
        if(sessionClass.getFoto().equals("")){
            Glide.with(activity).load(R.drawable.ic_profile).into(image_profile);

        }else {
            Glide.with(activity).load(bitmapProfile).into(image_profile);
        }

        rc_menu = activity.findViewById(R.id.rc_menu);
        //Title
        tv_nama.setText(nama);
        tv_nim.setText(nim);


        list = getListItem();
        rc_menu_adapter = new MenuAdapter(list,activity);
        rc_menu.setAdapter(rc_menu_adapter);

        // Four columns, vertical, not reversed: the eight items from getListItem fill two rows of
        // four.
        manager = new GridLayoutManager(activity,4,GridLayoutManager.VERTICAL,false);
        rc_menu.setLayoutManager(manager);
        rc_menu.addItemDecoration(new ItemDecorationColumns(1,4));

        im_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Notifikasi.class));
            }
        });

        // A fresh calendar helper, local to this method, that sets the month label, requests
        // today's schedule and hooks the week calendar.
        JadwalByTanggalView interViewCalendar = new JadwalByTanggalView(activity);
        interViewCalendar.initCalendar();

        SpannableStringBuilder ssbScheduleTitle = new SpannableStringBuilder("Jadwal Hari Ini");
        // Indices 7 to 15 cover "Hari Ini" in "Jadwal Hari Ini" ("Jadwal " is 7 characters and 15
        // is the full length), so only that part is grey and "Jadwal" keeps the TextView's own
        // colour.
        ssbScheduleTitle.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 7, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvScheduleTitle = activity.findViewById(R.id.textView27);
        TextView tvEventUnejTitle = activity.findViewById(R.id.textView17);
        TextView tvEventOrmawaTitle = activity.findViewById(R.id.textView26);

        tvScheduleTitle.setText(ssbScheduleTitle);

        SpannableStringBuilder ssbEventUnejTitle = new SpannableStringBuilder("Event UNEJ Terbaru");
        // 11 to 18 greys "Terbaru": "Event " (6) plus "UNEJ " (5) gives 11, and the whole string
        // is 18 long.
        ssbEventUnejTitle.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 11, 18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEventUnejTitle.setText(ssbEventUnejTitle);
        // Starts the UNEJ event request after its title is set; the handler object is not kept.
        new UnejHomeHandler(activity).getEvent();

        SpannableStringBuilder ssbEveantOrmawaTitle = new SpannableStringBuilder("Event Ormawa Terbaru");
        // Same scheme: "Event " (6) plus "Ormawa " (7) starts the grey at 13, and it ends at the
        // length, 20.
        ssbEveantOrmawaTitle.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 13, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEventOrmawaTitle.setText(ssbEveantOrmawaTitle);
        new OrmawaHomeHandler(activity).getOrmawa_Home();

        // Both links share onClick below, which tells them apart by view id.
        tv_kalendar.setOnClickListener(this);
        tv_lihat_jadwal.setOnClickListener(this);
    }



    /**
     * Looks the avatar up again on each call instead of depending on initHome having run.
     */
    public CircularImageView getImage_profile() {
        image_profile = activity.findViewById(R.id.imageView6);
        return image_profile;
    }

    /**
     * Ids run 1 to 8 in display order; each entry pairs a label with its icon, and MenuAdapter
     * receives the list as is.
     */
    private List<MoreListModel> getListItem(){
        List<MoreListModel> list = new ArrayList<>();
        list.add(new MoreListModel(1,"Milestone", R.drawable.ic_statistik));
        list.add(new MoreListModel(2,"MMP",R.drawable.ic_elearning));
        list.add(new MoreListModel(3,"Hasil Studi",R.drawable.ic_hasil_studi));
        list.add(new MoreListModel(4,"Transkrip",R.drawable.ic_transkrip));
        list.add(new MoreListModel(5,"Kehadiran",R.drawable.ic_kehadiran));
        list.add(new MoreListModel(6,"Cek Kuota",R.drawable.ic_cek_kuota));
        list.add(new MoreListModel(7,"Event",R.drawable.ic_ormawa));
        list.add(new MoreListModel(8,"More",R.drawable.ic_more));

        return list;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()){
            case R.id.tv_lihat_jadwal:
                activity.startActivity(new Intent(activity, Jadwal.class));
            break;
            case R.id.tv_kalender:
                Intent i =new Intent (activity, WebViewActivity.class);
                // WebViewActivity receives the extra "sts" as the string "2"; this case is last,
                // so it needs no break.
                i.putExtra("sts", "2");
                activity.startActivity(i);
        }
    }
}
