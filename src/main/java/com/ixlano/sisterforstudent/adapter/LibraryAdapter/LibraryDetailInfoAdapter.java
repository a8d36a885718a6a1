/*
 * Binds bibliographic detail entries to item_library_detail_info rows and puts an Indonesian label
 * before each value. No row is clickable, and the adapter only reads from the list it was given.
 */
package com.ixlano.sisterforstudent.adapter.LibraryAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryDetailInfo;

import java.util.List;

/**
 * Shows the bibliographic details of a record: publisher, language, content and media type,
 * edition and ISBN/ISSN.
 */
public class LibraryDetailInfoAdapter extends RecyclerView.Adapter<LibraryDetailInfoAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Held by reference; the row count follows this list's size on each layout pass.
     */
    private List<LibraryDetailInfo> list;

    public LibraryDetailInfoAdapter(Activity activity, List<LibraryDetailInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_library_detail_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LibraryDetailInfo model = list.get(position);
        holder.tv_penerbit.setText("Penerbit : " + model.getPublisherName());
        holder.tv_bahasa.setText("Bahasa : " + model.getLanguageName());
        // Content type and media type share one line; C and M give "Jenis : C / M".
        holder.tv_jenis.setText("Jenis : " + model.getContentType() + " / " + model.getMediaType());
        holder.tv_edisi.setText("Edisi : " + model.getEdition());
        // Values are joined to their labels with string concatenation, so a null from the model
        // shows as the text "null" after the label.
        holder.tv_isbn.setText("ISBN/ISSN : " + model.getIsbnIssn());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_penerbit, tv_bahasa, tv_jenis, tv_edisi, tv_isbn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_penerbit = itemView.findViewById(R.id.tv_penerbit);
            tv_bahasa = itemView.findViewById(R.id.tv_bahasa);
            tv_jenis = itemView.findViewById(R.id.tv_jenis);
            tv_edisi = itemView.findViewById(R.id.tv_edisi);
            tv_isbn = itemView.findViewById(R.id.tv_isbn);
        }
    }
}
