/*
 * Binds the member's loans to item_library_current rows and formats dates, renewal counts and
 * fines into labelled lines. Each row's button creates an ExtendsLoanHandler on activity, sets the
 * row's loan id on it and calls getExtends_Loan. The context field is used only for inflating
 * rows.
 */
package com.ixlano.sisterforstudent.adapter.LibraryAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.library.ExtendsLoanHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryModel;

import java.util.List;

/**
 * Shows the member's current loans. Each row's button extends that loan through
 * ExtendsLoanHandler, which reloads this list on the same activity afterwards.
 */
public class LibraryCurrentAdapter extends RecyclerView.Adapter<LibraryCurrentAdapter.ViewHolder> {
    private Activity context;
    private Activity activity;
    private List<LibraryModel> list;

    public LibraryCurrentAdapter(Activity context, Activity activity, List<LibraryModel> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_library_current, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LibraryModel model = list.get(position);
        holder.tv_judul.setText(model.getTitle());
        holder.tv_item_code.setText(model.getItemCode() + " | " + model.getStatus());
        // Loan and due dates are shown as the model gives them; dates L and D give "Pinjam L |
        // Kembali D".
        holder.tv_tanggal.setText("Pinjam " + model.getLoanDate() + " | Kembali " + model.getDueDate());
        // Renewals done and renewals left come from two separate fields; 1 and 2 give
        // "Diperpanjang 1 kali, sisa 2".
        holder.tv_renewed.setText("Diperpanjang " + model.getRenewed() + " kali, sisa " + model.getSisa_renewed());
        // The fine is appended without formatting, so 5000 shows as "Denda Rp 5000", with no
        // thousands separator.
        holder.tv_fines.setText("Denda Rp " + model.getFines());
        // Set again on each bind, so a recycled row extends the loan it currently shows.
        holder.btn_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtendsLoanHandler handler = new ExtendsLoanHandler(activity);
                // The loan id is set before getExtends_Loan because the handler is given its input
                // only through this field.
                handler.loan_id = model.getLoanId();
                handler.getExtends_Loan();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_item_code, tv_tanggal, tv_renewed, tv_fines;
        private Button btn_extend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_item_code = itemView.findViewById(R.id.tv_item_code);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
            tv_renewed = itemView.findViewById(R.id.tv_renewed);
            tv_fines = itemView.findViewById(R.id.tv_fines);
            btn_extend = itemView.findViewById(R.id.btn_extend);
        }
    }
}
