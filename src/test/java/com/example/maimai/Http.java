package com.example.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maimai.activity.Login_RegisterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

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
        click(login, R.id.bt_confirm);
        return login;
    }

    /** Builds and sets up the activity with the intent (may be null), then settles its requests. */
    public static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /** Builds and sets up the activity without an intent, then settles its requests. */
    public static <T extends Activity> T start(Class<T> c) {
        return start(c, null);
    }

    /** Clicks the view, then settles the requests it sent. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The text of the activity's TextView. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's rows, without its headers and footers. */
    public static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Runs the main looper until the condition holds (max ~5 s), then asserts it. */
    public static void await(BooleanSupplier c) {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(c.getAsBoolean());
    }

    /** Waits until the image view (Glide loads on background threads) has a drawable. */
    public static void loaded(ImageView iv) {
        await(() -> iv.getDrawable() != null);
    }

    /** Asserts that the activity started the class; returns the intent. */
    public static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }
}
