package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.BookingPayDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.FunishDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: a fine is paid at the cashier; the order is created and stays unpaid, as Alipay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashierTest {

    static Activity cashierForFine(String phone, String fine) throws Exception {
        Activity list = Pay.tile(phone, "处罚记录");
        Pay.row(Pay.page(list, R.id.pager, 0).findViewById(R.id.recyPunish), 1, fine);
        Activity detail = Backend.next(list);
        assertEquals(FunishDetailActivity.class, detail.getClass());
        Pay.tap(detail, R.id.pay_money);
        return Backend.next(detail);
    }

    @Test
    public void fineIsOrderedAndStaysUnpaid() throws Exception {
        Activity cashier = cashierForFine("13800000002", "迟到罚款");
        assertEquals(CashierManagerActivity.class, cashier.getClass());
        assertEquals("20.00", Pay.text(cashier, R.id.total_amt));
        assertEquals("支付失败", Pay.payBy(cashier, 4, "支付宝支付"));
        JsonObject order = Pay.last("payOrders");
        assertEquals(2000, Store.i(order, "amount"));
        assertEquals("1", Store.s(order, "ref"));
        assertEquals(0, Store.i(order, "status"));
        assertEquals(0, Store.i(Pay.row("userFines", "id", 1), "status"));
    }

    /** Balance channels are refused (short balance first). */
    @Test
    public void balanceIsRefused() throws Exception {
        Activity cashier = cashierForFine("13800000003", "违纪罚款");
        assertEquals("余额不足", Pay.payBy(cashier, 4, "余额支付"));
        Activity mine = cashierForFine("13800000002", "迟到罚款");
        assertEquals("余额支付暂不可用，请选择其他支付方式", Pay.payBy(mine, 4, "余额支付"));
    }

    /** The workbench asks for an unpaid booking fine; its detail pays it at the cashier as a booking fine (stays unpaid). */
    @Test
    public void bookingFinePromptLeadsToTheCashier() throws Exception {
        Activity home = Backend.logIn("13800000175");
        Pay.tap(home, R.id.work_table);
        Pay.confirm("当前您有订单待处罚哦~");
        Activity detail = Backend.next(home);
        assertEquals(BookingPayDetailActivity.class, detail.getClass());
        Pay.shown(detail, "订房未达标罚款");
        assertEquals("未缴纳", Pay.text(detail, R.id.pay_status));
        assertTrue(detail.findViewById(R.id.booking_pay).isShown());
        Pay.tap(detail, R.id.booking_pay);
        Activity cashier = Backend.next(detail);
        assertEquals("30.0", Pay.text(cashier, R.id.total_amt));
        assertEquals("支付失败", Pay.payBy(cashier, 4, "支付宝支付"));
        JsonObject order = Pay.last("payOrders");
        assertEquals(18, Store.i(order, "business"));
        assertEquals("1", Store.s(order, "ref"));
        assertEquals("0", Store.s(Pay.row("bookingPays", "id", 1), "isPaid"));
    }

    /** Back from WeChat the order is polled; while unpaid no new payment starts; once the stand-in is set paid (here only) the cashier returns OK. */
    @Test
    public void unpaidOrderIsPolledUntilPaid() throws Exception {
        Activity cashier = cashierForFine("13800000002", "迟到罚款");
        assertEquals("您还没安装微信客户端", Pay.payBy(cashier, 4, "微信支付"));
        Backend.back(cashier);
        JsonObject order = Pay.last("payOrders");
        assertEquals("支付结果查询中，请稍后再试", Pay.toastAfter(() -> {
            Thread.sleep(1000); // the status check answers (on Rx's io thread)
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Pay.tap(cashier, R.id.confirm_pay);
        }));
        order.addProperty("status", 1);
        assertEquals("支付成功", Pay.toastAfter(() -> Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return cashier.isFinishing();
        })));
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
    }

    /** Paying by the bound card sends an SMS code; the right code leaves the order pending at the bank. */
    @Test
    public void cardPaymentStaysPending() throws Exception {
        Activity cashier = cashierForFine("13800000002", "迟到罚款");
        Pay.row(cashier.findViewById(R.id.recy_paytype), 4, "银行卡支付");
        Pay.row(cashier.findViewById(R.id.recy_bank), 1, "招商银行(6225880112345678)");
        Pay.list(cashier.findViewById(R.id.recy_paytype), 4);
        Pay.tap(cashier, R.id.confirm_pay);
        Dialog code = Pay.dialog("确认支付");
        ((EditText) code.findViewById(R.id.input_code)).setText(Backend.start().store().lastCode("13800000002"));
        assertEquals("银行处理中，请稍后查询支付结果", Pay.toastAfter(() -> Pay.tap(code.findViewById(R.id.submit))));
        assertEquals(0, Store.i(Pay.last("payOrders"), "status"));
    }
}
