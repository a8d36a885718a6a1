/*
 * Binds a list of survey categories to RecyclerView rows. Each row shows the description, the
 * category, the question count and the filled count with their values coloured, plus a red or
 * green completion status. Tapping a row opens DetailSurvey with the category code and completion
 * flag. onCreateViewHolder inflates item_kategori_survey and caches its five TextViews in a
 * ViewHolder, and onBindViewHolder passes the model at each position to ViewHolder.initView, which
 * does all the formatting.
 */
package com.ixlano.sisterforstudent.adapter.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.survey.DetailSurvey;
import com.ixlano.sisterforstudent.model.survey.KategoriModel;

import java.util.List;

public class KatSurveyAdapter extends RecyclerView.Adapter<KatSurveyAdapter.ViewHolder> {
    private List<KategoriModel> list;
    private Context context;
    public String message;

    public KatSurveyAdapter(List<KategoriModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and passing parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_kategori_survey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All text and the click listener are set again on every bind, so a recycled holder never
        // keeps an earlier row's data.
        holder.initView(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_deskripsi, tv_kategori, tv_jumoah_pertanyaan, tv_sudah_isi, tv_pengisian;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deskripsi = itemView.findViewById(R.id.tv_desc);
            tv_kategori = itemView.findViewById(R.id.tv_kategori);
            tv_jumoah_pertanyaan = itemView.findViewById(R.id.tv_jumlah_pertanyaan);
            tv_sudah_isi = itemView.findViewById(R.id.tv_sudah_isi);
            tv_pengisian = itemView.findViewById(R.id.tv_pengisian);
        }

        /**
         * Each label is built as a fixed prefix plus the value. A span then colours from the
         * prefix's length to the string's end, so only the value changes colour.
         */
        public void initView(KategoriModel kategoriModel) {
            String kdkategori = kategoriModel.getKdkategori();
            String desc = kategoriModel.getDeskripsi();
            String kat = "Kategori " + kategoriModel.getKategori();
            String pertanyaan = "Pertanyaan " + kategoriModel.getJmlpertanyaan();
            String diisi = "Sudah Diisi " + kategoriModel.getJmlsdhisi();
            String status_selesai = kategoriModel.getStsselesai();

            SpannableStringBuilder spKategori = new SpannableStringBuilder(kat);
            // Offset 9 is the length of "Kategori ", so only the value is coloured.
            spKategori.setSpan(new ForegroundColorSpan(Color.rgb(0,135,255)), 9, spKategori.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder spPertanyaan = new SpannableStringBuilder(pertanyaan);
            // 11 is the length of "Pertanyaan ", so for "Pertanyaan 5" the span covers index 11 to
            // 12, which is just the digit.
            spPertanyaan.setSpan(new ForegroundColorSpan(Color.rgb(0,135,255)), 11, spPertanyaan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder spDiisi = new SpannableStringBuilder(diisi);
            // 12 is the length of "Sudah Diisi ", so only the count after it turns green.
            spDiisi.setSpan(new ForegroundColorSpan(Color.rgb(25,198,80)), 12, spDiisi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only a status of exactly "0" shows the red Belum Selesai text, and any other value
            // shows Selesai. Offset 17 is the length of "Status Pengisian ", so the colour starts
            // at the newline and covers the whole second line.
            if (kategoriModel.getStsselesai().equals("0")) {
                SpannableStringBuilder status = new SpannableStringBuilder("Status Pengisian \nBelum Selesai");
                status.setSpan(new ForegroundColorSpan(Color.rgb(251,37,63)), 17, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_pengisian.setText(status);
            }else {
                SpannableStringBuilder status = new SpannableStringBuilder("Status Pengisian \nSelesai");
                status.setSpan(new ForegroundColorSpan(Color.rgb(25,198,80)), 17, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_pengisian.setText(status);
            }

            tv_deskripsi.setText(desc);
            tv_kategori.setText(spKategori);
            tv_jumoah_pertanyaan.setText(spPertanyaan);
            tv_sudah_isi.setText(spDiisi);

            // The listener captures this row's kdkategori and status_selesai locals. Replacing it
            // on each bind means a tap always sends the values of the row last bound to this
            // holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DetailSurvey.class);
                    i.putExtra("kdkategori", kdkategori);
                    i.putExtra("status_selesai", status_selesai);
                    context.startActivity(i);
                }
            });
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
