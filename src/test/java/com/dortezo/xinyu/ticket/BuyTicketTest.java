package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyTableTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketHistoryActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.UsableTableTicketActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.dortezo.xinyu.ticket.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: buy an entry ticket from the home page's tile; the sale window, the deposit, the stop flag and the study pop-up gate it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BuyTicketTest {

    /**
     * The on-sale type's quote is the 15 yuan ticket + the user's unpaid fines + 2 yuan service; the cashier orders that
     * total, and once the order is paid (set here only) the result screen leads to the unused tickets.
     */
    @Test
    public void ticketIsPaidAtTheCashierAndTheResultShowsTheTickets() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Backend.tapTile(home, "入场券");
        Activity types = Backend.next(home);
        assertTrue(types instanceof UsableTableTicketActivity);
        tap(types, "晚场入场券");
        Activity buy = Backend.next(types);
        assertTrue(buy instanceof BuyTableTicketActivity);
        int fines = 0;
        for (JsonObject f : Backend.start().store().where("userFines", "userId", "2")) {
            if (Store.i(f, "status") == 0 && Store.i(f, "feeType") == 2 && Store.s(f, "companyId").equals("1")) fines += Store.i(f, "price");
        }
        int amount = 1500 + fines + 200;
        shown(buy, "¥" + amount / 100.0);
        assertEquals("15.0元/张", text(buy, R.id.price));

        tap(buy.findViewById(R.id.next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Activity cashier = Backend.next(buy);
        assertTrue(cashier instanceof CashierManagerActivity);
        assertEquals(String.format("%.2f", amount / 100.0), text(cashier, R.id.total_amt));
        tap(cashier, "微信支付");
        ShadowToast.reset();
        tap(cashier.findViewById(R.id.confirm_pay));
        Backend.await(() -> "您还没安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> orders = Backend.start().store().table("payOrders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(2, Store.i(order, "business"));
        assertEquals(amount, Store.i(order, "amount"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cashier);
        order.addProperty("status", 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cashier.isFinishing();
        });
        Backend.result(buy, cashier);
        Activity result = Backend.next(buy);
        assertTrue(result instanceof BuyResultActivity);
        tap(result, "查看入场券");
        Activity history = Backend.next(result);
        assertTrue(history instanceof TicketHistoryActivity);
        assertEquals(1, ((ViewPager) history.findViewById(R.id.viewPager)).getCurrentItem());
        shown(history, "晚场入场券");
    }

    /** A service fee that is not whole yuan (150 cents) shows exactly on the quote: "1.5元", as the price and total lines do. */
    @Test
    public void serviceFeeShowsItsCentsInYuan() throws Exception {
        JsonObject config = Backend.start().store().config;
        config.addProperty("ticketServiceAmt", 150);
        try {
            Activity home = Backend.logIn("13800000003");
            Backend.tapTile(home, "入场券");
            Activity types = Backend.next(home);
            tap(types, "晚场入场券");
            Activity buy = Backend.next(types);
            shown(buy, "15.0元/张");
            assertEquals("1.5元", text(buy, R.id.servicePrice));
        } finally {
            config.addProperty("ticketServiceAmt", 200);
        }
    }

    /** A type whose sale window has not opened stays on the list with a message. */
    @Test
    public void ticketOutsideItsSaleWindowCannotBeBought() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Backend.tapTile(home, "入场券");
        Activity types = Backend.next(home);
        ShadowToast.reset();
        tap(types, "午场入场券");
        assertNull(shadowOf(types).getNextStartedActivity());
        assertEquals("不在可购买时间范围内", ShadowToast.getTextOfLatestToast());
    }

    /** An unsettled security deposit (seeded for 13800000111) answers the quote with its code: the deposit dialog, no quote. */
    @Test
    public void unsettledSecurityDepositBlocksTheQuote() throws Exception {
        Activity home = Backend.logIn("13800000111");
        Backend.tapTile(home, "入场券");
        Activity types = Backend.next(home);
        tap(types, "夜场入场券");
        Activity buy = Backend.next(types);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SafeMoneyDialog);
        assertEquals("购买入场券前请先阅读并同意安全报备协议", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        assertEquals("", text(buy, R.id.allPrice));
    }

    /** A stopped account (the menu answer's isStop) gets the stop reason instead of the list; a pending study pop-up sends the study broadcast instead. */
    @Test
    public void stopFlagAndStudyPopupKeepTheListShut() throws Exception {
        JsonObject stop = new JsonObject();
        stop.addProperty("userId", 3);
        stop.addProperty("isStop", 1);
        stop.addProperty("stopReason", "账号已停用");
        Backend.start().store().insert("homeFlags", stop);
        Activity home = Backend.logIn("13800000003");
        Backend.tapTile(home, "入场券");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("账号已停用", text(dialog("账号已停用").getWindow().getDecorView(), R.id.tv_message));
        Backend.start().store().table("homeFlags").remove(stop);

        Activity studying = Backend.logIn("13800000110");
        Backend.tapTile(studying, "入场券");
        assertNull(shadowOf(studying).getNextStartedActivity());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BrocastConstant.BROCAST_STUDY, sent.get(sent.size() - 1).getAction());
    }
}
