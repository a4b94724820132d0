/*
 * Robolectric tests for the QR screen, the web page screen, two placeholder screens, the QR popup
 * and the loading feedback given while a request runs. Each test starts from a reset MallServer.
 * Screens that send requests are started through Http helpers that settle them; the others are
 * built directly because no request needs draining.
 */
package com.example.maimai;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.maimai.activity.*;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.popwindow.QRShopPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Http.server();
    }

    /**
     * True when any view in the window's tree shows text containing the given string.
     */
    private static boolean has(Activity a, String text) {
        ArrayList<View> l = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(l, text, View.FIND_VIEWS_WITH_TEXT);
        return !l.isEmpty();
    }

    /**
     * Sends a single ACTION_UP at x=10 and the given y, which the popup's touch handling uses to
     * decide whether to dismiss.
     */
    private static void up(View v, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** QRActivity shows the logged-in shop's name and QR image. */
    @Test
    public void qrScreenShowsShop() {
        Http.login("13800138000", "maimai123");
        QRActivity a = Http.start(QRActivity.class);
        assertEquals("小买", Http.text(a, R.id.tv_shop_name));
        Http.loaded(a.findViewById(R.id.iv_qrcode));
    }

    /** GeneralWebviewActivity loads its url and shows its title. */
    @Test
    public void webScreenLoadsUrl() {
        Intent i = new Intent().putExtra("url", "http://m.mall.example/kehu.html").putExtra("title", "客户总数");
        // Built directly because the page loads through the WebView shadow, not through OkHttp, so
        // no settling is needed.
        GeneralWebviewActivity a = buildActivity(GeneralWebviewActivity.class, i).setup().get();
        assertEquals("客户总数", Http.text(a, R.id.title_text));
        assertEquals("http://m.mall.example/kehu.html", shadowOf((WebView) a.findViewById(R.id.wv_general)).getLastLoadedUrl());
    }

    /** The take-cash and upgrade screens open with their layouts. */
    @Test
    public void plainScreensOpen() {
        assertTrue(has(buildActivity(TakeCashActivity.class).setup().get(), "提现功能即将开放"));
        assertTrue(has(buildActivity(UpgradeActiicty.class).setup().get(), "升级大咖功能即将开放"));
    }

    /** The QR popup shows the name and QR; a touch inside keeps it, a touch above its content dismisses it. */
    @Test
    public void qrPopupDismissesAbove() {
        MainActivity m = buildActivity(MainActivity.class).setup().get();
        QRShopPopupWindow p = new QRShopPopupWindow(m, "小买", "http://image.mall.example/qr/1.png");
        p.showAtLocation(m.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View c = p.getContentView();
        assertEquals("小买", ((TextView) c.findViewById(R.id.tv_shopname)).getText().toString());
        Http.loaded(c.findViewById(R.id.iv_qrshop));
        // The layout's top must be above zero, or the touch at top - 5 below would not land above
        // the content.
        int top = c.findViewById(R.id.pop_layout).getTop();
        assertTrue(top > 0);
        // Five pixels below the top of the content is inside it, so the popup stays open.
        up(c, top + 5);
        assertTrue(p.isShowing());
        up(c, top - 5);
        assertFalse(p.isShowing());
        // Drains any request still queued so none outlives the test.
        Http.settle();
    }

    /** A loading dialog shows while a request runs; a failure dismisses it, reports it and toasts the error. */
    @Test
    public void requestFeedback() {
        Login_RegisterActivity a = buildActivity(Login_RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) a.findViewById(R.id.et_password)).setText("maimai123");
        a.findViewById(R.id.bt_confirm).performClick();
        // The login request is still running, so the loading dialog is expected to be showing
        // before settling.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Http.settle();
        assertFalse(d.isShowing());
        // A one-element array lets the anonymous callback hand the exception back to the test.
        Exception[] err = {null};
        // The server is expected to answer this path with 404, driving MyStringCallback's failure
        // path.
        OkHttpUtils.post().url("http://api.mall.example/mmjmanager/none.action").build().execute(new MyStringCallback(a) {
            protected void requestSuccess(String s) {
            }

            protected void requestFailure(Exception e) {
                err[0] = e;
            }
        });
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Http.settle();
        assertFalse(d.isShowing());
        // The assertion message prints the exception, or null if none arrived, when the check
        // fails.
        assertTrue(String.valueOf(err[0]), err[0].toString().contains("404"));
        assertEquals(err[0].toString(), ShadowToast.getTextOfLatestToast());
    }
}
