/*
 * Walks the my-fines screen for user …0002: an unpaid fine's detail leads, through a confirm
 * dialog that names it, to the cashier, where Alipay fails and both the order and the fine stay
 * unpaid; the paid and refund tabs are checked, and so is the punish list's fee-type filter. Rows
 * are picked by their shown text through Pay.row, which waits for an exact row count first.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.FineDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.MyRefoundActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.ReFoundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 47: my unpaid fines, each under its own name, are paid through the cashier (and stay unpaid); paid and refunded fines show their detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FineTest {

    @Test
    public void unpaidFineGoesToTheCashier() throws Exception {
        Activity fines = Pay.tile("13800000002", "我的罚款");
        assertEquals(MyRefoundActivity.class, fines.getClass());
        // The unpaid tab must hold exactly two fines, the late fine and the management fee.
        View unpaid = Pay.list(Pay.page(fines, R.id.viewPager, 0).findViewById(R.id.re_redound), 2);
        assertNotNull(Pay.byText(unpaid, "迟到罚款"));
        Pay.row(unpaid, 2, "管理费");
        Activity detail = Backend.next(fines);
        assertEquals(ReFoundDetailActivity.class, detail.getClass());
        Pay.tap(detail, R.id.rl_pay);
        // The confirm dialog is found by its amount text, and must also name the fine being paid.
        Dialog confirm = Pay.dialog("¥50.0元");
        assertNotNull(Pay.byText(confirm.getWindow().getDecorView(), "管理费"));
        Pay.tap(confirm.findViewById(R.id.btn_ok));
        Activity cashier = Backend.next(detail);
        assertEquals("50.00", Pay.text(cashier, R.id.total_amt));
        assertEquals("支付失败", Pay.payBy(cashier, 4, "支付宝支付"));
        // The same fine reads 50.0 on the detail, 50.00 at the cashier and 5000 cents in the
        // order.
        assertEquals(5000, Store.i(Pay.last("payOrders"), "amount"));
        // With payment failed, fine 2 keeps status 0.
        assertEquals(0, Store.i(Pay.row("userFines", "id", 2), "status"));
    }

    /** The paid and refund tabs list their fines, the refund in yuan; the refund detail names the refunded amount. */
    @Test
    public void paidAndRefundedTabs() throws Exception {
        Activity fines = Pay.tile("13800000002", "我的罚款");
        Pay.list(Pay.page(fines, R.id.viewPager, 1).findViewById(R.id.recy_paid), 1);
        View refunds = Pay.list(Pay.page(fines, R.id.viewPager, 2).findViewById(R.id.recy_back_pay), 1);
        // The refund tab shows its amount in yuan with one decimal.
        assertNotNull(Pay.byText(refunds, "¥30.0"));
        Pay.row(refunds, 1, "鑫娱KTV（西湖店）");
        Activity detail = Backend.next(fines);
        assertEquals(FineDetailActivity.class, detail.getClass());
        assertEquals("退款金额", Pay.text(detail, R.id.money_name));
    }

    /** The fines list filters by fee type: "收费" keeps only the management fee. */
    @Test
    public void punishListFiltersByFeeType() throws Exception {
        Activity list = Pay.tile("13800000002", "处罚记录");
        Pay.list(Pay.page(list, R.id.pager, 0).findViewById(R.id.recyPunish), 1);
        // The type list must hold three entries; picking "收费" reloads the fines.
        Pay.row(list.findViewById(R.id.recy_punish_type), 3, "收费");
        // After filtering, the list must hold exactly one row, the management fee.
        Pay.row(Pay.page(list, R.id.pager, 0).findViewById(R.id.recyPunish), 1, "管理费");
    }
}
