/*
 * Binds survey questions to item_pertanyaan_survey rows through ViewHolder.initView, which picks
 * choice mode or essay mode depending on whether the question has options. Each answer is written
 * into the question model before post sends it, so rebinding the same row shows the latest choice
 * or saved text. The same thnAkademik is sent with every post.
 */
package com.ixlano.sisterforstudent.adapter.survey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.survey.PostJawaban;
import com.ixlano.sisterforstudent.model.survey.PertanyaanModel;
import com.ixlano.sisterforstudent.model.survey.PilihanJawabanModel;

import java.util.List;

/**
 * One survey question per row: its choices, or an essay field with "Simpan" when it has none. Each
 * choice tapped and each essay saved is sent at once with PostJawaban.
 */
public class PertanyaanAdapter extends RecyclerView.Adapter<PertanyaanAdapter.ViewHolder> {
    private List<PertanyaanModel> list;
    private Activity activity;
    /**
     * Fixed at construction and sent with every answer posted from this adapter.
     */
    private String thnAkademik;

    public PertanyaanAdapter(List<PertanyaanModel> list, Activity activity, String thnAkademik) {
        this.list = list;
        this.activity = activity;
        this.thnAkademik = thnAkademik;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pertanyaan_survey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a new PostJawaban for each answer and fills it from the model. A choice post
     * therefore also carries the model's current essay text, and an essay post carries its current
     * choice id.
     */
    private void post(PertanyaanModel model) {
        PostJawaban postJawaban = new PostJawaban(activity);
        postJawaban.idPertanyaan = model.getIdpertanyaan();
        postJawaban.idPilihanJawaban = model.getIdpilihanjawaban();
        postJawaban.jawabanEssay = model.getJawaban();
        postJawaban.thnAkademik = thnAkademik;
        postJawaban.post_jawaban();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pertanyaan;
        private RadioGroup rg_pilihan;
        private EditText et_jawaban;
        private Button bt_simpan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pertanyaan = itemView.findViewById(R.id.tv_pertanyaan);
            rg_pilihan = itemView.findViewById(R.id.rg_pilihan);
            et_jawaban = itemView.findViewById(R.id.et_jawaban);
            bt_simpan = itemView.findViewById(R.id.bt_simpan);
        }

        public void initView(PertanyaanModel model, int position) {
            // The number comes from the position, so position 0 shows "1. " before the question.
            tv_pertanyaan.setText((position + 1) + ". " + model.getPertanyaan());
            // An empty options list is what makes a question an essay, and this flag alone decides
            // which views are visible.
            boolean essay = model.getPilihan().isEmpty();
            rg_pilihan.setVisibility(essay ? View.GONE : View.VISIBLE);
            et_jawaban.setVisibility(essay ? View.VISIBLE : View.GONE);
            bt_simpan.setVisibility(essay ? View.VISIBLE : View.GONE);

            // Old buttons are cleared because a recycled holder may still contain another
            // question's options.
            rg_pilihan.removeAllViews();
            for (PilihanJawabanModel pilihan : model.getPilihan()) {
                RadioButton radioButton = new RadioButton(activity);
                radioButton.setText(pilihan.getPilihanjawaban());
                // Pre-checks the option whose id matches the choice stored in the model.
                radioButton.setChecked(pilihan.getIdpilihanjawaban().equals(model.getIdpilihanjawaban()));
                // A click listener is used instead of the group's change listener, so the
                // setChecked calls during binding post nothing; only a tap sends an answer.
                radioButton.setOnClickListener(v -> {
                    model.setIdpilihanjawaban(pilihan.getIdpilihanjawaban());
                    post(model);
                });
                rg_pilihan.addView(radioButton);
            }

            // Restores the last saved essay text. Text typed but not saved with Simpan is not
            // stored in the model, so a rebind replaces it.
            et_jawaban.setText(model.getJawaban());
            bt_simpan.setOnClickListener(v -> {
                // The text is read when Simpan is tapped, not when the row is bound.
                model.setJawaban(et_jawaban.getText().toString());
                post(model);
            });
        }
    }
}
