/*
 * Robolectric tests that drive the rebate list, the rebate detail and the today-customer screens
 * against the MallServer that Http.server resets before each test. Requests go through the shared
 * OkHttpUtils client and are drained with Http.settle, so each assertion reads the screen after
 * its callbacks have run. pump advances the virtual clock for the pull-to-refresh animation, and
 * scrollToEnd drags a list until load-more adds rows. Tests that need a member log in first;
 * without a login, the screens are expected to open the login screen and finish.
 */
package com.example.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.activity.RebateListActivity;
import com.example.maimai.activity.RebateListDetailsActivity;
import com.example.maimai.activity.TodayCustomerActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        Http.server();
    }

    /**
     * Steps the main looper through ms of virtual time in 10 ms slices, so delayed tasks such as a
     * pull-to-refresh animation come due and run; pump(8000) takes 800 slices.
     */
    static void pump(int ms) {
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        for (int t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // No more than nine tasks run per slice, so a task that keeps posting itself cannot
            // hold the loop in one slice.
            for (int n = 0; n < 9 && !l.isIdle(); n++) {
                l.runOneTask();
            }
        }
        // The refresh animation sends its request while the looper runs, so settle afterwards lets
        // that request finish and its callback fill the list.
        Http.settle();
    }

    /**
     * Drags the list upward with raw touch events until the load-more request changes the row
     * count.
     */
    static void scrollToEnd(ListView lv) {
        int n = Http.rows(lv);
        // Stops as soon as the count differs from the starting count; if every request fails the
        // count never moves, so all 20 drags are made.
        for (int i = 0; i < 20 && Http.rows(lv) == n; i++) {
            long t = SystemClock.uptimeMillis();
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
            for (int y = 380; y >= 20; y -= 20) {
                // Event times rise as y falls: y=380 is at t+200 and y=20 at t+3800, so the moves
                // form one ordered upward drag from y=400 to y=20.
                lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000 - 10 * y, MotionEvent.ACTION_MOVE, 50, y, 0));
            }
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 9000, MotionEvent.ACTION_UP, 50, 20, 0));
            // Settling before the count is read again lets the load-more reply be added first.
            Http.settle();
        }
    }

    static void login() {
        Http.login("13800138000", "maimai123");
    }

    /**
     * Asserts that the screen started the login screen and finished itself.
     */
    static void loginOpened(Activity a) {
        assertEquals(Login_RegisterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Totals, all/direct/indirect tabs, and a row opening its detail. */
    @Test
    public void rebateListTotalsTabsAndDetail() {
        login();
        RebateListActivity a = Http.start(RebateListActivity.class);
        ListView lv = a.findViewById(R.id.rl_list);
        assertEquals("162.3", Http.text(a, R.id.rl_add));
        assertEquals("196.6", Http.text(a, R.id.rl_wait));
        assertEquals(20, Http.rows(lv));
        Http.click(a, R.id.rl_button_direct);
        assertEquals(12, Http.rows(lv));
        Http.click(a, R.id.rl_button_indirect);
        assertEquals(14, Http.rows(lv));
        // Getting 20 rows again after the indirect tab showed 14 means a tab switch replaces the
        // rows rather than appending to them.
        Http.click(a, R.id.rl_button_all);
        assertEquals(20, Http.rows(lv));
        // The intent for position 1 must carry order D1003 and flag 1.
        lv.performItemClick(null, 1, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RebateListDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("D1003", i.getStringExtra("orderId"));
        assertEquals(1, i.getIntExtra("seperateFlag", 0));
    }

    /** Load-more appends page 2, a pull to refresh replaces it, the status popup filters. */
    @Test
    public void rebateListLoadMoreRefreshAndFilter() {
        login();
        RebateListActivity a = Http.start(RebateListActivity.class);
        ListView lv = a.findViewById(R.id.rl_list);
        // a failed load-more page is asked for again by the next one
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Swaps in a copy of the client whose interceptor throws, so every request made through
        // OkHttpUtils now fails with an IOException.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        // Every load-more attempt here fails, so the rows stay at 20 and all 20 drags are made.
        scrollToEnd(lv);
        // Puts the original client back so the next drags reach the server.
        OkHttpUtils.initClient(client);
        scrollToEnd(lv);
        // 26 rows are the first 20 plus 6 from page 2, so the failed attempts skipped no page.
        assertEquals(26, Http.rows(lv));
        ((PtrFrameLayout) a.findViewById(R.id.rl_ptrframe)).autoRefresh();
        // autoRefresh only starts the animation; pumping 8000 ms of virtual time runs it through
        // to the refresh request.
        pump(8000);
        // The refresh brings the list back to page 1's 20 rows.
        assertEquals(20, Http.rows(lv));
        Http.click(a, R.id.rl_classify);
        // The status menu is a PopupWindow, so it is found through the application's shadow
        // instead of the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rebate_pop_finish).performClick();
        Http.settle();
        assertEquals("返佣已完成订单", Http.text(a, R.id.rl_classify));
        assertEquals(10, Http.rows(lv));
    }

    /** Not logged in (code "3") opens login. */
    @Test
    public void rebateListNotLoggedInOpensLogin() {
        loginOpened(Http.start(RebateListActivity.class));
    }

    /** The detail of order D1004. */
    @Test
    public void rebateDetailShowsOrder() {
        login();
        Activity a = Http.start(RebateListDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RebateListDetailsActivity.class).putExtra("orderId", "D1004").putExtra("seperateFlag", 2));
        // The flag value 2 passed in the intent selects the flag text asserted last.
        assertEquals("订单号：D1004", Http.text(a, R.id.tv_order_id));
        assertEquals("商品：西湖龙井", Http.text(a, R.id.tv_goods_name));
        assertEquals("买家：老王", Http.text(a, R.id.tv_buyer_name));
        assertEquals("订单状态：已发货", Http.text(a, R.id.tv_order_status));
        assertEquals("返利类型：间接", Http.text(a, R.id.tv_seperate_flag));
    }

    /** Counts and rows for today/week/month; load-more appends page 2. */
    @Test
    public void todayCustomerCountsTabsAndLoadMore() {
        login();
        TodayCustomerActivity a = Http.start(TodayCustomerActivity.class);
        ListView lv = a.findViewById(R.id.today_list);
        assertEquals("43", Http.text(a, R.id.today_amount));
        assertEquals("22", Http.text(a, R.id.today_num));
        assertEquals(20, Http.rows(lv));
        Http.click(a, R.id.today_week);
        assertEquals("30", Http.text(a, R.id.today_num));
        assertEquals("本周访客：", Http.text(a, R.id.today_day));
        Http.click(a, R.id.today_month);
        assertEquals("40", Http.text(a, R.id.today_num));
        assertEquals("本月访客：", Http.text(a, R.id.today_day));
        Http.click(a, R.id.today_today);
        assertEquals("今日访客：", Http.text(a, R.id.today_day));
        scrollToEnd(lv);
        // 22 rows are the 20 from page 1 plus 2 more, matching today's visitor count of 22.
        assertEquals(22, Http.rows(lv));
    }

    /** Not logged in opens login. */
    @Test
    public void todayCustomerNotLoggedInOpensLogin() {
        loginOpened(Http.start(TodayCustomerActivity.class));
    }
}
