/*
 * Exercises password log-in, area choice for a user with several areas, SMS-code log-in and
 * password reset, each against the shared Backend store. Success is checked in two places: the
 * screen that follows, and the store's session for the token UserSession now holds. The store
 * outlives each test, so tests that change a seeded user's area or password put the old value back
 * in a finally block.
 */
package com.dortezo.xinyu.account;

import android.app.Activity;
import android.app.Dialog;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.dialog.CitySelectDialog;
import com.dortezo.xinyu.ui.presenter.activity.ForgetPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.ReviseHomeActivity;
import com.dortezo.xinyu.util.SharePreUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dortezo.xinyu.account.Steps.code;
import static com.dortezo.xinyu.account.Steps.text;
import static com.dortezo.xinyu.account.Steps.toastAfter;
import static com.dortezo.xinyu.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-5: log in with phone + password (service area when several) or with an SMS code; reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Every test shares this store. The user rows it returns reflect what the flows write, so the
     * assertions can read them after each flow.
     */
    private final Store store = Backend.start().store();

    @Test
    public void passwordLoginOpensHomeAsThatUser() throws Exception {
        Activity home = Backend.logIn("13800000001");
        assertEquals(ReviseHomeActivity.class, home.getClass());
        // Store.s reads a string field, and the session behind the current token must belong to
        // the typed phone.
        assertEquals("13800000001", Store.s(store.session(UserSession.getToken()), "phone"));
        assertEquals("13800000001", SharePreUtils.get(home, "phone", ""));
    }

    @Test
    public void severalAreasAskWhichOneAndLogInThere() throws Exception {
        // The row is fetched before logging in so that the finally block can restore its area code
        // whatever the outcome.
        JsonObject user = store.find("users", "phone", "13800000003");
        try {
            Activity login = Backend.openLogin();
            type(login, R.id.tel, "13800000003");
            type(login, R.id.password, Backend.PASSWORD);
            // img_check ticks the terms box. Without it the log-in press is refused with a toast,
            // as passwordLoginChecksTermsPhoneAndPassword shows.
            login.findViewById(R.id.img_check).performClick();
            login.findViewById(R.id.btn_login).performClick();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CitySelectDialog);
            Dialog areas = ShadowDialog.getLatestDialog();
            assertEquals("杭州市", text(areas.getWindow().getDecorView(), R.id.default_city));
            Steps.click(areas.getWindow().getDecorView(), "南京市");
            Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
            // 320100 is the code that RegisterTest stores for 南京市, so the pick was written back to
            // the user row.
            assertEquals("320100", Store.s(user, "areaCode"));
            assertEquals(user, store.session(UserSession.getToken()));
        } finally {
            // Restores the seeded area so that other tests see this user as before.
            user.addProperty("areaCode", "330100");
        }
    }

    @Test
    public void passwordLoginChecksTermsPhoneAndPassword() throws Exception {
        Activity login = Backend.openLogin();
        type(login, R.id.tel, "13800000002");
        type(login, R.id.password, "Wrong12345");
        // The checks are met in order: terms box first, then phone format (ten digits on the next
        // try), then password format, then the server's credential check. Each correction exposes
        // the next message.
        assertEquals("请勾选示例服务条款和隐私政策", toastAfter(login, R.id.btn_login));
        login.findViewById(R.id.img_check).performClick();
        type(login, R.id.tel, "1380000000");
        assertEquals("手机号格式错误", toastAfter(login, R.id.btn_login));
        type(login, R.id.tel, "13800000002");
        type(login, R.id.password, "short");
        assertEquals("密码格式不正确", toastAfter(login, R.id.btn_login));
        type(login, R.id.password, "Wrong12345");
        assertEquals("账号或密码错误", toastAfter(login, R.id.btn_login));
        // A refused log-in leaves no token, and getToken gives an empty string, not null, when
        // logged out.
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void smsCodeLoginOpensHome() throws Exception {
        Activity login = Backend.openLogin();
        login.findViewById(R.id.verify_login).performClick();
        // Switching to code log-in brings in views with different ids, so the test waits until
        // et_tel can be found.
        Backend.await(() -> login.findViewById(R.id.et_tel) != null);
        type(login, R.id.et_tel, "13800000002");
        // code() presses the send-code button and returns the new code the store recorded for that
        // phone, which is then typed as a user would copy it.
        type(login, R.id.et_pwd, code(login, R.id.verify_code, "13800000002"));
        login.findViewById(R.id.img_check).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // The session is checked once a next activity is queued, and before Backend.next consumes
        // that intent.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("13800000002", Store.s(store.session(UserSession.getToken()), "phone"));
        assertEquals(ReviseHomeActivity.class, Backend.next(login).getClass());
    }

    @Test
    public void smsCodeLoginRefusesUnknownPhoneAndWrongCode() throws Exception {
        Activity login = Backend.openLogin();
        login.findViewById(R.id.verify_login).performClick();
        Backend.await(() -> login.findViewById(R.id.et_tel) != null);
        type(login, R.id.et_tel, "13900000077");
        // Asking for a code for an unregistered phone is refused with a toast.
        assertEquals("该手机号未注册", toastAfter(login, R.id.verify_code));
        type(login, R.id.et_tel, "13800000002");
        code(login, R.id.verify_code, "13800000002");
        // Types a six-digit code that cannot equal the one just issued: 111111 if the last code is
        // 000000, otherwise 000000.
        type(login, R.id.et_pwd, "000000".equals(store.lastCode("13800000002")) ? "111111" : "000000");
        login.findViewById(R.id.img_check).performClick();
        assertEquals("验证码错误或已失效", toastAfter(login, R.id.btn_login));
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        JsonObject user = store.find("users", "phone", "13800000002");
        try {
            Activity login = Backend.openLogin();
            login.findViewById(R.id.forget).performClick();
            // Backend.next opens the activity that the forget link queued.
            Activity forget = Backend.next(login);
            assertEquals(ForgetPasswordActivity.class, forget.getClass());
            type(forget, R.id.tel, "13800000002");
            type(forget, R.id.password1, "Newpass123");
            // The confirmation is one character short and the code field holds a placeholder, so
            // the mismatch message comes before any code check.
            type(forget, R.id.password2, "Newpass12");
            type(forget, R.id.vCode, "123456");
            assertEquals("两次密码不一致", toastAfter(forget, R.id.next));
            type(forget, R.id.password2, "Newpass123");
            String code = code(forget, R.id.getCode, "13800000002");
            // Uses the same rule as the SMS log-in test to pick a code that differs from the
            // issued one.
            type(forget, R.id.vCode, code.equals("000000") ? "111111" : "000000");
            assertEquals("验证码错误或已失效", toastAfter(forget, R.id.next));
            type(forget, R.id.vCode, code);
            // Only the issued code passes, after which the new password appears on the user row
            // checked below.
            assertEquals("修改成功", toastAfter(forget, R.id.next));
            assertTrue(forget.isFinishing());
            assertEquals("Newpass123", Store.s(user, "password"));
        } finally {
            // Puts the seeded Backend.PASSWORD back so later log-ins in the shared store still
            // work.
            user.addProperty("password", Backend.PASSWORD);
        }
    }
}
