/*
 * Wires the bill download before it starts the bill fetch; each tap builds its own downloader from
 * the session, so the token and nim are read again for every download.
 */
package com.ixlano.sisterforstudent.activity.PaymentActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.akademik.payment.DownloadTagihan;
import com.ixlano.sisterforstudent.handler.akademik.payment.TagihanHandler;
import com.ixlano.sisterforstudent.view.PaymentView.TagihanView;

/**
 * The student's bills; the download control (enabled by TagihanHandler when the server allows it)
 * saves the bill PDF.
 */
public class Payment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        SessionClass sessionClass = new SessionClass(this);
        new TagihanView(this).getTv_cetak_tagihan().setOnClickListener(v -> {
            DownloadTagihan downloadTagihan = new DownloadTagihan(this);
            downloadTagihan.token = sessionClass.getToken();
            // The file name is built from the nim, so nim 2101 saves as Tagihan_2101.pdf.
            downloadTagihan.filename = "Tagihan_" + sessionClass.getNim() + ".pdf";
            downloadTagihan.download_tagihan_node();
        });
        // getTagihan runs after the listener is set, so the control already works once the handler
        // enables it.
        new TagihanHandler(this).getTagihan();
    }
}
