package com.ixlano.sisterforstudent.config.network;

import android.os.Handler;
import android.os.Looper;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.ixlano.sisterforstudent.BuildConfig;

import java.net.URISyntaxException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit bases of the university's modules and the chat's socket.io connection. Every path
 * in config/api carries its module prefix, so each base is the host root of BuildConfig.SERVER_URL.
 * Callbacks run on the main looper.
 */
public class Server {

    private static Socket socket;

    private static Retrofit build(String baseUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }

    public static Retrofit akademik() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit akademikDownload() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit autentikasi() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit perkulihan() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit rencana_studi() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit helpdesk() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit elearning() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit klinik() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit slims() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Retrofit messenger() {
        return build(BuildConfig.SERVER_URL);
    }

    public static Socket getSocket() {
        return socket;
    }

    /**
     * Opens a new connection that names the student by the token ("Bearer ..." as the session
     * gives it) in its query.
     */
    public static void setSocket(String token) {
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.query = "token=" + token.replace("Bearer ", "");
            if (socket != null) {
                socket.disconnect();
            }
            socket = IO.socket(BuildConfig.SOCKET_URL, options);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
