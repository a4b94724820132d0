/*
 * Robolectric tests for login, registration, forgotten password and password change. They drive
 * the real activities against the server that Http.server starts. Everything printed to System.out
 * is captured, so tests can read the picture and SMS codes printed there. Results are checked
 * through toasts, view visibility, finishing state and saved preferences. A later Http.login with
 * the old and new passwords confirms what the server stored.
 */
package com.example.maimai;

import static android.view.View.VISIBLE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.activity.ChangePasswordActivity;
import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.activity.MainActivity;
import com.example.maimai.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String M1 = "13800138000";
    /**
     * Receives System.out while a test runs; autoflush makes each print readable at once. tearDown
     * puts the real stream back.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() {
        Http.server();
        stdout = System.out;
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Returns group 1 of the last match in the captured output, or null if none matches, so a code
     * printed later wins over an earlier one.
     */
    private String last(String re) {
        Matcher m = Pattern.compile(re).matcher(out.toString(UTF_8));
        String s = null;
        while (m.find()) s = m.group(1);
        return s;
    }

    private static Login_RegisterActivity screen() {
        return Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == VISIBLE;
    }

    /** Asks the SMS code for the phone with the picture code the server printed; returns the SMS code. */
    private String sms(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_verify_code, last("图片验证码: (\\w+)"));
        Http.click(a, R.id.tv_verifysms);
        return last("短信验证码 " + phone + ": (\\d+)");
    }

    private static void newPass(Activity a, String p) {
        // Fails early if the previous step did not reveal the new-password panel.
        assertTrue(shown(a, R.id.ll_password));
        type(a, R.id.et_new_password, p);
        type(a, R.id.et_new_password_again, p);
        Http.click(a, R.id.bt_confirm);
    }

    /** A login finishes the screen, saves USERNAME and prefills it next time; no password is kept. */
    @Test
    public void loginSavesUsernameAndKeepsNoPassword() {
        // A stale PASSWORD is stored first, so the test shows login clears it rather than merely
        // never writing one.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "PASSWORD", "maimai123");
        assertTrue(Http.login(M1, "maimai123").isFinishing());
        assertEquals("", SpUtil.getString(RuntimeEnvironment.getApplication(), "PASSWORD", ""));
        // A fresh screen checks what is prefilled on the next visit.
        Login_RegisterActivity a = screen();
        assertEquals(M1, ((EditText) a.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.et_password)).getText().toString());
    }

    /** Empty or malformed fields toast; a wrong password toasts the server's info. */
    @Test
    public void loginRejectsBadFieldsAndWrongPassword() {
        Login_RegisterActivity a = screen();
        // Clicking with both fields empty must toast without any login.
        Http.click(a, R.id.bt_confirm);
        assertEquals("请正确填写用户名以及密码", getTextOfLatestToast());
        // A 7-digit username is refused the same way as empty fields.
        type(a, R.id.et_username, "1380013");
        type(a, R.id.et_password, "maimai123");
        Http.click(a, R.id.bt_confirm);
        // A count of 2 shows the second click toasted the local message again instead of getting a
        // server reply.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请正确填写用户名以及密码", getTextOfLatestToast());
        // Http.login returns the screen it used; a wrong password leaves it open.
        Login_RegisterActivity w = Http.login(M1, "wrong123");
        assertFalse(w.isFinishing());
        assertEquals("用户名或密码错误", getTextOfLatestToast());
        // a field made empty or invalid after an earlier valid entry is refused, not replaced by it
        type(w, R.id.et_password, "");
        Http.click(w, R.id.bt_confirm);
        assertEquals("请正确填写用户名以及密码", getTextOfLatestToast());
        type(w, R.id.et_username, "1380013");
        type(w, R.id.et_password, "maimai123");
        Http.click(w, R.id.bt_confirm);
        // Still open, so the invalid username was not swapped for the earlier valid one.
        assertFalse(w.isFinishing());
    }

    /** Register: picture code, SMS countdown, binding, new password twice, then the seller centre. */
    @Test
    public void registerBindsMobileSetsPasswordAndOpensSellerCentre() {
        Login_RegisterActivity a = screen();
        ImageView img = a.findViewById(R.id.iv_verifycode);
        // The picture code image is empty until the register tab is opened.
        assertNull(img.getDrawable());
        Http.click(a, R.id.tv_register);
        assertNotNull(img.getDrawable());
        Http.click(a, R.id.tv_verifysms);
        // Asking for an SMS with empty phone and picture code fields only toasts.
        assertEquals("请正确填写相关信息", getTextOfLatestToast());
        String code = sms(a, "15900159000");
        TextView button = a.findViewById(R.id.tv_verifysms);
        // After a sent SMS the button shows a countdown and stays disabled.
        assertTrue(button.getText().toString().endsWith("秒后重新发送"));
        assertFalse(button.isEnabled());
        type(a, R.id.et_verify_sms, code);
        Http.click(a, R.id.bt_confirm);
        newPass(a, "newpass1");
        // Finishing registration starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The new account logs in with the password just set.
        assertTrue(Http.login("15900159000", "newpass1").isFinishing());
    }

    /** Leaving the phone field with a taken number toasts. */
    @Test
    public void leavingPhoneFieldWithTakenNumberToasts() {
        Login_RegisterActivity a = screen();
        Http.click(a, R.id.tv_register);
        EditText phone = a.findViewById(R.id.et_phone);
        // The phone field must hold focus first, so moving focus away triggers the taken-number
        // check; settle waits for its reply.
        assertTrue(phone.requestFocus());
        phone.setText(M1);
        a.findViewById(R.id.et_verify_code).requestFocus();
        Http.settle();
        assertEquals("该手机号已注册", getTextOfLatestToast());
    }

    /** Forgot password: a wrong SMS code toasts, the right one allows a new password, login returns after 3 s. */
    @Test
    public void forgotPasswordSetsNewPasswordAndReturnsToLogin() {
        Login_RegisterActivity a = screen();
        Http.click(a, R.id.tv_forgrtpass);
        String code = sms(a, M1);
        // A wrong SMS code toasts and leaves the password panel unopened.
        type(a, R.id.et_verify_sms, "x");
        Http.click(a, R.id.bt_confirm);
        assertEquals("短信验证码错误", getTextOfLatestToast());
        type(a, R.id.et_verify_sms, code);
        Http.click(a, R.id.bt_confirm);
        newPass(a, "forgot99");
        assertTrue(shown(a, R.id.bt_returnlogin));
        assertFalse(shown(a, R.id.ll_login));
        // Advancing the main looper 3 seconds runs the delayed switch back to the login panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown(a, R.id.ll_login));
        // After the reset the old password is refused and the new one works.
        assertFalse(Http.login(M1, "maimai123").isFinishing());
        assertTrue(Http.login(M1, "forgot99").isFinishing());
    }

    /** Mismatched new passwords toast, a wrong old one toasts the server's info; a change logs in with the new one. */
    @Test
    public void changePasswordRejectsMismatchAndChangesIt() {
        // Logging in first gives the change request a session.
        Http.login(M1, "maimai123");
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(c, R.id.et_old_password, "maimai123");
        type(c, R.id.et_new_password, "changed1");
        type(c, R.id.et_new_password_again, "changed2");
        Http.click(c, R.id.bt_change_password);
        // Mismatched new passwords are refused before the old password matters.
        assertEquals("请正确填写两次密码", getTextOfLatestToast());
        type(c, R.id.et_new_password_again, "changed1");
        type(c, R.id.et_old_password, "wrong123");
        Http.click(c, R.id.bt_change_password);
        assertEquals("原密码错误", getTextOfLatestToast());
        assertFalse(c.isFinishing());
        type(c, R.id.et_old_password, "maimai123");
        Http.click(c, R.id.bt_change_password);
        assertEquals("修改成功", getTextOfLatestToast());
        assertTrue(c.isFinishing());
        // The server now rejects the old password and accepts the new one.
        assertFalse(Http.login(M1, "maimai123").isFinishing());
        assertTrue(Http.login(M1, "changed1").isFinishing());
    }
}
