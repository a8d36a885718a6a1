/*
 * Checks document codes on the ESignature screen against the stub server. A known code fills the
 * result text with the document and its signer; an unknown code brings an alert and leaves the
 * result empty. check builds the screen, types the code and presses the check button, then returns
 * the screen so the test can wait on it.
 */
package com.ixlano.sisterforstudent.activity.EsignatureActivity;

import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ESignatureTest {

    private ESignature check(String kode) {
        ESignature eSignature = Robolectric.buildActivity(ESignature.class).setup().get();
        ((EditText) eSignature.findViewById(R.id.et_kode)).setText(kode);
        eSignature.findViewById(R.id.button_cek).performClick();
        return eSignature;
    }

    @Before
    public void setUp() throws Exception {
        Support.server();
        Support.login("201810370311001");
    }

    @Test
    public void signedDocumentIsShownWithItsSigner() throws Exception {
        TextView hasil = check("SIGN-2024-0001").findViewById(R.id.tv_hasil);
        // The result arrives after a server round trip, so the test waits for any text before
        // comparing the whole multi-line block.
        until(() -> hasil.getText().length() > 0);
        assertEquals("Dokumen Valid\nNama Dokumen: Surat Keterangan Aktif Kuliah\nNomor: 123/UN25.1.15/KM/2024"
                + "\nDitandatangani oleh: Dr. Citra Wulandari (Wakil Dekan Bidang Akademik)\nTanggal: 2024-09-02", hasil.getText().toString());
    }

    @Test
    public void unknownDocumentCodeIsRefused() throws Exception {
        TextView hasil = check("SIGN-0000").findViewById(R.id.tv_hasil);
        // The alert is the only sign of a refusal, so the test waits for it before reading its
        // message.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Dokumen tidak ditemukan atau tanda tangan tidak valid",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // A refused code must write nothing into the result field.
        assertEquals("", hasil.getText().toString());
    }
}
