package com.example.maimai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import com.example.maimai.activity.Login_RegisterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;

import mallserver.MallServer;
import okhttp3.Dispatcher;

/** Test support: the mall server stand-in, and running the app's requests to their callbacks. */
public final class Http {

    private Http() {
    }

    /** Starts (once) and resets the server on the port the app uses as its proxy. */
    public static MallServer server() {
        MallServer server = MallServer.start(Integer.getInteger("http.proxyPort", 18080));
        server.reset();
        return server;
    }

    /** Waits until no request is running, then runs the main looper; again while callbacks send more. */
    public static void settle() {
        for (int round = 0; round < 20; round++) {
            Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                return;
            }
        }
    }

    /** Logs a member in through the login screen, as a user does; returns the screen. */
    public static Login_RegisterActivity login(String mobile, String password) {
        Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_confirm).performClick();
        settle();
        return login;
    }
}
