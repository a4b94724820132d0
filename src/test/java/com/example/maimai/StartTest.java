/*
 * Robolectric tests for the app's main screen, its splash-to-shop path and the shop's WebView.
 * JUnit runs setUp and its Http.server() call before each test. The screens are then started
 * through Http.start or Robolectric.buildActivity. The tests drive the screens with clicks, key
 * events and direct calls into the WebView client and the JavaScript bridge. They read the results
 * through Robolectric shadows: started intents, loaded URLs, drawable ids and text colours.
 */
package com.example.maimai;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.activity.MainActivity;
import com.example.maimai.activity.QRActivity;
import com.example.maimai.activity.ShopActivity;
import com.example.maimai.activity.SpalashActivity;
import com.example.maimai.fragment.BonusFragment;
import com.example.maimai.fragment.HomeFragment;
import com.example.maimai.fragment.MsgFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit runs this before each test method, so every test calls Http.server() before it starts
     * any activity.
     */
    @Before
    public void setUp() {
        Http.server();
    }

    /**
     * Sends only a key-down back event with no matching key-up, and the tests then check how the
     * screen reacts to that single event.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
    }

    /**
     * Casts the wv_shop view to WebView and returns its Robolectric shadow, which records the last
     * loaded URL and the JavaScript interfaces added to it.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wv_shop));
    }

    /**
     * Gives the resource id that the ImageView's current drawable was created from, so a tab icon
     * can be compared with R.drawable or R.mipmap ids.
     */
    private static int res(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the text colour in effect, which the tests compare with Color.RED for the selected tab
     * and Color.BLACK for the others.
     */
    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void mainActivityShowsHomeFragmentWithItsGrid() {
        MainActivity main = Http.start(MainActivity.class);
        // The home fragment is looked up by the tag "home" it was added with, and it must be
        // visible when the screen starts.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        GridView grid = home.getView().findViewById(R.id.gv_function);
        assertEquals(12, grid.getAdapter().getCount());
        // A second MainActivity is built here through a controller so that it can be recreated,
        // and the message tab is chosen before recreation to check that the choice survives it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Http.click(c.get(), R.id.iv_msg);
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // fragments come back from the fragment manager.
        MainActivity again = c.recreate().get();
        Http.settle();
        // Exactly two fragments after recreation, home and message, so restored fragments are not
        // added a second time.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertTrue(fragment(again, MsgFragment.class).isVisible());
        // Going back to home must hide the restored message fragment.
        Http.click(again, R.id.iv_home);
        assertTrue(fragment(again, HomeFragment.class).isVisible());
        assertFalse(fragment(again, MsgFragment.class).isVisible());
    }

    /** The splash opens the shop after its delay; the shop's bridge opens the QR screen and the seller centre. */
    @Test
    public void splashLeadsToShopWhoseBridgeOpensScreens() {
        SpalashActivity splash = Robolectric.buildActivity(SpalashActivity.class).setup().get();
        // Nothing is started at once, because the start waits for the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the main looper's clock by two seconds, which runs work posted with a delay up
        // to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The intent that the splash started is used to build a real ShopActivity, so the shop
        // gets exactly the extras the splash sent.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, Http.next(splash, ShopActivity.class)).setup().get();
        assertEquals("http://m.shop.example", web(shop).getLastLoadedUrl());
        // The bridge is the object registered under the JavaScript name "push", and calling its
        // methods here acts as the page's script would.
        ShopActivity.JavaScriptObject push = (ShopActivity.JavaScriptObject) web(shop).getJavascriptInterface("push");
        push.pushViewController("code");
        // With the argument "code" the bridge opens the QR screen and the shop stays open.
        Http.next(shop, QRActivity.class);
        assertFalse(shop.isFinishing());
        // With no argument the bridge opens MainActivity and also finishes the shop.
        push.pushViewController();
        Http.next(shop, MainActivity.class);
        assertTrue(shop.isFinishing());
    }

    /** The shop loads its "url" extra; back goes back in the page history, then finishes. */
    @Test
    public void shopLoadsUrlExtraAndBackWalksHistory() {
        String a = "http://m.shop.example/a.html", b = "http://m.shop.example/b.html";
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("url", a)).setup().get();
        WebView view = shop.findViewById(R.id.wv_shop);
        ShadowWebView wv = shadowOf(view);
        assertEquals(a, wv.getLastLoadedUrl());
        // The history entries are pushed by hand to build the history that back will walk.
        wv.pushEntryToHistory(a);
        // Calls the client's URL hook directly, and the last loaded URL becoming b shows that
        // links load in the same WebView.
        wv.getWebViewClient().shouldOverrideUrlLoading(view, b);
        assertEquals(b, wv.getLastLoadedUrl());
        wv.pushEntryToHistory(b);
        // The first back goes from b to a in the page history and leaves the shop open.
        back(shop);
        assertEquals(a, view.getOriginalUrl());
        assertFalse(shop.isFinishing());
        // At the start of the history, back finishes the shop.
        back(shop);
        assertTrue(shop.isFinishing());
    }

    /** Message and help tabs show their fragments, icons and colours; the shop tab and back open the shop. */
    @Test
    public void tabsSwitchFragmentsAndOpenShop() {
        Http.login("13800138000", "maimai123");
        MainActivity main = Http.start(MainActivity.class);
        Http.click(main, R.id.iv_msg);
        assertTrue(fragment(main, MsgFragment.class).isVisible());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
        // The selected tab shows its _selected icon and red text, and the tab left behind goes
        // back to its _normal icon and black text.
        assertEquals(R.drawable.msg_selected, res(main, R.id.iv_msg));
        assertEquals(R.drawable.home_normal, res(main, R.id.iv_home));
        assertEquals(Color.RED, color(main, R.id.tv_msg));
        assertEquals(Color.BLACK, color(main, R.id.tv_home));
        Http.click(main, R.id.iv_help);
        assertTrue(fragment(main, BonusFragment.class).isVisible());
        assertFalse(fragment(main, MsgFragment.class).isVisible());
        // The help icon comes from R.mipmap, not from R.drawable like the other tab icons.
        assertEquals(R.mipmap.help_selected, res(main, R.id.iv_help));
        assertEquals(R.drawable.msg_normal, res(main, R.id.iv_msg));
        assertEquals(Color.RED, color(main, R.id.tv_help));
        assertEquals(Color.BLACK, color(main, R.id.tv_msg));
        main.findViewById(R.id.iv_shop).performClick();
        // The shop tab opens ShopActivity with a buyer home page URL that carries mId=1.
        assertEquals("http://m.shop.example/buyer/shouye.html?mId=1",
                Http.next(main, ShopActivity.class).getStringExtra("url"));
        // Back on the main screen finishes it and also starts the shop once more.
        back(main);
        assertTrue(main.isFinishing());
        Http.next(main, ShopActivity.class);
    }

    /**
     * Returns the first fragment of class c held by the support fragment manager, or null if there
     * is none, in which case the callers' isVisible() throws a NullPointerException.
     */
    private static android.support.v4.app.Fragment fragment(MainActivity m, Class<?> c) {
        for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f;
        }
        return null;
    }
}
