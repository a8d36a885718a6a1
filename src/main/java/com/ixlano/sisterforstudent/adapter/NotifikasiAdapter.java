/*
 * Lists notifications with a title, a message and a date line, turning the raw date text into an
 * Indonesian long form. onBindViewHolder splits the date text into a date and a time, replaces the
 * month number with its name and builds the sentence. If any step throws, the catch shows the date
 * text as it came.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.ListNotifikasi;

import java.util.List;

public class NotifikasiAdapter extends RecyclerView.Adapter<NotifikasiAdapter.ViewHolder> {

    private List<ListNotifikasi> listNotifikasi;
    private Context context;
    /**
     * Holds the row being bound; each bind overwrites it, and both the try block and the catch
     * read it.
     */
    ListNotifikasi listNotif;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv, message_tv, datetrx_tv;

        public ViewHolder(View view) {
            super(view);
            title_tv = view.findViewById(R.id.tv_title);
            message_tv = view.findViewById(R.id.tv_pesan);
            datetrx_tv = view.findViewById(R.id.tv_tgl);
        }
    }

    public NotifikasiAdapter(List<ListNotifikasi> listNotifikasi, Context context) {this.listNotifikasi = listNotifikasi; this.context = context;}

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifikasi, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        listNotif = listNotifikasi.get(position);
        try{
            // Expects the date and the time separated by one space, the date as year, month and
            // day joined by dashes, and a time at least eight characters long.
            String[] arrTglWaktu = listNotif.getTgltransaksi().split(" ");
            String tgl = arrTglWaktu[0];
            String waktu = arrTglWaktu[1];
            String[] arrTgl = tgl.split("-");
            String bulan = arrTgl[1];
            // A month part of "03" becomes "Maret"; a value outside "01" to "12" has no case and
            // stays unchanged, so it shows as it came.
            switch (bulan){
                case "01" : bulan = "Januari";break;
                case "02" : bulan = "Februari";break;
                case "03" : bulan = "Maret";break;
                case "04" : bulan = "April";break;
                case "05" : bulan = "Mei";break;
                case "06" : bulan = "Juni";break;
                case "07" : bulan = "Juli";break;
                case "08" : bulan = "Agustus";break;
                case "09" : bulan = "September";break;
                case "10" : bulan = "Oktober";break;
                case "11" : bulan = "November";break;
                case "12" : bulan = "Desember";break;
            }
            // All three texts are set here only after parsing succeeds. A missing space, a missing
            // dash part, a short time or a null date throws before this point, and the catch below
            // sets them, with the date as it came.
            viewHolder.title_tv.setText(listNotif.getTitle());
            viewHolder.message_tv.setText(listNotif.getPesan());
            // Puts the date in day, month name, year order and keeps only the first eight
            // characters of the time (hh:mm:ss), dropping anything after the seconds.
            viewHolder.datetrx_tv.setText("Tanggal : "+arrTgl[2]+" "+bulan+" "+arrTgl[0]+" pukul "+waktu.substring(0,8)+" WIB");
        }catch (Exception e){
            e.printStackTrace();
            viewHolder.title_tv.setText(listNotif.getTitle());
            viewHolder.message_tv.setText(listNotif.getPesan());
            // A null date gives an empty line instead of the text "Tanggal : null".
            viewHolder.datetrx_tv.setText(listNotif.getTgltransaksi() == null ? "" : "Tanggal : " + listNotif.getTgltransaksi());
        }
    }

    @Override
    public int getItemCount() {
        return listNotifikasi.size();
    }
}
