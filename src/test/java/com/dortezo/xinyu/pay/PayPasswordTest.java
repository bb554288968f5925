/*
 * Covers the pay password flows: user …0172 sets a first password from the wallet, and user …0173
 * changes theirs, which needs the right old password and six digits, then resets it from a
 * withdrawal after an SMS code. Results are checked by toasts, by the wallets row's payPwd in the
 * store and by UserSession.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.setting.SetPayPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdatePayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 46: set a first pay password, change it with the old one, reset it after an SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPasswordTest {

    /**
     * Fills the new password and its repeat.
     */
    static void enter(Activity a, String pwd, String again) {
        Pay.type(a, R.id.password, pwd);
        Pay.type(a, R.id.password1, again);
    }

    @Test
    public void setAPasswordFromTheWallet() throws Exception {
        Activity wallet = Pay.me("13800000172", R.id.my_wallet);
        Pay.tap(wallet, R.id.cash);
        Activity settings = Backend.next(wallet);
        Pay.tap(settings, R.id.setPassword);
        Activity set = Backend.next(settings);
        assertEquals(SetPayPasswordActivity.class, set.getClass());
        enter(set, "246810", "246810");
        assertEquals("设置成功", Pay.toastAfter(() -> Pay.tap(set, R.id.next)));
        // The wallets row for user 172 now holds the new password, and the session's flag reads
        // "1".
        assertEquals("246810", Store.s(Pay.row("wallets", "userId", 172), "payPwd"));
        assertEquals("1", UserSession.getIsPayPwd());
    }

    /**
     * From the security settings, changing needs the right old password and six digits; a password forgotten while
     * withdrawing is set again after the SMS code, without the old one.
     */
    @Test
    public void changeAndResetAreChecked() throws Exception {
        Activity setting = Pay.tile("13800000173", "设置");
        Pay.tap(setting, R.id.safe_layout);
        Activity safe = Backend.next(setting);
        Pay.tap(safe, R.id.paySetting);
        Activity settings = Backend.next(safe);
        // The change entry must be visible for this user.
        assertTrue(settings.findViewById(R.id.updatePay).isShown());
        Pay.tap(settings, R.id.updatePay);
        Activity update = Backend.next(settings);
        assertEquals(UpdatePayPasswordActivity.class, update.getClass());
        Pay.type(update, R.id.oldPassword, "000000");
        enter(update, "112233", "112233");
        // A wrong old password is refused, even with a valid new one.
        assertEquals("支付密码错误", Pay.toastAfter(() -> Pay.tap(update, R.id.next)));
        Pay.type(update, R.id.oldPassword, "135790");
        enter(update, "12345", "12345");
        // With 135790 as the old password, a five-digit new one is refused by the length rule.
        assertEquals("支付密码需为6位数字", Pay.toastAfter(() -> Pay.tap(update, R.id.next)));

        // CashTest.cash opens a withdrawal for user 173, and its confirm dialog quotes no fee and
        // 20.00 arriving.
        Activity cash = CashTest.cash("13800000173", "200.00", "支付宝", "20");
        Pay.confirm("本次提现将收取0.0元手续费，\n实际到账金额20.00元，是否提现？");
        Activity ali = Backend.next(cash);
        Pay.type(ali, R.id.cash_alipay_acc, "zhaomin@example.com");
        Pay.tap(ali, R.id.cash_alipay_next);
        Activity pwd = Backend.next(ali);
        // The forgotten-password link on the password check leads to the SMS code screen.
        Pay.tap(pwd, R.id.pwd_ver_forget);
        Activity code = Backend.next(pwd);
        Pay.type(code, R.id.vCode, "000000");
        // A code the store never issued is refused.
        assertEquals("验证码错误或已失效", Pay.toastAfter(() -> Pay.tap(code, R.id.next)));
        Pay.tap(code, R.id.getCode);
        // The code is issued asynchronously; the test waits until the store records it for this
        // phone, then types it.
        Backend.await(() -> Backend.start().store().lastCode("13800000173") != null);
        Pay.type(code, R.id.vCode, Backend.start().store().lastCode("13800000173"));
        Pay.tap(code, R.id.next);
        Activity reset = Backend.next(code);
        assertEquals(UpdatePayPasswordActivity.class, reset.getClass());
        // The reset reuses the change screen with the old-password field hidden.
        assertFalse(reset.findViewById(R.id.oldPassword).isShown());
        enter(reset, "556677", "556677");
        assertEquals("设置成功", Pay.toastAfter(() -> Pay.tap(reset, R.id.next)));
        assertEquals("556677", Store.s(Pay.row("wallets", "userId", 173), "payPwd"));
    }
}
