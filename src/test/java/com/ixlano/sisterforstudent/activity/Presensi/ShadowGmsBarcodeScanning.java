package com.ixlano.sisterforstudent.activity.Presensi;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Plays the code scanner, which needs Google Play services: a scan gives the text in scanned.
 * Named in src/test/resources/robolectric.properties, so that every test shares one sandbox (and
 * so one stand-in server).
 */
@Implements(GmsBarcodeScanning.class)
public class ShadowGmsBarcodeScanning {
    public static String scanned;

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context) {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[]{BarcodeSource.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getName().endsWith("Value") ? scanned : null);
        return new GmsBarcodeScanner() {
            @Override
            public Task<Barcode> startScan() {
                return Tasks.forResult(new Barcode(source));
            }

            @Override
            public Feature[] getOptionalFeatures() {
                return new Feature[0];
            }
        };
    }
}
