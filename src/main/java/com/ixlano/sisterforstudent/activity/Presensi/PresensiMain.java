/*
 * Records attendance from one screen, either by scanning a room QR code or by passing a
 * fingerprint check, while a map fragment fills the main area. The QR path takes the first
 * semicolon-separated field as the room id and hands it, with the location stored in the session,
 * to GetIpPublicHandler. The biometric path reads the last GPS fix and fills the shared
 * BiometricHandler fields. It then stores the record locally when offline or sends it when online.
 * A connectivity receiver shows a dialog when the network drops, and on reconnect asks the handler
 * to process locally stored records. Each onResume checks GPS and decides whether the two action
 * buttons submit or only ask for GPS.
 */
package com.ixlano.sisterforstudent.activity.Presensi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.camera.ScanFromFile;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.CheckConnection;
import com.ixlano.sisterforstudent.config.util.NetworkController;
import com.ixlano.sisterforstudent.config.util.VersionApp;
import com.ixlano.sisterforstudent.handler.perkuliahan.biometric.BiometricHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

public class PresensiMain extends AppCompatActivity implements View.OnClickListener, CheckConnection.ConnectionReceiverListener, LocationListener {

	private final String TAG = "PresensiMain";

	/**
	 * Request code sent with the location-settings screen in showDialogGps; onActivityResult only
	 * branches on REQUEST_CODE, so this value is not compared anywhere here.
	 */
	private static final int GPS_ENABLE_REQUEST = 0x1001;
	private boolean serviceStart = false;
	/**
	 * Static reference to the current activity, set first in onCreate and used as the Context by
	 * the biometric callback and the QR confirmation handlers.
	 */
	private static PresensiMain main;
	private SessionClass sessionClass;
	/**
	 * Carries the attendance fields; the biometric success dialog fills its public fields before
	 * calling offline_store_presensi or getBioPresensi, and showInternetDialog uses it to check
	 * local records.
	 */
	private BiometricHandler handler;
	private TextView label_monitor, textViewKet;
	/**
	 * Shared by several dialog methods; each call replaces the previous builder, so it only ever
	 * refers to the most recent dialog.
	 */
	private AlertDialog.Builder builder;
	/**
	 * Registered in onCreate and unregistered in onDestroy; its listener is attached in onResume,
	 * so connection callbacks reach this activity only after the first resume.
	 */
	private CheckConnection checkConnection;

	//local sqllite
	private SQLiteDatabase db;
	private SQLiteDatabase dbs;
	private Cursor cursor;

	//biometrik
	private BiometricPrompt biometricPrompt;
	private BiometricPrompt.PromptInfo promptInfo;
	private Executor executor;

	/**
	 * Only results carrying this request code are read as a scanned QR value in onActivityResult.
	 */
	public static final int REQUEST_CODE = 100;
	private ImageView im_status_lokasi, label_log_lokasi;
	private FloatingActionButton imageViewScan, imageViewFinger, imageViewFileQr;
	private Fragment fragment = null;

	//variable
	protected LocationManager mLocationManager;
	/**
	 * idRuang holds the first semicolon-separated field of the last confirmed QR text; versi is
	 * reread from VersionApp at each submission.
	 */
	private String ippublik, lokasi, versi, ipakses, idRuang, ipRuang, kodeQr;
	private VersionApp versionApp;
	private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	private Boolean stsFake;

	/**
	 * Code for the storage permission prompt from the file-QR button; onRequestPermissionsResult
	 * only reacts to REQUEST_PERMISSIONS_REQUEST_CODE, so a reply to this code produces no further
	 * action.
	 */
	private int REQUEST_STORAGE_PERMISSION = 102;

	/**
	 * Code used in requesting runtime permissions.
	 */
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

