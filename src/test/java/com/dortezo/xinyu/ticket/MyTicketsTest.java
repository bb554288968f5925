package com.dortezo.xinyu.ticket;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSettingActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.ChooseTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.ticket.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: the ticket history (its lists fill the page at phone size), a ticket's detail, the expiry refund and using a ticket in a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyTicketsTest {

    @After
    public void noScan() {
        System.clearProperty("xinyu.scan");
    }

    /** The history tile, then the tab of the given title. */
    static Activity history(String phone, String tab) throws Exception {
        Activity history = Backend.tile(Backend.logIn(phone), "历史入场券");
        assertTrue(history instanceof TicketHistoryActivity);
        tap(history, tab);
        return history;
    }

    /** "Unused" lists the one valid ticket; its detail shows its code and price. */
    @Test
    public void historyShowsUnusedTicketAndItsDetail() throws Exception {
        Activity history = history("13800000002", "未使用");
        tap(history, "晚场入场券");
        Activity detail = Backend.next(history);
        shown(detail, "TK000001");
        assertEquals("15.0元", text(detail, R.id.price));
    }

    /** An expired ticket (ended 90 h ago: 4 days at 1 yuan) offers the refund; applying stores it and the button turns "申请中". */
    @Test
    public void expiredTicketRefundIsApplied() throws Exception {
        Activity history = history("13800000002", "已过期");
        tap(history, "午场入场券");
        Activity detail = Backend.next(history);
        shown(detail, "TO202400003");
        tap(detail.findViewById(R.id.title_right_img));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "过期退券");
        Activity expire = Backend.next(detail);
        assertTrue(expire instanceof ExpireTicketActivity);
        shown(expire, "6.5元");
        assertEquals("4天", text(expire, R.id.expire_day));

        tap(expire.findViewById(R.id.apply_back_money));
        shown(expire, "申请中");
        assertEquals(4, status(3));
        assertEquals(1, Store.i(ticket(3), "applyStatus"));
    }

    /** An unused ticket of a user who owes the association fee is answered with 35000: the fee dialog leads to the cashier (type 14). */
    @Test
    public void unpaidAssociationFeeGatesTheTicket() throws Exception {
        Activity history = history("13800000001", "未使用");
        tap(history, "晚场入场券");
        Activity detail = Backend.next(history);
        assertTrue(detail instanceof TicketDetailActivity);
        Dialog fee = dialog("协会服务管理费");
        tap(fee.findViewById(R.id.btn_ok));
        Intent cashier = shadowOf(detail).getNextStartedActivity();
        assertEquals(CashierManagerActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(14, cashier.getIntExtra("payType", 0));
    }

    /** In his room B01 the manager scans the guest's code, picks the guest's unused ticket and uses it: it is stored as used in B01. */
    @Test
    public void managerUsesGuestsTicketInRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("xinyu.scan", "XY-ROOM-MINE");
        Activity scan = Backend.tile(Backend.logIn("13800000001"), "扫一扫");
        Activity rooms = Backend.next(scan);
        tap(rooms, "B01");
        Activity room = Backend.next(rooms);
        assertTrue(room instanceof BoxSettingActivity);
        System.setProperty("xinyu.scan", "3&XINYUWATCH-0001");
        tap(room, "扫描入场券");
        Activity qr = Backend.next(room);
        Backend.result(room, qr);
        Activity choose = Backend.next(room);
        assertTrue(choose instanceof ChooseTicketActivity);
        tap(choose, "¥15.0元");
        Activity use = Backend.next(choose);
        shown(use, "未使用");
        assertEquals("15.0", text(use, R.id.price));

        tap(use.findViewById(R.id.next));
        Backend.await(use::isFinishing);
        assertEquals(1, status(5));
        assertEquals("B01", Store.s(ticket(5), "roomName"));
    }
}
