/*
 * Robolectric tests of the main screen's home fragment against the server from Http.server. They
 * cover seller data and the chart, the redirect to login, the cookie becoming "mid", grid and link
 * navigation, the QR dialog, and avatar capture, crop and upload. Helpers find the fragment by tag
 * "home", click grid items by position, and pick avatar sheet items by their text. Web pages are
 * checked through the url and title extras of the intent they were opened with.
 */
package com.example.maimai;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.activity.*;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.popwindow.QRShopDialog;
import com.example.maimai.utils.SpUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Http.server();
    }

    private static MainActivity main(boolean login) {
        if (login) Http.login("13800138000", "maimai123");
        return Http.start(MainActivity.class);
    }

    private static View home(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentByTag("home").getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void web(Activity a, String url, String title) {
        Intent i = Http.next(a, GeneralWebviewActivity.class);
        assertEquals(url, i.getStringExtra("url"));
        assertEquals(title, i.getStringExtra("title"));
    }

    private static GridView grid(MainActivity m, int p) {
        GridView g = home(m).findViewById(R.id.gv_function);
        // Clicks with a null view and an id equal to the position, then returns the grid for
        // further checks.
        g.performItemClick(null, p, p);
        return g;
    }

    private static Intent pick(MainActivity m, String item) {
        home(m).findViewById(R.id.iv_head).performClick();
        ArrayList<View> l = new ArrayList<>();
        // Finds views in the latest dialog whose text contains item and clicks the first, so item
        // texts must not contain one another.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(l, item, View.FIND_VIEWS_WITH_TEXT);
        l.get(0).performClick();
        // The avatar actions start activities for result; the intent is returned so tests can feed
        // a result back.
        return shadowOf(m).getNextStartedActivityForResult().intent;
    }

    private static MainActivity granted() {
        // A stub provider under authority "media" answers every query and insert with null, call
        // with an empty Bundle, and delete and update with 0.
        ContentProvider media = new ContentProvider() {
            public Bundle call(String m, String a, Bundle x) {
                return new Bundle();
            }

            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                return null;
            }

            public String getType(Uri u) {
                return null;
            }

            public Uri insert(Uri u, ContentValues v) {
                return null;
            }

            public int delete(Uri u, String s, String[] a) {
                return 0;
            }

            public int update(Uri u, ContentValues v, String s, String[] a) {
                return 0;
            }
        };
        ProviderInfo pi = new ProviderInfo();
        pi.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), pi);
        ShadowContentResolver.registerProviderInternal("media", media);
        // Both permissions are granted up front, so checkSelfPermission reports them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return main(true);
    }

    /** The seller's data and the 7-day chart come from SELLERINDEXINFO. */
    @Test
    public void sellerDataFillsHome() {
        View v = home(main(true));
        assertEquals("小买", text(v, R.id.tv_nickname));
        assertEquals("直接数量:2", text(v, R.id.tv_directsum));
        assertEquals("间接数量:3", text(v, R.id.tv_indirectsum));
        assertEquals("1288.5", text(v, R.id.tv_balance));
        assertEquals("162.3", text(v, R.id.tv_rebate));
        List<Entry> es = ((LineChart) v.findViewById(R.id.lc_profint)).getData().getDataSets().get(0).getEntries();
        // Expected chart values in order; x indexes run 1 to 7.
        int[] want = {447, 124, 291, 797, 174, 506, 306};
        assertEquals(7, es.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(want[i], es.get(i).getVal(), 0.01);
            assertEquals(i + 1, es.get(i).getXIndex());
        }
    }

    /** Code "2" (not logged in) opens the login screen. */
    @Test
    public void notLoggedInOpensLogin() {
        Http.next(main(false), Login_RegisterActivity.class);
    }

    /** The login cookie kept in CookiePrefsFile becomes SpUtil "mid" on the next home view. */
    @Test
    public void loginCookieBecomesMid() {
        Http.login("13800138000", "maimai123");
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Login stored at least one cookie in CookiePrefsFile.
        assertFalse(c.getSharedPreferences("CookiePrefsFile", 0).getAll().isEmpty());
        // Right after login "mid" is still empty; it is set only when the home view loads.
        assertEquals("", SpUtil.getString(c, "mid", ""));
        // a host entry whose name list has an odd length is skipped, not a crash
        c.getSharedPreferences("CookiePrefsFile", 0).edit().putString("m.mall.example", "member_memberId").commit();
        main(false);
        // The next home view derives "1" from the stored login cookie.
        assertEquals("1", SpUtil.getString(c, "mid", ""));
    }

    /** The 12 grid items open their screens, web pages or a toast. */
    @Test
    public void gridOpensScreens() {
        MainActivity m = main(true);
        // Position 0 also opens SettingShopActivity, checked on the next line.
        assertEquals(12, grid(m, 0).getAdapter().getCount());
        Http.next(m, SettingShopActivity.class);
        grid(m, 4);
        Http.next(m, SelfManagementActivity.class);
        grid(m, 11);
        Http.next(m, ExtensionActivity.class);
        grid(m, 1);
        web(m, "http://m.mall.example/order/fanyongdd.html", "返利订单");
        // Position 10 only toasts; the null next activity proves nothing started.
        grid(m, 10);
        assertEquals("功能尚在开发,敬请期待.", getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** The QR item toasts before data; after, the dialog shows the nickname and QR, a long press opens the shop. */
    @Test
    public void qrDialogShowsShop() {
        // Without login the QR item has no data and toasts a request error.
        grid(main(false), 6);
        assertEquals("网络请求异常", getTextOfLatestToast());
        MainActivity m = main(true);
        grid(m, 6);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof QRShopDialog && d.isShowing());
        assertEquals("小买", ((TextView) d.findViewById(R.id.tv_shopname)).getText().toString());
        ImageView iv = d.findViewById(R.id.iv_qrshop);
        Http.loaded(iv);
        iv.performLongClick();
        // A long press closes the dialog and opens the shop page with mId=1.
        assertFalse(d.isShowing());
        web(m, "http://m.mall.example/buyer/shouye.html?mId=1", "我的店铺");
    }

    /** Camera, crop, upload and UPDATEHEADPIC store the new avatar on the server; an upload error is toasted. */
    @Test
    public void avatarIsUploaded() throws Exception {
        MainActivity m = granted();
        // Two rounds: the first leaves the crop file empty, so the upload is refused; the second
        // writes a real 8x8 PNG that succeeds.
        for (String toast : new String[] {"没有上传文件", "头像修改成功"}) {
            Intent cam = pick(m, "用相机拍摄");
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
            shadowOf(m).receiveResult(cam, RESULT_OK, null);
            Intent crop = shadowOf(m).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            File f = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            assertEquals("headImage.png", f.getName());
            // Deleting and recreating gives each round an empty file at the crop output path.
            f.delete();
            assertTrue(f.createNewFile());
            if (toast.equals("头像修改成功")) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
            shadowOf(m).receiveResult(crop, RESULT_OK, null);
            Http.settle();
            assertEquals(toast, getTextOfLatestToast());
        }
        // A one-element array lets the anonymous callback hand back the reply.
        String[] got = {null};
        OkHttpUtils.post().url(TotalURLs.SIMPLEINFO).build().execute(new MyStringCallback(m) {
            protected void requestSuccess(String s) {
                got[0] = s;
            }

            protected void requestFailure(Exception e) {
            }
        });
        Http.settle();
        // The server now reports the uploaded avatar path for the user.
        assertTrue(got[0], got[0].contains("\"headPic\":\"upload/1.png\""));
    }

    /** Cancelled camera, gallery and crop results toast. */
    @Test
    public void avatarCancelsToast() {
        MainActivity m = granted();
        // Result code 0 is RESULT_CANCELED, which each step reports with its own toast.
        shadowOf(m).receiveResult(pick(m, "用相机拍摄"), 0, null);
        assertEquals("取消拍照", getTextOfLatestToast());
        shadowOf(m).receiveResult(pick(m, "去相册选择"), 0, null);
        assertEquals("从相册选取取消", getTextOfLatestToast());
        // A successful capture leads to the crop request, which is then cancelled.
        shadowOf(m).receiveResult(pick(m, "用相机拍摄"), RESULT_OK, null);
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, 0, null);
        assertEquals("取消剪切图片", getTextOfLatestToast());
    }

    /** Change password, rebate and balance links. */
    @Test
    public void linksOpenPages() {
        MainActivity m = main(true);
        View v = home(m);
        v.findViewById(R.id.tv_changepass).performClick();
        Http.next(m, ChangePasswordActivity.class);
        v.findViewById(R.id.tv_rebateheck).performClick();
        web(m, "http://m.mall.example/money/fanyong.html", "返佣明细");
        v.findViewById(R.id.tv_balanceeheck).performClick();
        web(m, "http://m.mall.example/money/shouye.html", "提现");
    }
}
