package com.example.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.maimai.activity.ApplyCategoryActivity;
import com.example.maimai.activity.ApplyStoreActivity;
import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.activity.MainActivity;
import com.example.maimai.activity.SelfManagementActivity;
import com.example.maimai.activity.SettingShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        Http.server();
    }

    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        Http.settle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Http.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String row(ListView lv, int pos, int id) {
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Class<?> next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClass() == null ? null
                : classOf(shadowOf(a).peekNextStartedActivity());
    }

    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** J13: the message tab lists the 3 platform messages. */
    @Test
    public void msgTabListsMessages() {
        Http.login("13800138000", "maimai123");
        MainActivity m = start(MainActivity.class);
        click(m, R.id.iv_msg);
        ListView lv = m.findViewById(R.id.lv_msg);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("平台公告", row(lv, 0, android.R.id.text1));
    }

    /** J14: the help tab lists the first page of rebate orders. */
    @Test
    public void bonusTabListsRebateOrders() {
        Http.login("13800138000", "maimai123");
        MainActivity m = start(MainActivity.class);
        click(m, R.id.iv_help);
        ListView lv = m.findViewById(R.id.lv_bonus);
        assertEquals(20, lv.getAdapter().getCount());
        assertEquals("坚果礼盒", row(lv, 0, R.id.item_rebate_goodsname));
    }
}
