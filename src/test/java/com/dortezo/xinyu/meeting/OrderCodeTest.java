/*
 * Drives the order-code write-off flow through the app, against the Backend test server under
 * Robolectric. A helper logs in and taps the home tile while the scan property holds a code. It
 * then gives the scanner's result back to home and checks that an order screen follows. One test
 * writes off a code, checks the stored row, reuses the same button to reopen the scanner and types
 * a second code into its dialog. The other test checks that a code the server refuses hides the
 * order layout.
 */
package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.order.OrderQroderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;

/** Job 61: an order code scanned from the manager's tile (scan result 999 to the home screen) is shown and written off once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderCodeTest {

    /**
     * Steps.scanning sets the code only while its callable runs, so the tile must be tapped inside
     * it. Backend.result passes the scanner's result to home before Backend.next looks for the
     * screen that opened.
     */
    static Activity scanned(String phone, String code) throws Exception {
        Activity home = Backend.logIn(phone);
        Activity qr = scanning(code, () -> Backend.tile(home, "扫码核销"));
        Backend.result(home, qr);
        Activity order = Backend.next(home);
        assertEquals(OrderQroderActivity.class, order.getClass());
        return order;
    }

    @Test
    public void scannedCodeIsWrittenOffAndNextCodeTypedIn() throws Exception {
        Activity order = scanned("13800000001", "XY20260001");
        awaitText(order, "钱先生");
        assertEquals("未核销", text(order, R.id.order_status));
        // The clear_qrode button first writes the code off; once its label changes, the same
        // button reopens the scanner.
        assertEquals("核销成功", toast(() -> tap(order.findViewById(R.id.clear_qrode))));
        awaitText(order, "已核销");
        // A verbStatus of 1 on stored row 9001 is the state behind the screen's written-off label.
        assertEquals(1, store().find("orderCodes", "id", "9001").get("verbStatus").getAsInt());
        assertEquals("继续扫码", text(order, R.id.clear_qrode));

        tap(order.findViewById(R.id.clear_qrode));
        Activity qr = Backend.next(order);
        assertEquals("输入核销码", text(qr, R.id.title_right_text));
        tap(qr.findViewById(R.id.title_right_text));
        // The input dialog has no known id, so it is taken as the newest one shown, and find()
        // locates its text field.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView())).setText("XY20260002");
        tap(input.getWindow().getDecorView(), "确定");
        // The scanner was opened from the order screen, so its result goes back there, and that
        // screen then shows the second code's order.
        Backend.result(order, qr);
        awaitText(order, "孙女士");
        assertEquals("已核销", text(order, R.id.order_status));
    }

    @Test
    public void codesOfOtherVenuesAreInvalid() throws Exception {
        Activity order = scanned("13800000001", "NB20260001");
        awaitText(order, "核销码无效");
        assertEquals(View.GONE, order.findViewById(R.id.layout_order).getVisibility());
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null if the tree has
     * none.
     */
    private static View find(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                View e = find(((android.view.ViewGroup) v).getChildAt(k));
                if (e != null) return e;
            }
        }
        return null;
    }
}
