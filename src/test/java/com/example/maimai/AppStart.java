/*
 * Walks the app from the splash screen through the mall page and the main screen to login,
 * printing the visible texts and loaded page URLs of each screen reached. Each next screen is
 * built from the intent the previous one started. The splash's delayed start is run by advancing
 * the main looper 3 seconds. The mall page moves on when its JavaScript interface named push is
 * invoked by reflection.
 */
package com.example.maimai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.activity.MainActivity;
import com.example.maimai.activity.ShopActivity;
import com.example.maimai.activity.SpalashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start (README): the server and the app from its launcher, printing each screen reached.
 * Run with `mvn -B test -Dtest=AppStart`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Http.server();
        Activity splash = show(Robolectric.buildActivity(SpalashActivity.class).setup().get());
        // Runs whatever the splash posted with a delay of up to 3 seconds, so it has started its
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShopActivity shop = show(Robolectric.buildActivity(ShopActivity.class, next(splash)).setup().get());
        // the mall page's bridge call push.pushViewController()
        Object push = shadowOf((WebView) shop.findViewById(R.id.wv_shop)).getJavascriptInterface("push");
        push.getClass().getMethod("pushViewController").invoke(push);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(shop)).setup();
        // Lets main's requests answer before its texts are printed.
        Http.settle();
        show(main.get());
        Intent toLogin = next(main.get());
        // When main started no activity the walk ends after printing it; otherwise the started
        // screen is taken as login.
        if (toLogin != null) {
            Login_RegisterActivity login = show(Robolectric.buildActivity(Login_RegisterActivity.class, toLogin).setup().get());
            ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
            ((EditText) login.findViewById(R.id.et_password)).setText("maimai123");
            login.findViewById(R.id.bt_confirm).performClick();
            Http.settle();
            System.out.println("== login finished: " + login.isFinishing());
            // Pausing and resuming main reruns its resume path after the login, and the settle
            // waits for any requests that follow.
            main.pause().resume();
            Http.settle();
            show(main.get());
        }
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Returns its argument so a screen can be built, printed and kept in one expression.
     */
    private static <T extends Activity> T show(T activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and everything under them are left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, each in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof WebView) {
            // A web view shows the last URL loaded into it.
            texts.append(" [page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
