/*
 * Sets up the student profile screen on the host activity. profile() looks up the photo, text
 * fields and menu labels. It shows the Base64 photo kept by SessionClass through Glide, or a
 * bundled drawable when that string is empty, copies the public nama, nim, prodi and fakultas
 * fields into the TextViews, and registers this object as the click listener. onClick sends taps
 * by view id either to another activity or to a logout confirmation dialog. That dialog passes the
 * session token read in profile() to Login_old_method.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.GantiPassword;
import com.ixlano.sisterforstudent.activity.WebViewActivity;
import com.ixlano.sisterforstudent.activity.face.RekamWajahActivity;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.auth.Login_old_method;

public class ProfileView implements View.OnClickListener {
    private Activity activity;

    private ImageView header;
    private CircularImageView profile_pic;

    private Login_old_method login_old_method;
    private SharedPreferences sharedPreferences;

    private TextView tv_nama,tv_nim,tv_prodi,tv_fakultas, label_ketentuan_layanan,label_kebijakan_privasi,label_pengaturan,label_ganti_password,label_rekam_wajah;
    private LinearLayout ll_logout;
    /**
     * These public fields are read only when profile() runs, so the caller must assign them first;
     * later changes do not reach the TextViews until profile() is called again.
     */
    public String nama,nim,prodi,fakultas;
    /**
     * Filled from SessionClass in profile(). The logout dialog can only be reached after that,
     * because the click listeners are registered there too.
     */
    private String token;

    /**
     * No views are looked up here, so the activity can build this object before its layout is set;
     * profile() must wait until the layout exists or findViewById returns null.
     */
    public ProfileView(Activity activity){
        this.activity = activity;
        login_old_method = new Login_old_method(activity);
    }

    public void profile(){
        header = activity.findViewById(R.id.header);
        profile_pic = activity.findViewById(R.id.image_profile);
        tv_nama = activity.findViewById(R.id.tv_nama_mahasiswa);
        tv_nim = activity.findViewById(R.id.tv_nim_mahasiswa);
        tv_prodi = activity.findViewById(R.id.tv_prodi);
        tv_fakultas = activity.findViewById(R.id.tv_fakultas);

        label_ketentuan_layanan = activity.findViewById(R.id.label_ketentuan_layanan);
        label_kebijakan_privasi = activity.findViewById(R.id.label_kebijakan_privasi);
        label_ganti_password = activity.findViewById(R.id.label_ganti_password);
        label_rekam_wajah = activity.findViewById(R.id.label_rekam_wajah);
        ll_logout = activity.findViewById(R.id.ll_logout);




        SessionClass sessionClass = new SessionClass(activity);
        token = sessionClass.getToken();

        // The session photo string is Base64-decoded to bytes and then turned into a Bitmap. Glide
        // loads that Bitmap directly, with no network fetch.
        byte[] decodeBase64Foto = Base64.decode(sessionClass.getFoto(), Base64.DEFAULT);
        Bitmap decodeFoto = BitmapFactory.decodeByteArray(decodeBase64Foto, 0, decodeBase64Foto.length);

        // A zero border width draws the circular image with no ring around it.
        profile_pic.setBorderWidth(0);

        // Picks between two sources: an empty session photo string shows the bundled ic_profile
        // drawable, and any other value shows the decoded Bitmap.
        if (sessionClass.getFoto().equals("")){
            Glide.with(activity).load(R.drawable.ic_profile)
                    .into(profile_pic);
        }else {
            Glide.with(activity).load(decodeFoto)
                    .into(profile_pic);
        }

        tv_nama.setText(nama);
        tv_nim.setText(nim);
        tv_prodi.setText(prodi);
        tv_fakultas.setText(fakultas);

        label_ketentuan_layanan.setOnClickListener(this);
        label_kebijakan_privasi.setOnClickListener(this);
        label_ganti_password.setOnClickListener(this);
        ll_logout.setOnClickListener(this);

        label_ganti_password.setOnClickListener(this);
        label_rekam_wajah.setOnClickListener(this);


    }

    /**
     * Looks the view up again and caches it in the field, so it works even when profile() has not
     * run yet.
     */
    public CircularImageView getProfile_pic(){
        return profile_pic = activity.findViewById(R.id.image_profile);
    }



    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; views that are not among these cases do nothing.
        switch (view.getId()){
            case R.id.label_ganti_password:
                activity.startActivity(new Intent(activity, GantiPassword.class));
                break;
            case R.id.ll_logout:
                showDialogLogout();
                break;
            case R.id.label_rekam_wajah:
                activity.startActivity(new Intent(activity, RekamWajahActivity.class));
                break;
            case R.id.label_ketentuan_layanan:
                Intent intentKetentuan = new Intent(activity, WebViewActivity.class);
                // WebViewActivity receives the extra "sts": "0" from this label and "1" from the
                // privacy label below. That value is the only difference between the two intents.
                intentKetentuan.putExtra("sts", "0");
                activity.startActivity(intentKetentuan);
                break;
            case R.id.label_kebijakan_privasi:
                Intent intentKebijakan = new Intent(activity, WebViewActivity.class);
                intentKebijakan.putExtra("sts","1");
                activity.startActivity(intentKebijakan);
                break;
        }

    }

    /**
     * The dialog is not cancellable, so it closes only through one of its two buttons. The
     * positive button starts the logout and the negative one just cancels the dialog.
     */
    private void showDialogLogout(){
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Keluar dari aplikasi?");
        alertDialogBuilder
                .setMessage("Klik Ya untuk keluar!")
                .setCancelable(false)
                .setPositiveButton("ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The token has to be on Login_old_method before logout_old() runs, since
                        // this is the only place this class hands it over.
                        login_old_method.token = token;
                        login_old_method.logout_old();
                    }
                })

                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Show Alert Message
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

}
