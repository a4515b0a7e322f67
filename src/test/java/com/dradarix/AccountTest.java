/*
 * Tests the account screens end to end under Robolectric. Each test starts the app with
 * StartTest.launch, drives views through the Flow helpers, and checks toasts, saved preferences,
 * MyApplication state and what the stub backend recorded. The helpers at the top open the login
 * page from the account row, fill text fields and log in. registeredUser creates an account by
 * calling the backend endpoints directly, so a test can begin with a known password. Validation
 * failures are checked right after a click, while replies that need the backend are awaited with
 * clickFor. 13800000000 serves as an existing account.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.myself.BYuserActivity;
import com.dradarix.activity.myself.ForgetActivity;
import com.dradarix.activity.myself.LoginActivity;
import com.dradarix.activity.myself.MyLoginActivity;
import com.dradarix.activity.myself.MyPasswordActivity;
import com.dradarix.activity.myself.RegisteredActivity;
import com.dradarix.network.HttpManager;
import com.dradarix.network.Parameters;

import java.util.Locale;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Login, registration, forgotten password and the account page, from the 我的 tab. */
public class AccountTest extends AppTest {

    private static final Random RANDOM = new Random();

    /** A number no other test uses (the backend's users outlive a test). */
    static String freshPhone() {
        // A 137 prefix plus the random value zero-padded to eight digits, e.g. 4521 gives
        // 13700004521, an 11-digit number.
        return String.format(Locale.ROOT, "137%08d", RANDOM.nextInt(100000000));
    }

    /** A user registered beforehand (straight at the backend), so that its password may change. */
    private static String registeredUser(String password) throws Exception {
        String phone = freshPhone();
        // The pin is sent with mode 1 before Regist reads it back with the same mode; the register
        // page uses mode 1 too, while the forgotten-password page reads mode 2.
        HttpManager.openUrl("http://app.example:8015/LOGIN/SendPinSms.ashx?", "GET",
                new Parameters().add("mobile", phone).add("mode", "1"), null);
        HttpManager.openUrl("http://app.example:8015/LOGIN/Regist.ashx?", "GET", new Parameters().add("mobile", phone)
                .add("password", password).add("pin", BackendServer.lastPin(phone, "1")), null);
        return phone;
    }

    /**
     * Sets the text directly, so no key events or keyboard input are involved.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast a reply brings. */
    static void clickFor(Activity activity, int id, String toast) {
        Flow.click(activity, id);
        // The toast must match exactly. The wait is needed because these toasts arrive only after
        // the backend replies, unlike the local validation toasts read right after a click.
        Flow.until(() -> toast.equals(Flow.toast()));
    }

    /** The 我的 tab's account row opens the login page or, when logged in, the account page. */
    private static <T extends Activity> T accountRow(MainActivity main) {
        Flow.click(main, R.id.activity_main_tab_my_self);
        // The tab content is waited for before the row is clicked; T is inferred from the variable
        // the result is assigned to.
        Flow.until(() -> main.findViewById(R.id.myself_account_ll) != null);
        main.findViewById(R.id.myself_account_ll).performClick();
        return Flow.next(main);
    }

