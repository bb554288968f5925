package com.dortezo.xinyu.pay;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.CashStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.CashSuccessActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.CashAliPayActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.PwdVerActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.PaySettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 43: withdraw to Alipay with the pay password; the fee is charged above the free limit and the amount is frozen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashTest {

    /** The withdrawal screen of user 2 with a method chosen and an amount typed. */
    static Activity cash(String phone, String balance, String method, String amount) throws Exception {
        Activity wallet = Pay.me(phone, R.id.my_wallet);
        Pay.tap(wallet, R.id.cash);
        Activity cash = Backend.next(wallet);
        Pay.row(cash.findViewById(R.id.recy_cash), 2, method);
        Pay.shown(cash, "(可提现余额" + balance + "元)");
        Pay.type(cash, R.id.cash_edit, amount);
        Pay.tap(cash, R.id.cash_btn);
        return cash;
    }

    /** The password screen of user 171 reached through Alipay for 100.50 yuan: 50.50 above the free 50 at 0.6% is a 0.3 fee. */
    static Activity password() throws Exception {
        Activity cash = cash("13800000171", "200.00", "支付宝", "100.50");
        Pay.confirm("本次提现将收取0.3元手续费，\n实际到账金额100.20元，是否提现？");
        Activity ali = Backend.next(cash);
        assertEquals(CashAliPayActivity.class, ali.getClass());
        Pay.shown(ali, "qian@example.com");
        Pay.tap(ali, R.id.cash_alipay_next);
        Activity pwd = Backend.next(ali);
        assertEquals(PwdVerActivity.class, pwd.getClass());
        return pwd;
    }

    /** The wallet's withdrawal records of the user, with the first row listed. */
    static Activity records(String phone) throws Exception {
        Activity wallet = Pay.me(phone, R.id.my_wallet);
        Pay.tap(wallet, R.id.cash_record);
        Activity records = Backend.next(wallet);
        Pay.list(records.findViewById(R.id.recy_record), 1);
        return records;
    }

    @Test
    public void withdrawalIsFrozenWithItsFee() throws Exception {
        Activity pwd = password();
        Pay.type(pwd, R.id.pwd_ver_pwd, "135790");
        Pay.tap(pwd, R.id.pwd_ver_next);
        Activity done = Backend.next(pwd);
        assertEquals(CashSuccessActivity.class, done.getClass());
        assertEquals("¥100.2", Pay.text(done, R.id.real_view));
        JsonObject w = Pay.row("wallets", "userId", 171);
        assertEquals(9950, Store.i(w, "balance"));
        assertEquals(10050, Store.i(w, "accountFreeze"));
        assertEquals(30, Store.i(Pay.last("cashRecords"), "serviceAmt"));
        Activity records = records("13800000171");
        assertNotNull(Pay.shown(records, "余额：99.50"));
        assertNotNull(Pay.shown(records, "提现中"));
        Pay.row(records.findViewById(R.id.recy_record), 1, "-100.50");
        assertNotNull(Pay.shown(Backend.next(records), "¥100.50"));
    }

    /** The success screen shows the real amount in plain yuan: 51.20 less its 0.01 fee is ¥51.19. */
    @Test
    public void successShowsTheRealAmountInYuan() throws Exception {
        Activity cash = cash("13800000173", "200.00", "支付宝", "51.20");
        Pay.confirm("本次提现将收取0.01元手续费，\n实际到账金额51.19元，是否提现？");
        Activity ali = Backend.next(cash);
        Pay.type(ali, R.id.cash_alipay_acc, "zhaomin@example.com");
        Pay.tap(ali, R.id.cash_alipay_next);
        Activity pwd = Backend.next(ali);
        Pay.type(pwd, R.id.pwd_ver_pwd, "135790");
        Pay.tap(pwd, R.id.pwd_ver_next);
        assertEquals("¥51.19", Pay.text(Backend.next(pwd), R.id.real_view));
    }

    /** A wrong password is refused; amounts over the balance are cut to it, under the minimum or a lone "." refused. */
    @Test
    public void passwordBalanceAndMinimumAreChecked() throws Exception {
        Activity pwd = password();
        Pay.type(pwd, R.id.pwd_ver_pwd, "111111");
        assertEquals("支付密码错误", Pay.toastAfter(() -> Pay.tap(pwd, R.id.pwd_ver_next)));
        Activity cash = cash("13800000002", "123.45", "支付宝", "500");
        assertEquals("123.45", Pay.text(cash, R.id.cash_edit));
        Pay.type(cash, R.id.cash_edit, "5");
        assertEquals("最低提现金额不能低于10.00", Pay.toastAfter(() -> Pay.tap(cash, R.id.cash_btn)));
        Pay.type(cash, R.id.cash_edit, ".");
        assertEquals("请输入提现金额", Pay.toastAfter(() -> Pay.tap(cash, R.id.cash_btn)));
        assertFalse(cash.isFinishing());
    }

    /** Without a pay password the wallet sends the user to the pay settings instead. */
    @Test
    public void noPasswordOpensPaySettings() throws Exception {
        Activity wallet = Pay.me("13800000001", R.id.my_wallet);
        assertEquals("请设置支付密码", Pay.toastAfter(() -> Pay.tap(wallet, R.id.cash)));
        assertEquals(PaySettingActivity.class, Backend.next(wallet).getClass());
    }

    /** The cash records list the earlier withdrawal; tapping it shows its status screen. */
    @Test
    public void recordsShowTheWithdrawalStatus() throws Exception {
        Activity records = records("13800000002");
        assertNotNull(Pay.shown(records, "余额：150.00"));
        assertNotNull(Pay.shown(records, "成功"));
        Pay.row(records.findViewById(R.id.recy_record), 1, "-50.00");
        Activity status = Backend.next(records);
        assertEquals(CashStatusActivity.class, status.getClass());
        assertNotNull(Pay.shown(status, "lixm@example.com"));
        assertNotNull(Pay.shown(status, "¥50.00"));
    }
}
