package com.dortezo.xinyu.pay;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.setting.SetPayPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdatePayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 46: set a first pay password, change it with the old one, reset it after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    static void enter(Activity a, String pwd, String again) {
        Pay.type(a, R.id.password, pwd);
        Pay.type(a, R.id.password1, again);
    }

    @Test
    public void setAPasswordFromTheWallet() throws Exception {
        Activity wallet = Pay.tile("13800000172", "my_wallet");
        Pay.tap(wallet, R.id.cash);
        Activity settings = Pay.next(wallet);
        Pay.tap(settings, R.id.setPassword);
        Activity set = Pay.next(settings);
        assertEquals(SetPayPasswordActivity.class, set.getClass());
        enter(set, "246810", "246810");
        assertEquals("设置成功", Pay.toastAfter(() -> Pay.tap(set, R.id.next)));
        assertEquals("246810", Store.s(Pay.row("wallets", "userId", 172), "payPwd"));
        assertEquals("1", UserSession.getIsPayPwd());
    }

    /** Changing needs the right old password and six digits; a forgotten one is reset after the SMS code. */
    @Test
    public void changeAndResetAreChecked() throws Exception {
        Activity wallet = Pay.tile("13800000173", "my_wallet");
        Skip.toPaySetting(wallet);
        Activity settings = Pay.next(wallet);
        Pay.tap(settings, R.id.updatePay);
        Activity update = Pay.next(settings);
        assertEquals(UpdatePayPasswordActivity.class, update.getClass());
        Pay.type(update, R.id.oldPassword, "000000");
        enter(update, "112233", "112233");
        assertEquals("支付密码错误", Pay.toastAfter(() -> Pay.tap(update, R.id.next)));
        Pay.type(update, R.id.oldPassword, "135790");
        enter(update, "12345", "12345");
        assertEquals("支付密码需为6位数字", Pay.toastAfter(() -> Pay.tap(update, R.id.next)));

        Skip.toVCode(wallet, "");
        Activity code = Pay.next(wallet);
        Pay.type(code, R.id.vCode, "000000");
        assertEquals("验证码错误或已失效", Pay.toastAfter(() -> Pay.tap(code, R.id.next)));
        Pay.tap(code, R.id.getCode);
        Backend.await(() -> Backend.start().store().lastCode("13800000173") != null);
        Pay.type(code, R.id.vCode, Backend.start().store().lastCode("13800000173"));
        Pay.tap(code, R.id.next);
        Activity reset = Pay.next(code);
        enter(reset, "556677", "556677");
        assertEquals("设置成功", Pay.toastAfter(() -> Pay.tap(reset, R.id.next)));
        assertEquals("556677", Store.s(Pay.row("wallets", "userId", 173), "payPwd"));
    }
}
