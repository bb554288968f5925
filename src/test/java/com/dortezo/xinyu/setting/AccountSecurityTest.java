/*
 * Drives the account-security screens for one logged-in user, reached through the me tab, then
 * settings, then the security item, and checks both the screen and the store after each step. The
 * password test fills three fields and reads the toast that each submit raises. It checks that
 * every refused input leaves the stored password unchanged before one valid change replaces it and
 * closes the screen. The phone test checks that a code is stored only for a well-formed number and
 * that it is required before the change goes through.
 */
package com.dortezo.xinyu.setting;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.setting.ReplacePhoneStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdateLoginPasswordActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.setting.Steps.open;
import static com.dortezo.xinyu.setting.Steps.tap;
import static com.dortezo.xinyu.setting.Steps.text;
import static com.dortezo.xinyu.setting.Steps.toastAfter;
import static com.dortezo.xinyu.setting.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 63: change the login password and the phone number (settings, account security). */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * Each test instance starts the backend and keeps its store, so the assertions read the same
     * rows that the app's requests change.
     */
    private final Store store = Backend.start().store();

    private static Activity safety(String phone) throws Exception {
        return open(open(Steps.meTab(phone), R.id.rl_set_data), R.id.safe_layout);
    }

    /**
     * Fills the old password, the new one and its repeat, then returns the toast raised by tapping
     * next, so each call is one full submit attempt.
     */
    private static String change(Activity a, String old, String pwd, String again) throws Exception {
        type(a, R.id.oldPassword, old);
        type(a, R.id.password1, pwd);
        type(a, R.id.password2, again);
        return toastAfter(a, R.id.next);
    }

    @Test
    public void aNewLoginPasswordIsCheckedThenReplacesTheOldOne() throws Exception {
        // The row is held by reference, so the reads below see the server's write without fetching
        // the row again.
        JsonObject user = store.find("users", "phone", "13800000230");
        try {
            Activity update = open(safety("13800000230"), R.id.updateLogin);
            assertEquals(UpdateLoginPasswordActivity.class, update.getClass());
            // The refused cases run in turn on the same open screen: too short, the same as the
            // old password, a repeat that differs, and a wrong old password.
            assertEquals("密码格式错误", change(update, Backend.PASSWORD, "Xinyu12", "Xinyu12"));
            assertEquals("新密码不能与旧密码一致", change(update, Backend.PASSWORD, Backend.PASSWORD, Backend.PASSWORD));
            assertEquals("两次密码不一致", change(update, Backend.PASSWORD, "Xinyu54321", "Xinyu54320"));
            assertEquals("旧密码错误", change(update, "Xinyu00000", "Xinyu54321", "Xinyu54321"));
            assertFalse(update.isFinishing());
            assertEquals(Backend.PASSWORD, Store.s(user, "password"));
            assertEquals("修改成功", change(update, Backend.PASSWORD, "Xinyu54321", "Xinyu54321"));
            assertTrue(update.isFinishing());
            assertEquals("Xinyu54321", Store.s(user, "password"));
        } finally {
            // Puts the original password back even when an assertion fails, so the row is left as
            // it was before the test.
            user.addProperty("password", Backend.PASSWORD);
        }
    }

    @Test
    public void aCodeGoesToTheNewMobileNumberBeforeTheChangeIsSent() throws Exception {
        Activity replace = open(safety("13800000230"), R.id.replce_phone);
        type(replace, R.id.input_tel, "12912345678");
        assertEquals("请输入正确的手机号码", toastAfter(replace, R.id.getCode));
        // No code is stored for the malformed number, so the refusal came before any code was
        // issued.
        assertNull(store.lastCode("12912345678"));
        type(replace, R.id.input_tel, "13912345678");
        tap(replace, R.id.getCode);
        // Once the code is sent, the button label becomes a countdown ending in a seconds suffix,
        // and the button stays disabled meanwhile.
        Backend.await(() -> text(replace, R.id.getCode).endsWith("s后重新获取"));
        assertFalse(replace.findViewById(R.id.getCode).isEnabled());
        assertEquals("请输入验证码", toastAfter(replace, R.id.confirm_phone));
        assertFalse(replace.isFinishing());
        // Reads the code that the server stored for the new number, which is what the user would
        // type from the message.
        type(replace, R.id.vCode, store.lastCode("13912345678"));
        type(replace, R.id.input_pwd, Backend.PASSWORD);
        assertEquals(ReplacePhoneStatusActivity.class, open(replace, R.id.confirm_phone).getClass());
        assertTrue(replace.isFinishing());
    }
}
