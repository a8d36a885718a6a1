/*
 * Shows study results for one academic year and downloads them as a PDF. HasilStudiHandler keeps
 * the current year in tahunAkademik; it is set from the session at start and replaced when a year
 * is picked, and getHasilStudi reloads using it. The print control asks the handler for storage
 * permission; when it is granted the download starts at once, and otherwise
 * onRequestPermissionsResult with request code 1 starts it. downloadKhs copies the handler's year,
 * so the PDF matches the year on screen.
 */
package com.ixlano.sisterforstudent.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.kalenderakademik.KalenderAkademikDialog;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.akademik.hasilstudi.DownloadHasilStudi;
import com.ixlano.sisterforstudent.handler.akademik.hasilstudi.HasilStudiHandler;

/**
 * Study results (KHS) of one academic year, the active one first. The year selector opens the
 * year picker; the print control downloads the KHS of the year shown as a PDF.
 */
public class HasilStudi extends AppCompatActivity {
    /**
     * Kept as a field because downloadKhs reads the token and nim again at download time.
     */
    private SessionClass sessionClass;
    private HasilStudiHandler hasilStudiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasil_studi);
        sessionClass = new SessionClass(this);
        hasilStudiHandler = new HasilStudiHandler(this);
        hasilStudiHandler.token = sessionClass.getToken();
        hasilStudiHandler.tahunAkademik = sessionClass.getThnakademikaktif();
        hasilStudiHandler.getHasilStudi();

        findViewById(R.id.tv_th_akademik).setOnClickListener(v -> {
            KalenderAkademikDialog dialog = new KalenderAkademikDialog();
            // The picker gives e.g. ("2324", "1"); the server's code of that year is "20231".
            dialog.setItemClickListener((thAkademik, smester) -> {
                hasilStudiHandler.tahunAkademik = "20" + thAkademik.substring(0, 2) + smester;
                hasilStudiHandler.getHasilStudi();
            });
            dialog.show(getSupportFragmentManager(), "KalenderAkademikDialog");
        });
        findViewById(R.id.tv_cetak_khs).setOnClickListener(v -> {
            if (hasilStudiHandler.isStoragePermissionGranted()) {
                downloadKhs();
            }
        });
    }

    private void downloadKhs() {
        DownloadHasilStudi downloadHasilStudi = new DownloadHasilStudi(this);
        downloadHasilStudi.token = sessionClass.getToken();
        downloadHasilStudi.tahunAkademik = hasilStudiHandler.tahunAkademik;
        downloadHasilStudi.nim = sessionClass.getNim();
        // For nim 123 and year 20231, the file name is KHS_123_20231.pdf.
        downloadHasilStudi.filename = "KHS_" + downloadHasilStudi.nim + "_" + downloadHasilStudi.tahunAkademik + ".pdf";
        downloadHasilStudi.download_khs_node();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 has to match the one used when storage permission is requested for this
        // screen.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadKhs();
        }
    }
}
