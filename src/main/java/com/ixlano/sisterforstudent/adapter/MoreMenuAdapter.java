/*
 * Shows menu entries from a list of MoreListModel and starts one of nineteen activities when an
 * entry is tapped. Each holder takes its target from the code stored in the model (getPosition),
 * not from the adapter position. Entries can therefore be reordered or filtered without changing
 * which screen they open. onBindViewHolder hands the model to the holder's init, which fills the
 * label and image, stores the code and attaches the click listener; onClick then switches on that
 * stored code.
 */
package com.ixlano.sisterforstudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.CekKuota;
import com.ixlano.sisterforstudent.activity.DosenWali;
import com.ixlano.sisterforstudent.activity.ElearningActivity.Elearning;
import com.ixlano.sisterforstudent.activity.EsignatureActivity.ESignature;
import com.ixlano.sisterforstudent.activity.EventActivity.Event;
import com.ixlano.sisterforstudent.activity.HasilStudi;
import com.ixlano.sisterforstudent.activity.Helpdesk;
import com.ixlano.sisterforstudent.activity.KehadiranActivity.Kehadiran;
import com.ixlano.sisterforstudent.activity.Klinik;
import com.ixlano.sisterforstudent.activity.Kuisioner;
import com.ixlano.sisterforstudent.activity.LibraryActivity.Library;
import com.ixlano.sisterforstudent.activity.MonitoringMbkm.MonitoringMbkm;
import com.ixlano.sisterforstudent.activity.PaymentActivity.Payment;
import com.ixlano.sisterforstudent.activity.PresensiMagang.PresensiMagang;
import com.ixlano.sisterforstudent.activity.RencanaStudi;
import com.ixlano.sisterforstudent.activity.Statistik;
import com.ixlano.sisterforstudent.activity.Telegram;
import com.ixlano.sisterforstudent.activity.Transkrip;
import com.ixlano.sisterforstudent.activity.survey.Survey;
import com.ixlano.sisterforstudent.model.MoreListModel;

import java.util.List;

public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuHolder> {
    /**
     * Held by reference from the caller; its size is the item count, and its order sets only the
     * display order, not the click targets.
     */
    private List<MoreListModel> moreListModels;
    /**
     * Used only to inflate the item layout; activities are started from the item view's own
     * context.
     */
    private Context context;

    public MoreMenuAdapter(List<MoreListModel> moreListModels, Context context) {
        this.moreListModels = moreListModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MoreMenuHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item, viewGroup, false);
        MoreMenuHolder holder = new MoreMenuHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreMenuHolder moreMenuHolder, int position) {
        // All per-row state, the click target included, is set through init, so a recycled holder
        // takes on the new row's code on every bind.
        moreMenuHolder.init(moreListModels.get(position));
    }

    @Override
    public int getItemCount() {
        return moreListModels.size();
    }

    public class MoreMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;
        /**
         * Menu code copied from the model on each bind; it is not the adapter position, and it is
         * the only value onClick reads.
         */
        private int position;

        public MoreMenuHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in menu_item, the layout inflated for every row.
            imageView = itemView.findViewById(R.id.im_item);
            textView = itemView.findViewById(R.id.textView);
        }

        /**
         * The listener is attached only here and not in the constructor, so a holder becomes
         * clickable once it has been bound. Setting the same listener on later binds replaces it
         * with itself.
         */
        public void init(MoreListModel moreListModel) {
            textView.setText(moreListModel.getTextLabel());
            imageView.setImageResource(moreListModel.getGambar());
            // Example: a model whose getPosition returns 12 opens Payment wherever it sits in the
            // list, and one that returns 0 leaves its row inert.
            position = moreListModel.getPosition();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Codes run from 1 to 19. Zero and any other value fall through, and the click does
            // nothing. Adding a screen needs a new case here and a matching position value in the
            // model list.
            switch (position) {
                case 1:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Statistik.class));
                    break;
                case 2:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Elearning.class));
                    break;
                case 3:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), HasilStudi.class));
                    break;
                case 4:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Transkrip.class));
                    break;
                case 5:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Kehadiran.class));
                    break;
                case 6:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), CekKuota.class));
                    break;
                case 7:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Event.class));
                    break;
                case 8:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Telegram.class));
                    break;
                case 9:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Kuisioner.class));
                    break;
                case 10:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), RencanaStudi.class));
                    break;
                case 11:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Helpdesk.class));
                    break;
                case 12:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Payment.class));
                    break;
                case 13:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Library.class));
                    break;

                case 14:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Survey.class));
                    break;

                case 15:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), ESignature.class));
                    break;

                case 16:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), PresensiMagang.class));
                    break;

                case 17:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), MonitoringMbkm.class));
                    break;

                case 18:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), DosenWali.class));
                    break;

                case 19:
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), Klinik.class));
                    break;
            }
        }
    }
}
