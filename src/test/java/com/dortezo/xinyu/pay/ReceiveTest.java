package com.dortezo.xinyu.pay;

import android.app.Activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.ReceiptChartActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyPayQrcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 50: my collection code shows the uploaded channel; the receipts chart sums today's company receipts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @Test
    public void payCodeAndReceipts() throws Exception {
        Activity code = Pay.tile("13800000002", "receive_money");
        assertEquals(MyPayQrcodeActivity.class, code.getClass());
        Pay.shown(code, "支付宝扫一扫，向我付钱");

        Activity chart = Pay.tile("13800000001", "chart_amount");
        assertEquals(ReceiptChartActivity.class, chart.getClass());
        Pay.shown(chart, "15.0");
        assertEquals("2", Pay.text(chart, R.id.total_buy));
        assertEquals("1", Pay.text(chart, R.id.ticket_back));
        assertEquals("20", Pay.text(chart, R.id.late_punish));
    }
}