	/**
	 * Wires views, fragment, biometric prompt and location, in that order. If neither location
	 * permission is held, it returns before requesting GPS updates, but everything above that
	 * check is already set up.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presensi_main);

		// Assigned before any callback is created, because the biometric and QR callbacks read
		// main.
		main = PresensiMain.this;
		sessionClass = new SessionClass(PresensiMain.this);
		handler = new BiometricHandler(this);
		checkConnection = new CheckConnection();
		registerReceiver(checkConnection, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		versionApp = new VersionApp(PresensiMain.this);

		imageViewScan = findViewById(R.id.fb_qr_code);
		imageViewFinger = findViewById(R.id.fb_bio);
		imageViewFileQr = findViewById(R.id.file_qr_code);
		label_log_lokasi = findViewById(R.id.im_log_offline);
		// The offline log icon goes through onClick, which opens MapsActivity for this id.
		label_log_lokasi.setOnClickListener(this::onClick);

		// With the storage permission held, the button opens ScanFromFile; otherwise the "Iya"
		// choice only requests the permission, so the album opens on a later tap once it is
		// granted.
		imageViewFileQr.setOnClickListener(view -> {
			if (hasReadPermission()) {
				openSystemAlbum();
			} else {
				AlertDialog.Builder builder = AlertDialogManager.showAlertDialog(PresensiMain.this, "Meminta izin untuk mengakses File penyimpanan");
				builder.setPositiveButton("Iya", (dialogInterface, i) -> {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
					dialogInterface.dismiss();
				}).show();
			}

		});

		//untuk mengganti fragment
		fragment = new MapsPresensi();
		// MapsPresensi goes into frame_container and onto the back stack, so the first back press
		// pops it.
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName())
				.addToBackStack(null).commit();

		// The main executor runs the authentication callbacks on the UI thread, which the dialogs
		// and toasts below need.
		executor = ContextCompat.getMainExecutor(this);
		biometricPrompt = new BiometricPrompt(PresensiMain.this,
				executor, new BiometricPrompt.AuthenticationCallback() {
			@Override
			public void onAuthenticationError(int errorCode,
			                                  @NonNull CharSequence errString) {
				// Errors, including the user pressing "Batal", are passed to the superclass and
				// show nothing.
				super.onAuthenticationError(errorCode, errString);
			}

			@RequiresApi(api = Build.VERSION_CODES.N)
			@Override
			public void onAuthenticationSucceeded(
					@NonNull BiometricPrompt.AuthenticationResult result) {
				super.onAuthenticationSucceeded(result);

				// Success alone submits nothing; only the "Ya, Lanjutkan" button in this dialog
				// does.
				builder = AlertDialogManager.showAlertDialog(main, "Autentikasi berhasil");
				builder.setPositiveButton("Ya, Lanjutkan", (dialog, i) -> {
					versi = versionApp.getVersi();

					// Without either location permission the click just returns, so the dialog
					// closes with no record made.
					if (ActivityCompat.checkSelfPermission(PresensiMain.main, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PresensiMain.main, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						return;
					}

					// Uses the cached GPS fix kept alive by the update request in onCreate; if no
					// fix exists yet, location is null and the tap does nothing.
					Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

					if(location != null){
						// Longitude comes first, with no space: longitude 110.5 and latitude -7.7
						// give "110.5,-7.7". The QR path instead builds "long, lat" with a space.
						String longLat = location.getLongitude() + "," + location.getLatitude();
						// This local formatter shadows the static one and stamps the device-local
						// time as yyyy-MM-dd HH:mm:ss.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date datetime = new Date(System.currentTimeMillis());
						handler.timelog              = sdf.format(datetime);
						handler.ippublik             = "";
						handler.versi                = versi;
						handler.lokasi               = longLat;
						// Stored as the text "true" or "false", taken from whether the fix came
						// from a mock provider.
						handler.isMock                = String.valueOf(location.isFromMockProvider());


						NetworkController networkController = new NetworkController();
						// With no network the record is kept locally; showInternetDialog later
						// calls checkData_presensi_local when the receiver reports the connection
						// back.
						if (!networkController.isNetworkAvailable(PresensiMain.main)) {
							//input to localsqlite
							handler.offline_store_presensi();
						} else {
							//input to DB server
							handler.getBioPresensi();
						}

					}


				});

				builder.setNegativeButton("Tidak", (dialog, which) -> {
					dialog.dismiss();
				});

				builder.setCancelable(true);
				builder.show();
			}
			@Override
			public void onAuthenticationFailed() {
				super.onAuthenticationFailed();
				// A single failed match only shows a toast; BiometricPrompt keeps the prompt open
				// for another try.
				Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
			}
		});

		versi = new VersionApp(PresensiMain.this).getVersi();

		WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		int ipAddress = wifiMgr.getConnectionInfo().getIpAddress();
		ipakses = Formatter.formatIpAddress(ipAddress);

		// BiometricPrompt requires negative button text when device credentials are not allowed;
		// build() throws without it.
		promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle("Presensi Autentikasi")
				.setNegativeButtonText("Batal")
				.build();

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// Zero minimum time and distance ask for every fix the GPS provider produces;
		// onLocationChanged ignores them, but they keep getLastKnownLocation fresh.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}



	/**
	 * Uses startActivity, not startActivityForResult, so any scan result from ScanFromFile never
	 * comes back to onActivityResult here.
	 */
	private void openSystemAlbum() {
		startActivity(new Intent(PresensiMain.this, ScanFromFile.class));
	}


	/**
	 * Reattaches the connection listener and rechecks GPS on every resume, so returning from the
	 * location settings screen rewires the buttons.
	 */
	@Override
	public void onResume() {
		super.onResume();
		checkConnection.setConnectionReceiverListener(this);

		cekgps();
	}

