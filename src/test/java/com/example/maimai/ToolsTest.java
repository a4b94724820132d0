/*
 * Robolectric tests for the logged-in tool screens: the message and help tab lists, the
 * self-management states, the shop and verification applications, and the shop settings. Each test
 * calls Http.server() first, usually logs in with Http.login, and then starts screens with
 * Http.start. It checks view texts, the latest toast and the activities started. Within one test,
 * a screen started later shows the state that earlier steps changed, for example a submitted
 * application turning a state into 审核中.
 */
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

    /**
     * Builds the row view for position pos straight from the adapter, with no recycled view, and
     * reads one TextView by id, so it works whether or not the list has laid that row out.
     */
    static String row(ListView lv, int pos, int id) {
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call sees the one after, and
     * returns its class name; it throws a NullPointerException if nothing was started.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Writes the bytes decoded from the fixed Base64 text (flag 0 is Base64.DEFAULT) into the
     * activity's files directory, so that the file's file: URI can be returned as a picked
     * picture.
     */
    static File png(Activity a, String name) throws Exception {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0));
        }
        return f;
    }

    /** The message tab lists the 3 platform messages. */
    @Test
    public void msgTabListsMessages() {
        Http.login("13800138000", "maimai123");
        MainActivity m = Http.start(MainActivity.class);
        Http.click(m, R.id.iv_msg);
        ListView lv = m.findViewById(R.id.lv_msg);
        // Three messages, with the first row's text1 reading 平台公告.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("平台公告", row(lv, 0, android.R.id.text1));
    }

    /** The help tab lists the first page of rebate orders. */
    @Test
    public void bonusTabListsRebateOrders() {
        Http.login("13800138000", "maimai123");
        MainActivity m = Http.start(MainActivity.class);
        Http.click(m, R.id.iv_help);
        ListView lv = m.findViewById(R.id.lv_bonus);
        // Twenty rows, which is the first page of rebate orders, with the first goods name 坚果礼盒.
        assertEquals(20, lv.getAdapter().getCount());
        assertEquals("坚果礼盒", row(lv, 0, R.id.item_rebate_goodsname));
    }

    /** States from their own fields; the buttons open the two application screens. */
    @Test
    public void selfManagementShowsStatesAndOpensApplications() {
        Http.login("13800138000", "maimai123");
        SelfManagementActivity a = Http.start(SelfManagementActivity.class);
        // For this account the shop is certified (已认证) and the verification is not (未认证).
        assertEquals("已认证", Http.text(a, R.id.tv_shop));
        assertEquals("未认证", Http.text(a, R.id.tv_verify));
        // Each button starts its own application screen, and next() takes them off the queue in
        // the order they were clicked.
        a.findViewById(R.id.bt_applyshop).performClick();
        assertEquals(ApplyStoreActivity.class.getName(), next(a));
        a.findViewById(R.id.bt_applyverify).performClick();
        assertEquals(ApplyCategoryActivity.class.getName(), next(a));
    }

    /** Not logged in (code "1") opens login. */
    @Test
    public void selfManagementNotLoggedInOpensLogin() {
        // With no Http.login call, the screen starts login instead of showing any state.
        assertEquals(Login_RegisterActivity.class.getName(), next(Http.start(SelfManagementActivity.class)));
    }

    /** Member 2 applies for a shop; the shop state becomes 审核中. */
    @Test
    public void applyStoreMakesShopPending() {
        // The second account starts with an uncertified shop, so applying changes a state that can
        // be seen.
        Http.login("13900139000", "maimai456");
        assertEquals("未认证", Http.text(Http.start(SelfManagementActivity.class), R.id.tv_shop));
        ApplyStoreActivity a = Http.start(ApplyStoreActivity.class);
        // Applying toasts, finishes the screen, and a fresh self-management screen then shows the
        // shop as pending.
        Http.click(a, R.id.bt_apply_store);
        assertEquals("申请已提交", toast());
        assertTrue(a.isFinishing());
        assertEquals("审核中", Http.text(Http.start(SelfManagementActivity.class), R.id.tv_shop));
    }

    /** Types, remark and count; too few pictures toast; 2 picked pictures upload and submit. */
    @Test
    public void applyCategoryUploadsPicturesAndSubmits() throws Exception {
        Http.login("13800138000", "maimai123");
        ApplyCategoryActivity a = Http.start(ApplyCategoryActivity.class);
        Spinner sp = a.findViewById(R.id.sp_verify_type);
        // Three verification types, with 企业认证 at index 1.
        assertEquals(3, sp.getAdapter().getCount());
        assertEquals("企业认证", sp.getAdapter().getItem(1));
        // The default type asks for ID card photos and 2 pictures.
        assertEquals("请上传身份证正反面照片", Http.text(a, R.id.tv_remark));
        assertEquals("需上传2张图片", Http.text(a, R.id.tv_picture_num));
        // The selection listener runs from the main looper, so the looper is idled before the
        // count is read, which then shows 3.
        sp.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需上传3张图片", Http.text(a, R.id.tv_picture_num));
        // Submitting with no pictures for the type that needs 3 is refused with a toast that names
        // that count.
        Http.click(a, R.id.bt_submit_verify);
        assertEquals("请上传3张认证图片", toast());
        // Switching back to type 0 brings the requirement down to 2 pictures.
        sp.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (String n : new String[]{"a.png", "b.png"}) {
            // Each round clicks pick, checks that a GET_CONTENT intent went out, and returns
            // RESULT_OK with the URI of a new file.
            a.findViewById(R.id.bt_pick_picture).performClick();
            Intent pick = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(a, n))));
        }
        assertEquals("已选择2张图片", Http.text(a, R.id.tv_picked));
        // Two pictures meet type 0's count, so the submit succeeds, the screen finishes and the
        // verification state becomes 审核中.
        Http.click(a, R.id.bt_submit_verify);
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("审核中", Http.text(Http.start(SelfManagementActivity.class), R.id.tv_verify));
    }

    /** Store name and description show, a saved name shows on reopening, an empty name toasts. */
    @Test
    public void settingShopShowsAndSavesStore() {
        Http.login("13800138000", "maimai123");
        SettingShopActivity a = Http.start(SettingShopActivity.class);
        // The store name and description fields are filled from the account's store.
        assertEquals("小买的店铺", Http.text(a, R.id.et_store_name));
        assertEquals("精选好物，天天低价", Http.text(a, R.id.et_store_description));
        ((EditText) a.findViewById(R.id.et_store_name)).setText("小买新店");
        // A saved name must come back when the screen is started again.
        Http.click(a, R.id.bt_save_store);
        assertEquals("保存成功", toast());
        a = Http.start(SettingShopActivity.class);
        assertEquals("小买新店", Http.text(a, R.id.et_store_name));
        ((EditText) a.findViewById(R.id.et_store_name)).setText(" ");
        // A lone space is refused like an empty name, so a name made only of whitespace counts as
        // empty.
        Http.click(a, R.id.bt_save_store);
        assertEquals("店铺名称不能为空", toast());
    }
}
