/*
 * Robolectric tests of the wallet screens for two accounts chosen by phone number, each test's
 * assertions resting on that account's data. The first goes wallet → recharge → cashier and then
 * checks the newest stored pay order. The second checks that the recharge button is hidden, then
 * goes wallet → withdrawal → free-limit list. Each `Backend.next` call picks up the screen started
 * from the activity it is given, so it must follow the tap that starts that screen.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.MyLimitActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.MyWalletActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.RechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 42: the wallet shows balance plus card balance and the frozen sum; recharge goes to the cashier without balance channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    @Test
    public void walletShowsBalanceAndRechargeStaysUnpaid() throws Exception {
        // The result is asserted to be MyWalletActivity, and for this account a pending 50.00
        // withdrawal dialog must come up before the balances are read.
        Activity wallet = Pay.me("13800000003", R.id.my_wallet);
        assertEquals(MyWalletActivity.class, wallet.getClass());
        assertNotNull(Pay.dialog("您有一笔50.00元的提现正在处理中"));
        // Per the class comment, 8.00 is the wallet balance and the card balance added together.
        assertEquals("8.00", Pay.text(wallet, R.id.my_wallet_balance));
        // The frozen sum equals the 50.00 withdrawal named in the dialog above.
        assertEquals("50.00", Pay.text(wallet, R.id.amount_frozen));
        Pay.tap(wallet, R.id.recharge);
        Activity recharge = Backend.next(wallet);
        assertEquals(RechargeActivity.class, recharge.getClass());
        Pay.type(recharge, R.id.recharge_edit, "50");
        Pay.tap(recharge, R.id.recharge_btn);
        Activity cashier = Backend.next(recharge);
        // The payment is expected to end in 支付失败, which is why the order checked below stays
        // unpaid.
        assertEquals("支付失败", Pay.payBy(cashier, 3, "支付宝支付"));
        JsonObject order = Pay.last("payOrders");
        // The typed 50 yuan is stored in fen: 50 × 100 = 5000.
        assertEquals(5000, Store.i(order, "amount"));
        assertEquals(1, Store.i(order, "business"));
        assertEquals(0, Store.i(order, "status"));
    }

    /** The recharge button is hidden when login's flag says so; the free-limit list comes from the withdrawal screen. */
    @Test
    public void rechargeHiddenByFlagAndLimitsListed() throws Exception {
        Activity wallet = Pay.me("13800000002", R.id.my_wallet);
        // Account 13800000002 has the login flag that hides recharge, so the view is GONE rather
        // than merely disabled.
        assertEquals(android.view.View.GONE, wallet.findViewById(R.id.recharge).getVisibility());
        Pay.tap(wallet, R.id.cash);
        Activity cash = Backend.next(wallet);
        // The label is matched exactly as it is shown, trailing parenthesis included.
        Pay.tap(Pay.shown(cash, "免费提现额度50.0元)"));
        Activity limits = Backend.next(cash);
        assertEquals(MyLimitActivity.class, limits.getClass());
        Pay.list(limits.findViewById(R.id.recy_limit), 2);
        assertNotNull(Pay.shown(limits, "30.0"));
        assertEquals("50.00", Pay.text(limits, R.id.gratis_amount));
    }
}
