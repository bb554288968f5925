package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyTableTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.UsableTableTicketActivity;
import com.dortezo.xinyu.util.FunctionUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: buy an entry ticket from the workbench tile; the sale window, the stop flag and the study pop-up gate it. */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest {

    static Activity tile(String phone, String menuCode) throws Exception {
        Activity home = Backend.logIn(phone);
        FunctionUtil.ToDo(home, menuCode, "", "", 0);
        return home;
    }

    /** The screen's list once it holds the given number of rows, laid out. */
    static RecyclerView loaded(View root, int rows) throws Exception {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The on-sale type's quote: the 15 yuan ticket + the user's unpaid fines + 2 yuan service; confirming hands that total to the cashier. */
    @Test
    public void buyingOpensTheCashierWithTheComputedTotal() throws Exception {
        Activity home = tile("13800000002", "table_ticket");
        Activity types = Backend.next(home);
        assertTrue(types instanceof UsableTableTicketActivity);
        loaded(types.getWindow().getDecorView(), 2).findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity buy = Backend.next(types);
        assertTrue(buy instanceof BuyTableTicketActivity);
        TextView total = buy.findViewById(R.id.allPrice);
        Backend.await(() -> total.getText().length() > 0);
        int fines = 0;
        for (JsonObject f : Backend.start().store().where("userFines", "userId", "2")) {
            if (Store.i(f, "status") == 0 && Store.i(f, "feeType") == 2 && Store.s(f, "companyId").equals("1")) fines += Store.i(f, "price");
        }
        int amount = 1500 + fines + 200;
        assertEquals("¥" + amount / 100.0, total.getText().toString());
        assertEquals("15.0元/张", ((TextView) buy.findViewById(R.id.price)).getText().toString());

        buy.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent cashier = shadowOf(buy).getNextStartedActivity();
        assertEquals(CashierManagerActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(String.format("%.2f", amount / 100.0), cashier.getStringExtra("totalAmt"));
        assertEquals(2, cashier.getIntExtra("payType", 0));
        assertEquals(1, cashier.getIntExtra("ticketId", 0));
    }

    /** A type whose sale window has not opened stays on the list with a message, and the server refuses its quote. */
    @Test
    public void ticketOutsideItsSaleWindowCannotBeBought() throws Exception {
        Activity home = tile("13800000003", "table_ticket");
        Activity types = Backend.next(home);
        loaded(types.getWindow().getDecorView(), 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(types).getNextStartedActivity());
        assertEquals("不在可购买时间范围内", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Skip.toBuyTableTicket(types, 2, "午场入场券");
        Backend.next(types);
        Backend.await(() -> "不在可购买时间范围内".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An unsettled security deposit (seeded for 13800000111) answers the quote with its code: the deposit dialog, no quote. */
    @Test
    public void unsettledSecurityDepositBlocksTheQuote() throws Exception {
        Activity home = tile("13800000111", "table_ticket");
        Activity types = Backend.next(home);
        loaded(types.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity buy = Backend.next(types);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SafeMoneyDialog);
        assertEquals("购买入场券前请先阅读并同意安全报备协议", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        assertEquals("", ((TextView) buy.findViewById(R.id.allPrice)).getText().toString());
    }

    /** isStop 1 shows the stop reason instead of the list; a pending study pop-up sends the study broadcast instead. */
    @Test
    public void stopFlagAndStudyPopupKeepTheListShut() throws Exception {
        Activity home = Backend.logIn("13800000002");
        SpUtils.getInstance().putInt("isStop", 1);
        SpUtils.getInstance().putString("stopReason", "账号已停用");
        FunctionUtil.ToDo(home, "table_ticket", "", "", 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("账号已停用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        SpUtils.getInstance().putInt("isStop", 0);
        SharePreUtils.put(home, "popup", true);
        FunctionUtil.ToDo(home, "table_ticket", "", "", 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        Intent study = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(BrocastConstant.BROCAST_STUDY, study.getAction());
    }
}
