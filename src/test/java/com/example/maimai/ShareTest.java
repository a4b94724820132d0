/*
 * Robolectric tests for the promotion screens: the list of share screens and each share screen's
 * content, selection rules and share links. Sharing is checked through log lines: board taps an
 * item on the latest share dialog, and shared and wx read back the last line logged for a platform
 * share or a WeChat share. Tests that need a member log in and open MainActivity first, after
 * which the stored mid is expected to be 1 and appears as mId in the links. Each test starts from
 * a reset MallServer.
 */
package com.example.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.maimai.activity.*;
import com.example.maimai.model.RecommendList;
import com.example.maimai.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        Http.server();
    }

    /**
     * Logs in through the login screen, then starts MainActivity and settles its requests before
     * the share screen opens.
     */
    private static void login() {
        Http.login("13800138000", "maimai123");
        Http.start(MainActivity.class);
    }

    /**
     * Stricter than Http.loaded, which also passes for any drawable the layout already set; this
     * waits for the image Glide loaded.
     */
    private static void glided(ImageView iv) {
        Http.await(() -> iv.getDrawable() instanceof GlideDrawable);
    }

    /**
     * Item indexes as the tests use them: 0 is QQ, 1 is QZONE, 3 is a WeChat chat (scene 0) and 4
     * is WeChat moments (scene 1). Idling the looper lets the share callbacks run and log.
     */
    private static void board(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Last message of the tag that starts with p, or null. */
    private static String log(String tag, String p) {
        String r = null;
        // The loop keeps overwriting r, so the last matching message wins; r stays null when
        // nothing matches.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
            if (i.msg.startsWith(p)) {
                r = i.msg;
            }
        }
        return r;
    }

    private static String shared() {
        return log("ShareAction", "share ");
    }

    private static String wx() {
        return log("maimai", "weixinshare ");
    }

    /** Each of the seven rows opens its share screen. */
    @Test
    public void extensionRowsOpenShareScreens() {
        ExtensionActivity a = Http.start(ExtensionActivity.class);
        ListView lv = a.findViewById(R.id.lv_extension);
        Class<?>[] screens = {ShareStoreActiivty.class, ShareGoodsActivity.class, ShareInformationActivity.class,
                ShareRedPackageActivity.class, ShareZeroBuyActivity.class, NoteShareActivity.class, InviteBuyActivity.class};
        assertEquals(7, lv.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own click started.
            lv.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Store name and head picture after login; platform and WeChat shares carry the store URL with mId=1. */
    @Test
    public void shareStoreSharesStoreUrl() throws Exception {
        login();
        assertEquals("1", SpUtil.getString(RuntimeEnvironment.getApplication(), "mid", ""));
        ShareStoreActiivty a = Http.start(ShareStoreActiivty.class);
        assertEquals("小买的店铺", Http.text(a, R.id.tv_storename));
        glided(a.findViewById(R.id.iv_head));
        String url = "url=http://m.mall.example/buyer/shouye.html?mId=1";
        a.findViewById(R.id.bt_share).performClick();
        // Index 0 shares to QQ; the logged line must start with the platform and store name and
        // end with the store URL.
        board(0);
        assertTrue(shared(), shared().startsWith("share platform=QQ title=小买的店铺"));
        assertTrue(shared().endsWith(url));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bt_share).performClick();
        // Index 3 goes through the WeChat path with scene 0, logged under a separate tag.
        board(3);
        assertTrue(wx(), wx().startsWith("weixinshare scene=0 title=小买的店铺"));
        assertTrue(wx().endsWith(url));
    }

    /** Categories, load-more, search, selection rule and moments share of the chosen goods. */
    @Test
    public void shareGoodsFlow() throws Exception {
        login();
        ShareGoodsActivity a = Http.start(ShareGoodsActivity.class);
        ListView lv = a.findViewById(R.id.sharegoods_list);
        assertEquals(20, Http.rows(lv));
        AbsListView.OnScrollListener s = shadowOf(lv).getOnScrollListener();
        // First visible 1 plus 20 visible equals the total of 21, so the list is at its end; the
        // idle state change that follows starts load-more.
        s.onScroll(lv, 1, 20, 21);
        s.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Http.settle();
        // Page 2 adds 10 rows to the first 20.
        assertEquals(30, Http.rows(lv));

        a.findViewById(R.id.recommend_seek).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.recommend_dialog_editText).setText("T恤");
        ShadowDialog.getLatestDialog().findViewById(R.id.recommend_dialog_button).performClick();
        Http.settle();
        // A search replaces the list with its 5 matching rows.
        assertEquals(5, Http.rows(lv));

        a.findViewById(R.id.sharegoods_button).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.sharegoods_rl_one).performClick();
        AbsListView grid = a.findViewById(R.id.sharegoods_gridview1);
        assertEquals(4, grid.getAdapter().getCount());
        // Picking the second of the four subcategories sets both category labels and reloads 20
        // rows.
        grid.performItemClick(null, 1, 1);
        Http.settle();
        assertEquals("服装", Http.text(a, R.id.sharegoods_name));
        assertEquals("男装", Http.text(a, R.id.sharegoods_nametwo));
        assertEquals(20, Http.rows(lv));

        lv.performItemClick(null, 1, 0);
        // The goods id is taken from the row just chosen so the share link can be checked against
        // it.
        int gid = ((RecommendList.InfoBean.ListGoodsBaseBean) lv.getItemAtPosition(1)).getGoodsId();
        a.findViewById(R.id.sharegoods_button).performClick();
        board(4);
        // Awaited rather than read at once because the moments share logs later than board's idle.
        Http.await(() -> wx() != null);
        assertTrue(wx(), wx().startsWith("weixinshare scene=1"));
        assertTrue(wx().endsWith("mId=1&gId=" + gid));
        // a new list (here a search) drops the earlier choice
        a.findViewById(R.id.recommend_seek).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.recommend_dialog_editText).setText("T恤");
        ShadowDialog.getLatestDialog().findViewById(R.id.recommend_dialog_button).performClick();
        Http.settle();
        // The same toast text was shown earlier, so the toast count proves this click raises a new
        // toast.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.sharegoods_button).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
    }

    /** The news page loads; the menu popup leads to the board; a platform shares the page. */
    @Test
    public void shareInformationThroughPopup() {
        ShareInformationActivity a = Http.start(ShareInformationActivity.class);
        String url = "http://m.mall.example/share/fxzixun.html";
        assertEquals(url, shadowOf((android.webkit.WebView) a.findViewById(R.id.sharewx_webview)).getLastLoadedUrl());
        a.findViewById(R.id.sharewx_img).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Tapping the popup's text closes the popup and opens the share dialog that board(1) then
        // uses.
        pop.getContentView().findViewById(R.id.sharewx_pop_text).performClick();
        assertFalse(pop.isShowing());
        board(1);
        assertTrue(shared(), shared().startsWith("share platform=QZONE"));
        assertTrue(shared().endsWith("url=" + url));
    }

    /** Tapping the red packet selects it; share logs the egg link. */
    @Test
    public void shareRedPackage() {
        ShareRedPackageActivity a = Http.start(ShareRedPackageActivity.class);
        ImageView iv = a.findViewById(R.id.iv_redpackage);
        iv.performClick();
        // The tap swaps the image to the selected red packet resource.
        assertEquals(R.mipmap.hongbao_selected, shadowOf(iv.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.tv_share).performClick();
        board(2);
        assertTrue(shared(), shared().endsWith("url=http://m.mall.example/buyer/egghit.html?luckyId=12"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Free sales listed; the selected row's ids go into the share link; not logged in opens login. */
    @Test
    public void shareZeroBuy() {
        ShareZeroBuyActivity out = Http.start(ShareZeroBuyActivity.class);
        // Without a login the screen opens login, and its empty list makes the share button toast
        // that no zero-price sale exists.
        assertEquals(Login_RegisterActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.findViewById(R.id.sharezero_button).performClick();
        assertEquals("没有0元购活动", ShadowToast.getTextOfLatestToast());
        login();
        ShareZeroBuyActivity a = Http.start(ShareZeroBuyActivity.class);
        ListView lv = a.findViewById(R.id.sharezero_list);
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        a.findViewById(R.id.sharezero_button).performClick();
        board(0);
        // Row 1's ids give acId=2 and gId=3 in the link, with mId=1 from the login.
        assertTrue(shared(), shared().endsWith("url=http://m.shop.example/buyer/lingyuangou.html?acId=2&gId=3&mId=1"));
    }

    /** Templates listed; a tap opens its text, which tap and copy put on the clipboard; unknown id toasts. */
    @Test
    public void noteShareTemplates() {
        login();
        NoteShareActivity a = Http.start(NoteShareActivity.class);
        ListView lv = a.findViewById(R.id.notes_list);
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Row 0 passes template id 1 on to the template screen.
        assertEquals("1", i.getStringExtra("templateId"));
        NoteTemplateActivity t = Http.start(NoteTemplateActivity.class, i);
        String sms = "亲，我的小店开张啦，全场包邮，快来看看吧！";
        assertEquals(sms, Http.text(t, R.id.notetemplate_text));
        ClipboardManager cm = (ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE);
        t.findViewById(R.id.notetemplate_text).performClick();
        assertEquals(sms, cm.getText().toString());
        // Clearing the clipboard proves that the copy button writes the text itself rather than
        // leaving it from the earlier tap.
        cm.setText("");
        t.findViewById(R.id.tv_copy).performClick();
        assertEquals(sms, cm.getText().toString());
        assertEquals("内容复制成功,请前往短信分享.", ShadowToast.getTextOfLatestToast());
        // Id 9 is expected to match no template, so the screen only toasts.
        Http.start(NoteTemplateActivity.class, new Intent().putExtra("templateId", "9"));
        assertEquals("不存在该短信模板", ShadowToast.getTextOfLatestToast());
    }

    /** Head picture loads; share logs the invite link with mId. */
    @Test
    public void inviteBuy() throws Exception {
        login();
        InviteBuyActivity a = Http.start(InviteBuyActivity.class);
        glided(a.findViewById(R.id.invitebuy_imageView));
        a.findViewById(R.id.invitebuy_button).performClick();
        board(0);
        assertTrue(shared(), shared().endsWith("url=http://m.invite.example/login/yaoqing.html?mId=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