	/**
	 * Undoes the receiver registration and location updates made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(checkConnection);
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onBackPressed() {
		// The superclass may only pop the MapsPresensi back-stack entry; finish() then closes the
		// activity on the same press.
		super.onBackPressed();
		finish();
		fragment = null;
	}


	@Override
	public void onClick(View view) {
		// The QR and fingerprint buttons reach this switch only while cekgps has GPS marked on;
		// any other view wired here throws IllegalStateException.
		switch (view.getId()) {
			case R.id.fb_qr_code:
				OpenCamera();
				break;

			case R.id.fb_bio:

				BiometricManager bioManager = BiometricManager.from(PresensiMain.this);
				// Statuses not listed, such as a required security update, match no case and do
				// nothing.
				switch (bioManager.canAuthenticate()) {

					case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
						Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
						Toast.makeText(PresensiMain.this, "Fitur sidik jari saat ini tidak tersedia.", Toast.LENGTH_SHORT).show();
						break;

					case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
						Toast.makeText(PresensiMain.this, "Anda belum menambahkan data sidik jari.", Toast.LENGTH_SHORT).show();
						break;

					case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:

						Log.e("MY_APP_TAG", "No biometric features available on this device.");
						Toast.makeText(PresensiMain.this, "Tidak ada fitur sidik jari pada perangkat ini.", Toast.LENGTH_SHORT).show();
						break;

					case BiometricManager.BIOMETRIC_SUCCESS:
						Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
						// Shows the prompt; the outcome arrives in the AuthenticationCallback
						// built in onCreate.
						biometricPrompt.authenticate(promptInfo);


						break;
				}


				break;
			case R.id.im_log_offline:
				startActivity(new Intent(PresensiMain.this, MapsActivity.class));
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + view.getId());
		}
	}

	private void OpenCamera() {


		// Uses the Google Play services code scanner; cancel and failure are only logged.
		GmsBarcodeScanning.getClient(PresensiMain.this).startScan().addOnSuccessListener(barcode -> {
			String result = barcode.getRawValue();


			Log.e("TAG", "barcode : " + result);

			androidx.appcompat.app.AlertDialog dialog = new MaterialAlertDialogBuilder(PresensiMain.this).create();
			dialog.setTitle("Scan QR Code Berhasil");
			dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
			dialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!", (dialogInterface, which) -> {
				String qrCode = String.valueOf(result);
				Log.e(TAG, "onClick: " + qrCode);
				// Text "R101;abc" yields "R101"; text with no semicolon is used whole. A null raw
				// value becomes "null" through String.valueOf.
				idRuang = qrCode.split(";")[0];
				versi = versionApp.getVersi();

				if (ActivityCompat.checkSelfPermission(PresensiMain.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PresensiMain.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				// The location comes from the session, not from GPS, and cekgps clears that stored
				// location whenever GPS is off.
				String lokasi = new SessionClass(main).getLokasi_long() + ", " + new SessionClass(main).getLokasi_lat();
				GetIpPublicHandler handler = new GetIpPublicHandler(PresensiMain.this, idRuang, ipRuang, versi, lokasi, "1");
				handler.doGetIp();
				dialogInterface.dismiss();
			});
			dialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!", (dialogInterface, which) -> dialogInterface.dismiss());
			dialog.show();

		}).addOnCanceledListener(() -> {
			Log.e("TAG", "barcode : cancel");

		}).addOnFailureListener(e -> {
			Log.e("TAG", "barcode : failure" + e);

		});

	}

	/**
	 * With GPS off, both buttons only show the GPS dialog, and the stored attendance location is
	 * cleared. With GPS on, both are pointed back at onClick.
	 */
	public void cekgps() {

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		boolean locationStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!locationStatus) {
			imageViewFinger.setOnClickListener(view -> {
				showCheckGPS();
			});

			imageViewScan.setOnClickListener(view -> {
				showCheckGPS();
			});

			// Clears the session location that the QR confirmation reads, before asking the user
			// to turn GPS on.
			new SessionClass(PresensiMain.this).clearLocation_attendence();
			showDialogGps();
		} else {
			imageViewFinger.setOnClickListener(this::onClick);
			imageViewScan.setOnClickListener(this::onClick);

		}
	}

	/**
	 * The returned flag is not used by the callers in cekgps; only the dialog side effect matters
	 * there.
	 */
	private boolean showCheckGPS() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean locationStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (locationStatus)
			return true;
		else {
			showDialogGps();
			return false;
		}

	}

	/**
	 * The dialog cannot be cancelled; its one button opens the location settings, and the next
	 * onResume reruns cekgps.
	 */
	private void showDialogGps() {
		builder = AlertDialogManager.showAlertDialog(PresensiMain.this, "Mohon untuk mengaktifkan GPS");
		builder.setNegativeButton("Aktifkan", (dialogInterface, i) -> {
			startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_ENABLE_REQUEST);
		});
		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Shows a {@link Snackbar}.
	 *
	 * @param mainTextStringId The id for the string resource for the Snackbar text.
	 * @param actionStringId   The text of the action item.
	 * @param listener         The listener associated with the Snackbar action.
	 */
	private void showSnackbar(final int mainTextStringId, final int actionStringId,
	                          View.OnClickListener listener) {
		Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
				.setAction(getString(actionStringId), listener).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 34 is handled, and only the first grant result is checked.
		if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
			if (grantResults.length <= 0) {
				// If user interaction was interrupted, the permission request is cancelled and you
				// receive empty arrays.
				Log.i(TAG, "User interaction was cancelled.");
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission granted.
				Log.i(TAG, "Permission granted, updates requested, starting location updates");
			} else {
				// Permission denied.

				// Notify the user via a SnackBar that they have rejected a core permission for the
				// app.
				showSnackbar(R.string.permission_denied_explanation, R.string.setting,
						view -> {
							// Build intent that displays the App settings screen.
							Intent intent = new Intent();
							intent.setAction(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									getPackageName(), null);
							intent.setData(uri);
							// The app details screen starts in a new task, separate from this
							// activity's stack.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						});
			}
		}
	}


	/**
	 * Called by CheckConnection on each connectivity broadcast once the listener has been set in
	 * onResume.
	 */
	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		showInternetDialog(isConnected);

	}

	public void showInternetDialog(boolean isConnected) {
		if (!isConnected) {
			//monitoring user koneksi
			builder = AlertDialogManager.showAlertDialogTitle(PresensiMain.this, "Anda tidak terhubung dengan koneksi internet", 2, "Mohon untuk mengaktifkan Paket data, Wifi atau non aktifkan mode pesawat terlebih dahulu. agar dapat terhubung kembali");
			builder.setNegativeButton("Tutup", (dialog, which) -> dialog.dismiss());
			builder.show();
		} else {
			Log.d(TAG, "Koneksi: Anda telah kembali online");
			// Back online is the point where records stored by offline_store_presensi get their
			// chance to be checked.
			handler.checkData_presensi_local();

		}
	}


	/**
	 * Fixes are not handled here; the biometric path reads the provider's cached last fix instead.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Nothing happens here; the buttons are rewired only when onResume runs cekgps.
	 */
	@Override
	public void onProviderEnabled(String provider) {
		if(provider.equals(LocationManager.GPS_PROVIDER)){

		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if(provider.equals(LocationManager.GPS_PROVIDER)){
			// Only shows the dialog; the buttons keep their current wiring until cekgps runs
			// again.
			showDialogGps();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK with REQUEST_CODE repeats the QR confirmation flow from OpenCamera using the
		// platform AlertDialog. Any other result only shows an error when the decoding-error extra
		// is present.
		if (resultCode == RESULT_OK) {

			if (requestCode == REQUEST_CODE) {
				if (data == null)
					return;
				//Getting the passed result
				String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

				AlertDialog dialog = new AlertDialog.Builder(PresensiMain.this).create();
				dialog.setTitle("Scan QR Code Berhasil");
				dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ya, Saya Yakin!", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// If the extra was absent, result is null and this gives "null", so
						// idRuang becomes "null".
						String Str_QR_Code = String.valueOf(result);
						Log.e(TAG, "onClick: " + Str_QR_Code);
						String[] tmp = Str_QR_Code.split(";");
						idRuang = tmp[0];

						versi = versionApp.getVersi();

						if (ActivityCompat.checkSelfPermission(PresensiMain.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PresensiMain.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						String lokasi = new SessionClass(main).getLokasi_long() + ", " + new SessionClass(main).getLokasi_lat();
						GetIpPublicHandler handler = new GetIpPublicHandler(PresensiMain.this, idRuang, ipRuang, versi, lokasi, "1");

						handler.doGetIp();
						// Dismisses through the captured dialog rather than the callback argument;
						// both refer to the same dialog.
						dialog.dismiss();
					}
				});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Tidak, Batalkan!", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		} else {
			Log.d(TAG, "COULD NOT GET A GOOD RESULT.");
			if (data == null)
				return;
			//Getting the passed result
			String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
			// Without this extra no dialog appears, so a plain cancel stays silent apart from the
			// log line.
			if (result != null) {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Scan Error");
				alertDialog.setMessage("QR Code could not be scanned");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}
	}
	/* ---- ---- Utility Functions ---- ---- */

	private boolean hasReadPermission() {
		// Checks the same permission the file-QR button requests, so once it is granted that
		// button opens ScanFromFile directly.
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

}