    static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.activity_login_etphone, phone);
        type(login, R.id.activity_login_etpassword, password);
        Flow.click(login, R.id.activity_login_button);
        // The login page finishing marks success, after which the toast is read once.
        Flow.until(login::isFinishing);
        assertEquals("登录成功", Flow.toast());
    }

    @Test
    public void loginSavesTheAccountAndShowsItOnTheMyTab() {
        MainActivity main = StartTest.launch();
        LoginActivity login = accountRow(main);
        // Ten digits fail the local phone check before any request is made.
        type(login, R.id.activity_login_etphone, "1380000000");
        Flow.click(login, R.id.activity_login_button);
        assertEquals("请输入正确的手机号", Flow.toast());
        logIn(login, "13800000000", "123456");
        assertEquals("", BackendServer.lastQuery("/LOGIN/Login.ashx"));
        assertTrue(MyApplication.remember);
        assertEquals("13800000000", MyApplication.MyPhone);
        // Login stores both phone and password in preferences, which lets a later launch log in by
        // itself, as the account-page tests rely on.
        assertEquals("13800000000", MyApplication.preferences.getString("PHONE", ""));
        assertEquals("123456", MyApplication.preferences.getString("PASSWORD", ""));
        assertEquals("13800000000", Flow.text(main.getWindow().getDecorView(), R.id.myself_account));
        // Once logged in, the same row opens the account page instead of the login page.
        main.findViewById(R.id.myself_account_ll).performClick();
        assertEquals(MyLoginActivity.class.getName(), Flow.nextName(main));
    }

    @Test
    public void loginRepliesForWrongPasswordAndUnknownUser() {
        LoginActivity login = accountRow(StartTest.launch());
        type(login, R.id.activity_login_etphone, "13800000000");
        type(login, R.id.activity_login_etpassword, "654321");
        clickFor(login, R.id.activity_login_button, "用户名密码不正确");
        // The password field keeps 654321 from before, so only the unknown number differs.
        type(login, R.id.activity_login_etphone, freshPhone());
        clickFor(login, R.id.activity_login_button, "用户未注册");
        // Neither failure marks the app logged in or closes the page.
        assertFalse(MyApplication.remember);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        LoginActivity login = accountRow(StartTest.launch());
        Flow.click(login, R.id.activity_login_title_registered);
        RegisteredActivity reg = Flow.next(login);
        Flow.click(reg, R.id.zhuce_yonghuxieyi);
        BYuserActivity agreement = Flow.next(reg);
        WebView web = agreement.findViewById(R.id.user_web);
        assertEquals("http://portal.example/about/user_agreement_mobile.aspx", shadowOf(web).getLastLoadedUrl());
        // The agreement page's back tab closes it and returns to the register page.
        Flow.click(agreement, R.id.tab_back);
        assertTrue(agreement.isFinishing());

        String phone = freshPhone();
        type(reg, R.id.activity_registered_phone_number_et, phone);
        Button code = reg.findViewById(R.id.activity_registered_obtain_code);
        clickFor(reg, R.id.activity_registered_obtain_code, "验证码发送成功");
        // After the code is sent, the button is disabled and shows a countdown, awaited here at 59
        // seconds.
        assertFalse(code.isClickable());
        Flow.until(() -> "59秒".equals(code.getText().toString()));
        type(reg, R.id.activity_registered_verification_code_et, BackendServer.lastPin(phone, "1"));
        type(reg, R.id.activity_registered_password_et, "abc123");
        Flow.click(reg, R.id.activity_registered_immediately_btn);
        Flow.until(reg::isFinishing);
        assertEquals("注册成功", Flow.toast());
        assertEquals("", BackendServer.lastQuery("/LOGIN/Regist.ashx"));
        // The login page opened at the start is still there once registration finishes, so the new
        // account logs in from it.
        logIn(login, phone, "abc123");
    }

    @Test
    public void registerChecksFieldsInOrderAndRepliesForKnownNumberAndWrongCode() {
        LoginActivity login = accountRow(StartTest.launch());
        Flow.click(login, R.id.activity_login_title_registered);
        RegisteredActivity reg = Flow.next(login);
        // A number starting with 2 fails the phone check when a code is requested.
        type(reg, R.id.activity_registered_phone_number_et, "2380000000");
        Flow.click(reg, R.id.activity_registered_obtain_code);
        assertEquals("请输入正确的手机号", Flow.toast());
        // From here each click fills one more field, which pins the order of the checks: phone,
        // then code, then password.
        type(reg, R.id.activity_registered_phone_number_et, "");
        Flow.click(reg, R.id.activity_registered_immediately_btn);
        assertEquals("请输入手机号码", Flow.toast());
        type(reg, R.id.activity_registered_phone_number_et, "13800000000");
        Flow.click(reg, R.id.activity_registered_immediately_btn);
        assertEquals("请输入验证码", Flow.toast());
        type(reg, R.id.activity_registered_verification_code_et, "123456");
        Flow.click(reg, R.id.activity_registered_immediately_btn);
        assertEquals("请输入密码", Flow.toast());
        type(reg, R.id.activity_registered_password_et, "abc123");
        // With all fields filled, the backend refuses the known number on register and again on
        // the code request.
        clickFor(reg, R.id.activity_registered_immediately_btn, "账户已存在");
        clickFor(reg, R.id.activity_registered_obtain_code, "该手机已注册");
        type(reg, R.id.activity_registered_phone_number_et, freshPhone());
        // A fresh number with a code that was never sent gets the wrong-code reply.
        clickFor(reg, R.id.activity_registered_immediately_btn, "验证码有误");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String phone = registeredUser("first1");
        LoginActivity login = accountRow(StartTest.launch());
        Flow.click(login, R.id.activity_login_wangjimima);
        ForgetActivity forget = Flow.next(login);
        type(forget, R.id.forget_phone, phone);
        clickFor(forget, R.id.forget_obtain_code, "验证码发送成功");
        type(forget, R.id.forget_code_et, BackendServer.lastPin(phone, "2"));
        type(forget, R.id.forget_password1, "second2");
        type(forget, R.id.forget_password2, "second2");
        Flow.click(forget, R.id.forget_regit);
        Flow.until(forget::isFinishing);
        assertEquals("密码修改成功", Flow.toast());
        assertEquals("", BackendServer.lastQuery("/LOGIN/UpdatePassword.ashx"));
        logIn(login, phone, "second2");
    }

    @Test
    public void forgottenPasswordChecksInOrderAndRepliesForUnknownNumberAndWrongCode() throws Exception {
        String phone = registeredUser("first1");
        LoginActivity login = accountRow(StartTest.launch());
        Flow.click(login, R.id.activity_login_wangjimima);
        ForgetActivity forget = Flow.next(login);
        // The columns are phone, code, new password, repeat and the expected toast; each row
        // retypes all four fields. The phone format is checked only after the password length, so
        // 1380000000 passes the earlier rows. The mismatch row needs a valid registered number to
        // get that far.
        String[][] steps = {
            {"", "", "", "", "请输入手机号码"},
            {"1380000000", "", "", "", "请输入验证码"},
            {"1380000000", "1", "", "", "请输入新密码"},
            {"1380000000", "1", "12345", "", "请再次输入新密码"},
            {"1380000000", "1", "12345", "12345", "密码不能少于6位"},
            {"1380000000", "1", "123456", "123456", "请输入正确的手机号"},
            {phone, "1", "123456", "1234567", "2次密码输入不一致"},
        };
        for (String[] step : steps) {
            type(forget, R.id.forget_phone, step[0]);
            type(forget, R.id.forget_code_et, step[1]);
            type(forget, R.id.forget_password1, step[2]);
            type(forget, R.id.forget_password2, step[3]);
            Flow.click(forget, R.id.forget_regit);
            assertEquals(step[4], Flow.toast());
        }
        // Now every local check passes, so the fake code 1 reaches the backend.
        type(forget, R.id.forget_password2, "123456");
        clickFor(forget, R.id.forget_regit, "验证码错误");
        type(forget, R.id.forget_phone, freshPhone());
        clickFor(forget, R.id.forget_obtain_code, "该手机没有注册过");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void accountPageChangesPasswordAndLogsOut() throws Exception {
        String phone = registeredUser("first1");
        // Saved credentials make the app log in on launch, hence the wait for remember.
        MyApplication.preferences.edit().putString("PHONE", phone).putString("PASSWORD", "first1").commit();
        MainActivity main = StartTest.launch();
        Flow.until(() -> MyApplication.remember);
        assertEquals("", BackendServer.lastQuery("/LOGIN/Login.ashx"));
        MyLoginActivity account = accountRow(main);
        assertEquals(phone, Flow.text(account.getWindow().getDecorView(), R.id.mylogin_phone));
        Flow.click(account, R.id.mylogin_password);
        MyPasswordActivity change = Flow.next(account);
        type(change, R.id.mypaw_password1, "first1");
        type(change, R.id.mypaw_password2, "second2");
        type(change, R.id.mypaw_password3, "second2");
        Flow.click(change, R.id.mypaw_queding);
        Flow.until(change::isFinishing);
        assertEquals("密码修改成功", Flow.toast());
        // A successful change also updates the stored password.
        assertEquals("second2", MyApplication.preferences.getString("PASSWORD", null));
        assertEquals("", BackendServer.lastQuery("/LOGIN/UpdatePassword.ashx"));

        Flow.click(account, R.id.mylogin_tuichu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Flow.shows(confirm.getWindow().getDecorView(), "\n是否确定退出?\n"));
        // Logout is confirmed through the dialog's negative-button view, and that closes the
        // account page.
        confirm.findViewById(R.id.widget_alert_neg).performClick();
        assertTrue(account.isFinishing());
        assertFalse(MyApplication.remember);
        // Logout blanks the stored password rather than removing it; the phone entry is not
        // checked.
        assertEquals("", MyApplication.preferences.getString("PASSWORD", null));
        assertEquals("登录/注册", Flow.text(main.getWindow().getDecorView(), R.id.myself_account));
        main.findViewById(R.id.myself_account_ll).performClick();
        LoginActivity login = Flow.next(main);
        // The new password still works after logging out, which shows the change reached the
        // backend.
        logIn(login, phone, "second2");
    }

    @Test
    public void changePasswordNeedsTheOldPasswordAndTwoEqualNewOnes() throws Exception {
        String phone = registeredUser("first1");
        MyApplication.preferences.edit().putString("PHONE", phone).putString("PASSWORD", "first1").commit();
        MainActivity main = StartTest.launch();
        Flow.until(() -> MyApplication.remember);
        MyLoginActivity account = accountRow(main);
        Flow.click(account, R.id.mylogin_password);
        MyPasswordActivity change = Flow.next(account);
        type(change, R.id.mypaw_password1, "first1");
        type(change, R.id.mypaw_password2, "second2");
        type(change, R.id.mypaw_password3, "second3");
        Flow.click(change, R.id.mypaw_queding);
        // The mismatch is caught locally, before the old password is sent.
        assertEquals("2次密码输入不一致", Flow.toast());
        // With matching new passwords and a wrong old one, the backend's reply is awaited.
        type(change, R.id.mypaw_password1, "wrong1");
        type(change, R.id.mypaw_password3, "second2");
        clickFor(change, R.id.mypaw_queding, "原密码错误");
        assertFalse(change.isFinishing());
    }
}
