/*
 * Robolectric tests of the Payment bills screen run against the stub server. open logs a student
 * in and returns once tv_status holds text. The tests check the bill list, and whether the
 * download control is enabled, or disabled with the server's reason. Two tests cover the PDF
 * download: one saves Tagihan_<NIM>.pdf in Downloads and follows the chooser that offers it
 * through the app's FileProvider, the other blocks the file with a directory and expects Download
 * Failed.
 */
package com.ixlano.sisterforstudent.activity.PaymentActivity;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    private static Payment open(String nim) throws Exception {
        Support.login(nim);
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        TextView status = payment.findViewById(R.id.tv_status);
        // tv_status stays empty until the answer is shown, so its length is the signal that
        // loading has finished.
        until(() -> status.getText().length() > 0);
        return payment;
    }

    @Test
    public void billsAreListedAndTheDownloadIsEnabledWhenTheServerAllowsIt() throws Exception {
        Payment payment = open("201810370311001");
        assertEquals("Status Terakhir: Aktif", ((TextView) payment.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(3, ((RecyclerView) payment.findViewById(R.id.rc_tagihan)).getAdapter().getItemCount());
        // When the server allows the download, the control is enabled and tv_msg stays GONE.
        assertTrue(payment.findViewById(R.id.tv_cetak_tagihan).isEnabled());
        assertEquals(View.GONE, payment.findViewById(R.id.tv_msg).getVisibility());
    }

    @Test
    public void downloadIsDisabledWithTheServersReason() throws Exception {
        Payment payment = open("201810370311002");
        assertFalse(payment.findViewById(R.id.tv_cetak_tagihan).isEnabled());
        TextView msg = payment.findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        // The reason is the server's text, shown verbatim in tv_msg.
        assertEquals("Tidak ada tagihan yang perlu dicetak", msg.getText().toString());
    }

    @Test
    public void billPdfIsSavedToDownloadsAndOfferedToAViewer() throws Exception {
        // One fixed storage root holding Downloads, as on a device (FileProvider caches its roots).
        java.nio.file.Path storage = java.nio.file.Paths.get("target", "external-storage").toAbsolutePath();
        // The storage root and the public directory point to one folder, so the Downloads folder
        // under it is where the PDF is looked for below.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Payment payment = open("201810370311001");
        payment.findViewById(R.id.tv_cetak_tagihan).performClick();
        // The dialog titled Download Selesai marks a finished write; its title is read through the
        // shadow because AlertDialog has no getter for it.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Download Selesai".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Tagihan_201810370311001.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text for its
        // header and the bill line.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.contains("2024/2025 Ganjil  Uang Kuliah Tunggal  Rp 4.500.000"));

        // The positive button leads to an ACTION_VIEW intent wrapped in a chooser; the inner
        // intent, read from EXTRA_INTENT, must carry the PDF type and a URI from the app's
        // FileProvider authority.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(payment).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.ixlano.sisterforstudent.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void billPdfThatCannotBeSavedIsReportedAsAFailure() throws Exception {
        // A folder where the PDF goes: the file cannot be written.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Tagihan_201810370311001.pdf").mkdirs();
        Payment payment = open("201810370311001");
        payment.findViewById(R.id.tv_cetak_tagihan).performClick();
        // Here the expected outcome is the Download Failed message instead of the Download Selesai
        // dialog.
        until(() -> message().equals("Download Failed"));
    }
}
