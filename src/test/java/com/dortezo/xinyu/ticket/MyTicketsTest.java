package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketHistoryActivity;
import com.dortezo.xinyu.util.FunctionUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: the ticket history, a ticket's detail, the expiry refund application and using a ticket in a room. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    static JsonObject ticket(int id) {
        return Backend.start().store().find("tickets", "id", String.valueOf(id));
    }

    /** The history tab's list, loaded with the given number of rows. */
    static RecyclerView tab(Activity history, int position, int rows) throws Exception {
        ViewPager pager = history.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        Backend.await(() -> true);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return BuyTicketTest.loaded(f.getView(), rows);
    }

    /** After a purchase the result screen's "show tickets" opens the history on "unused": the one valid ticket, whose detail shows its code and price. */
    @Test
    public void historyShowsUnusedTicketAndItsDetail() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toBuyResult(home);
        Activity result = Backend.next(home);
        result.findViewById(R.id.showTicket).performClick();
        Activity history = Backend.next(result);
        assertTrue(history instanceof TicketHistoryActivity);
        assertEquals(1, ((ViewPager) history.findViewById(R.id.viewPager)).getCurrentItem());

        tab(history, 1, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Backend.next(history);
        TextView code = detail.findViewById(R.id.qrcode_num);
        Backend.await(() -> code.getText().length() > 0);
        assertEquals("TK000001", code.getText().toString());
        assertEquals("15.0元", ((TextView) detail.findViewById(R.id.price)).getText().toString());
    }

    /** An expired ticket (ended 90 h ago: 4 days at 1 yuan) offers the refund; applying stores it and the button turns "申请中". */
    @Test
    public void expiredTicketRefundIsApplied() throws Exception {
        Activity home = Backend.logIn("13800000002");
        FunctionUtil.ToDo(home, "ticket_history", "", "", 0);
        Activity history = Backend.next(home);
        tab(history, 4, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Backend.next(history);
        detail.findViewById(R.id.title_right_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.expire_ticket).performClick();
        Activity expire = Backend.next(detail);
        assertTrue(expire instanceof ExpireTicketActivity);
        TextView back = expire.findViewById(R.id.expire_back_price);
        Backend.await(() -> back.getText().length() > 0);
        assertEquals("4天", ((TextView) expire.findViewById(R.id.expire_day)).getText().toString());
        assertEquals("6.5元", back.getText().toString());

        TextView apply = expire.findViewById(R.id.apply_back_money);
        apply.performClick();
        Backend.await(() -> apply.getText().toString().equals("申请中"));
        assertEquals(4, Store.i(ticket(3), "status"));
        assertEquals(1, Store.i(ticket(3), "applyStatus"));
    }

    /** An unused ticket of a user who owes the association fee is answered with 35000: the fee dialog leads to the cashier (type 14). */
    @Test
    public void unpaidAssociationFeeGatesTheTicket() throws Exception {
        Activity home = Backend.logIn("13800000001");
        FunctionUtil.ToDo(home, "ticket_history", "", "", 0);
        Activity history = Backend.next(home);
        tab(history, 1, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Backend.next(history);
        assertTrue(detail instanceof TicketDetailActivity);
        Dialog[] fee = new Dialog[1];
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView title = d.findViewById(R.id.tv_title);
                if (d.isShowing() && title != null && title.getText().toString().equals("协会服务管理费")) fee[0] = d;
            }
            return fee[0] != null;
        });
        fee[0].findViewById(R.id.btn_ok).performClick();
        Intent cashier = shadowOf(detail).getNextStartedActivity();
        assertEquals(CashierManagerActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(14, cashier.getIntExtra("payType", 0));
    }

    /** The room manager picks the guest's unused ticket for room A01 and uses it: the ticket is stored as used in that room. */
    @Test
    public void managerUsesGuestsTicketInRoom() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Skip.toUserTicket(home, "101", "3");
        Activity choose = Backend.next(home);
        BuyTicketTest.loaded(choose.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity qr = Backend.next(choose);
        TextView status = qr.findViewById(R.id.status);
        Backend.await(() -> status.getText().length() > 0);
        assertEquals("未使用", status.getText().toString());
        assertEquals("15.0", ((TextView) qr.findViewById(R.id.price)).getText().toString());

        qr.findViewById(R.id.next).performClick();
        Backend.await(qr::isFinishing);
        assertEquals(1, Store.i(ticket(5), "status"));
        assertEquals("A01", Store.s(ticket(5), "roomName"));
    }
}
