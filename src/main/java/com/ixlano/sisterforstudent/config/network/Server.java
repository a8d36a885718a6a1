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
    private static Retrofit retrofit;

    /** One Retrofit, and so one HTTP client, serves every module. */
    private static synchronized Retrofit build() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }

    public static Retrofit akademik() {
        return build();
    }

    public static Retrofit akademikDownload() {
        return build();
    }

    public static Retrofit autentikasi() {
        return build();
    }

    public static Retrofit perkulihan() {
        return build();
    }

    public static Retrofit rencana_studi() {
        return build();
    }

    public static Retrofit helpdesk() {
        return build();
    }

    public static Retrofit elearning() {
        return build();
    }

    public static Retrofit klinik() {
        return build();
    }

    public static Retrofit slims() {
        return build();
    }

    public static Retrofit messenger() {
        return build();
    }

    public static Socket getSocket() {
        return socket;
    }

    /** Ends the chat connection (log out), so the next chat screen connects with its own session. */
    public static void closeSocket() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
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
