/*
 * Checks that a QR result fed straight into CameraPresensi's detection callback finishes the
 * activity with RESULT_OK and hands the barcode back in the "barcode" extra, so no real camera is
 * needed.
 */
package com.ixlano.sisterforstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPresensiTest {

    /** The detector reports the room's QR code, as the camera would; the scan is handed back. */
    @Test
    public void scannedRoomCodeIsReturnedAsTheBarcodeExtra() {
        CameraPresensi camera = Robolectric.buildActivity(CameraPresensi.class).setup().get();
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        // Both values get the same string, and the test reads displayValue back, so the value must
        // come through the result intent unchanged.
        barcode.rawValue = barcode.displayValue = "R301;10.30.1.1";
        SparseArray<Barcode> detected = new SparseArray<>();
        detected.put(0, barcode);
        // Calls receiveDetections directly, as the detector's processor would, with one barcode at
        // key 0 and the detector flagged as operational.
        camera.receiveDetections(new Detector.Detections<>(detected, new Frame.Metadata(), true));

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Barcode returned = shadowOf(camera).getResultIntent().getParcelableExtra("barcode");
        assertEquals("R301;10.30.1.1", returned.displayValue);
    }
}
