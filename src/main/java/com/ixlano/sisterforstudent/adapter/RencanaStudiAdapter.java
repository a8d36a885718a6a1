/*
 * Lists the courses in a study plan, each with its code, name, activity group, class and credits,
 * and lets the student start removing a course. The plan status stskrs decides for each holder,
 * when it is created, whether the action icon is a removal button or only shows a status. A tap
 * builds a HapusMatkul from saved login values and the row's displayed texts, then opens its
 * removal dialog.
 */
package com.ixlano.sisterforstudent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.rencanastudi.HapusMatkul;
import com.ixlano.sisterforstudent.model.RencanaStudiModel;

import java.util.List;

public class RencanaStudiAdapter extends RecyclerView.Adapter<RencanaStudiAdapter.ViewHolder> {
    private static final String TAG = "RencanaStudiAdapter";
    private List<RencanaStudiModel> belumKrsModels;
    private Activity activity;
    /**
     * Opened from the activity as "my_shared_preferences" in private mode; gives nim, token and
     * idpersonal at click time, with an empty string for any missing key.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read only in the holder constructor, so only holders created after it is set follow its
     * value.
     */
    private String stskrs;
    /**
     * Adapter-wide fields that each bind overwrites with the values of the row being bound.
     */
    private String kode_huruf,masterBkp;

    public RencanaStudiAdapter(List<RencanaStudiModel> belumKrsModels, Activity activity, String stskrs) {
        this.belumKrsModels = belumKrsModels;
        this.activity = activity;
        this.stskrs = stskrs;
        this.sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_rencana_studi, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        RencanaStudiModel model = belumKrsModels.get(i);

        holder.tv_kd_matkul.setText(model.getKdmatakuliah());
        holder.tv_matkul.setText(model.getNamamatakuliah());
        holder.tv_kegiatan.setText(model.getKelompokkegiatanmatakuliah());
        // The class id is stored in a view so the click handler can read it back.
        holder.tv_idkelas.setText(model.getIdkelas());
        holder.tv_kelas.setText("Kelas : " + model.getNamakelas());
        holder.tv_sks.setText(model.getSks() + " SKS");
        kode_huruf = model.getKode_huruf();
        masterBkp = model.getMaster_bkp();
        // Any code other than the text "null", in any letter case, marks the row as an MBKM
        // conversion course: the action icon is hidden and the master text row is shown.
        if(!kode_huruf.equalsIgnoreCase("null")){
            holder.tv_kode_huruf.setText("MK Konversi MBKM");
            holder.action_btn.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.tv_master_bkp.setText(model.getMaster_bkp());
        }else{
            holder.tv_kode_huruf.setText("");
            holder.action_btn.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.GONE);

        }


        // Group codes "01" to "05" each pick a color; any other code sets none, and the label
        // keeps the color the view already had.
        if (model.getKdkelompokkegiatanmatakuliah().equals("01"))
            holder.tv_kegiatan.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        else if (model.getKdkelompokkegiatanmatakuliah().equals("02"))
            holder.tv_kegiatan.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        else if (model.getKdkelompokkegiatanmatakuliah().equals("03"))
            holder.tv_kegiatan.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        else if (model.getKdkelompokkegiatanmatakuliah().equals("04"))
            holder.tv_kegiatan.setTextColor(activity.getResources().getColor(R.color.colorBlue));
        else if (model.getKdkelompokkegiatanmatakuliah().equals("05"))
            holder.tv_kegiatan.setTextColor(activity.getResources().getColor(R.color.colorOrange));
    }

    @Override
    public int getItemCount() {
        return belumKrsModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_kd_matkul, tv_matkul, tv_kegiatan, tv_idkelas, tv_kelas, tv_sks, tv_kode_huruf,tv_master_bkp;
        private LinearLayout linearLayout;
        private ImageView action_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_kd_matkul = itemView.findViewById(R.id.tv_kdmatkul);
            tv_matkul = itemView.findViewById(R.id.tv_matkul);
            tv_kegiatan = itemView.findViewById(R.id.tv_kegiatan);
            tv_idkelas = itemView.findViewById(R.id.tv_idkelas_krs);
            tv_kelas = itemView.findViewById(R.id.tv_kelas);
            tv_sks = itemView.findViewById(R.id.tv_sks_krs);
            tv_kode_huruf = itemView.findViewById(R.id.tv_kode_huruf);
            tv_master_bkp = itemView.findViewById(R.id.tv_master_bkp);
            action_btn = itemView.findViewById(R.id.btn_action);
            linearLayout = itemView.findViewById(R.id.linermasterbkp);

            // The listener is set once, here. With status "0" the icon works as a removal button.
            // With "2" it shows a wait icon, and with any other value a check icon; in those two
            // cases taps on it are not handled.
            if (stskrs.equals("0"))
                action_btn.setOnClickListener(this);
            else {
                if (stskrs.equals("2"))
                    action_btn.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_wait));
                else
                    action_btn.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_check_circle));
            }
        }

        @Override
        public void onClick(View view) {
            HapusMatkul hapusMatkul = new HapusMatkul(activity);

            // Missing preference keys give empty strings, which are passed on unchanged.
            hapusMatkul.nim = sharedPreferences.getString("nim", "");
            hapusMatkul.token = sharedPreferences.getString("token", "");
            hapusMatkul.idpersonal = sharedPreferences.getString("idpersonal", "");
            // These values come from this row's TextViews, which onBindViewHolder filled: the
            // class id, the course code, the group name and the course name.
            hapusMatkul.idkelas = tv_idkelas.getText().toString();
            hapusMatkul.kodemk = tv_kd_matkul.getText().toString();
            hapusMatkul.kel_kegiatanMatkul = tv_kegiatan.getText().toString();
            hapusMatkul.kel_matkul = tv_matkul.getText().toString();
            hapusMatkul.dialog_hapus_matakuliah();
        }
    }
}
