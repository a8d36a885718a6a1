package com.ixlano.sisterforstudent.activity.PresensiMagang;

import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.press;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PresensiMagangTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.95);
        location.setLongitude(112.61);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void showsThePlacementAndRecordsInternshipAttendance() throws Exception {
        Support.login("201810370311001");
        PresensiMagang magang = Robolectric.buildActivity(PresensiMagang.class).setup().get();
        until(() -> !text(magang, R.id.textViewNamaSpv).isEmpty());
        assertEquals("Nama Mitra : PT Nusantara Data Solusi", text(magang, R.id.textViewNamaMitra));
        assertEquals("Alamat Mitra : Jl. Soekarno Hatta 12, Malang", text(magang, R.id.textViewAlamatMitra));
        assertEquals("No Telp Mitra : 0341-555123", text(magang, R.id.textViewNoTelpMitra));
        assertEquals("Nama SPV : Dr. Citra Wulandari", text(magang, R.id.textViewPembimbing));
        assertEquals("Rudi Hartono", text(magang, R.id.textViewNamaSpv));

        magang.findViewById(R.id.buttonPresensiMagang).performClick();
        until(() -> message().startsWith("Presensi magang berhasil"));
        JsonArray kehadiran = server.data.getAsJsonObject("attendance").getAsJsonObject("magang")
                .getAsJsonObject("201810370311001").getAsJsonArray("kehadiran");
        JsonObject record = kehadiran.get(0).getAsJsonObject();
        assertEquals("112.61, -7.95", record.get("lokasi").getAsString());
        assertEquals("false", record.get("stsfake").getAsString());
        assertTrue(record.get("perangkat").getAsString().startsWith("Android, "));
    }

    @Test
    public void studentWithoutInternshipIsToldAndTheScreenCloses() throws Exception {
        Support.login("201810370311002");
        PresensiMagang magang = Robolectric.buildActivity(PresensiMagang.class).setup().get();
        until(() -> message().equals("Anda tidak terdaftar pada program magang"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(magang.isFinishing());
    }
}
