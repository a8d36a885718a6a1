// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, written for this project: key/values served as JSON by the project's server, kept in memory.
package com.google.firebase.remoteconfig;

import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values come from a JSON object at BuildConfig.SERVER_URL + "remoteconfig". getInstance() starts
 * the load until one has succeeded: on the calling thread when that is not the main thread,
 * otherwise on a background thread, so a main-thread caller reads the defaults until it is done.
 * A missing key reads as "" from getString and false from getBoolean.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final int TIMEOUT_MILLIS = 10000;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> values = Collections.emptyMap();
    private boolean loaded;
    private boolean loading;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        INSTANCE.loadIfNeeded();
        return INSTANCE;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** True for "true" (any case) or "1"; false otherwise, and when the key is missing. */
    public boolean getBoolean(String key) {
        String value = values.get(key);
        if (value == null) return false;
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private void loadIfNeeded() {
        synchronized (this) {
            if (loaded || loading) return;
            loading = true;
        }
        Looper main = Looper.getMainLooper();
        boolean onMainThread = main != null && main.getThread() == Thread.currentThread();
        if (onMainThread) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, "remoteconfig-fetch");
            thread.setDaemon(true);
            thread.start();
        } else {
            load();
        }
    }

    private void load() {
        boolean ok = false;
        try {
            values = fetch(BuildConfig.SERVER_URL + "remoteconfig");
            ok = true;
        } catch (Exception e) {
            Log.w(TAG, "remote config not loaded: " + e);
        } finally {
            synchronized (this) {
                loading = false;
                loaded = ok;
            }
        }
    }

    private static Map<String, String> fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            JsonObject object = JsonParser.parseString(readAll(connection.getInputStream())).getAsJsonObject();
            Map<String, String> result = new HashMap<String, String>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value == null || value.isJsonNull()) continue;
                result.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return Collections.unmodifiableMap(result);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
