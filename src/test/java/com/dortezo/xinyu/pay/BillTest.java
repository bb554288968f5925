/*
 * Opens the wallet's bill list and checks this month's two rows and totals. It then picks the
 * previous month on the date screen and passes that screen's result back by hand through
 * receiveResult. The list then shows the other month's totals. Finally a row tap opens the detail
 * screen of one bill.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.BillDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.SelectDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: the bills of this month, of a month picked on the date screen, and one bill's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillTest {

    @Test
    public void billsByMonthAndDetail() throws Exception {
        Activity wallet = Pay.me("13800000002", R.id.my_wallet);
        Pay.tap(wallet, R.id.myBill);
        Activity bills = Backend.next(wallet);
        Pay.list(bills.findViewById(R.id.bill_recycler), 2);
        assertEquals("收入: ¥0.00", Pay.text(bills, R.id.bill_sender));
        assertEquals("支出: ￥26.55", Pay.text(bills, R.id.bill_receiver));

        Pay.tap(bills, R.id.bill_date);
        // Peeking leaves the intent queued, so Backend.next can still open the date screen; the
        // intent is kept to match the result to this request.
        Intent pick = shadowOf(bills).peekNextStartedActivity();
        Activity date = Backend.next(bills);
        assertEquals(SelectDateActivity.class, date.getClass());
        // One month before now, on day 1. Calendar.MONTH is zero-based, as DatePicker's month is,
        // so it is passed straight through.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        Pay.tap(date, R.id.title_right_text);
        // The date screen's result code and intent go back to the bill list as the answer to the
        // peeked request; the list then reloads for the picked month.
        shadowOf(bills).receiveResult(pick, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        Pay.shown(bills, "收入: ¥200.00");
        assertEquals("支出: ￥50.00", Pay.text(bills, R.id.bill_receiver));

        // Taps the row showing -50.00 in the two-row list; the detail that opens shows the amount
        // without its sign.
        Pay.row(bills.findViewById(R.id.bill_recycler), 2, "-50.00");
        Activity detail = Backend.next(bills);
        assertEquals(BillDetailActivity.class, detail.getClass());
        Pay.shown(detail, "C202400001");
        assertEquals("50.00", Pay.text(detail, R.id.amount));
    }
}
