/*
 * Binds search hits to item_library_result rows. Publisher, place and year are combined into one
 * line, and tapping anywhere on a row opens DetailBook for that record.
 */
package com.ixlano.sisterforstudent.adapter.LibraryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.LibraryActivity.DetailBook;
import com.ixlano.sisterforstudent.model.LibraryModel.BookSearchModel;

import java.util.List;

/**
 * Shows the records a catalogue search found. Tapping one opens its detail with the int extra
 * "biblio_id".
 */
public class LibraryResultAdapter extends RecyclerView.Adapter<LibraryResultAdapter.ViewHolder> {
    private Activity activity;
    private List<BookSearchModel> list;

    public LibraryResultAdapter(Activity activity, List<BookSearchModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_library_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookSearchModel model = list.get(position);
        holder.tv_judul.setText(model.getTitle());
        holder.tv_pengarang.setText(model.getAuthor());
        // Publisher P, place K and year Y give "P, K Y".
        holder.tv_penerbit.setText(model.getPublisherName() + ", " + model.getPlaceName() + " " + model.getPublishYear());
        holder.tv_isbn.setText("ISBN/ISSN " + model.getIsbnIssn());
        // Bound to itemView on each bind, so a recycled row opens the record it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DetailBook.class);
                // The receiving screen looks the id up under this key, so the key and the value's
                // type must match what it reads.
                intent.putExtra("biblio_id", model.getBiblioId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_judul, tv_pengarang, tv_penerbit, tv_isbn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_judul = itemView.findViewById(R.id.tv_judul);
            tv_pengarang = itemView.findViewById(R.id.tv_pengarang);
            tv_penerbit = itemView.findViewById(R.id.tv_penerbit);
            tv_isbn = itemView.findViewById(R.id.tv_isbn);
        }
    }
}
