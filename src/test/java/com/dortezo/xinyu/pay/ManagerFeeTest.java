/*
 * Checks the month's management fee screen for the manager: the per-department sum, collecting one
 * person's amount by code (a managePays row that stays unpaid), settling that person, and
 * splitting last month's collected money, which the current month refuses. Values are read both
 * from the screens and from the store's managePays and managerFees rows.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerExpenseOperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 49: the month's management fee per department, collecting by QR code (stays unpaid) and settling a person. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerFeeTest {

    @Test
    public void collectByCodeAndSettle() throws Exception {
        Activity sum = Pay.tile("13800000001", "管理费");
        Pay.shown(sum, "600.0");
        // The total shows 600.0, while the final amount field reads 400.0.
        assertEquals("400.0", Pay.text(sum, R.id.final_amount));
        Pay.list(sum.findViewById(R.id.recy_manager), 2);
        Pay.tap(sum, R.id.look_more);
        Activity people = Backend.next(sum);
        assertEquals(ManagerExpenseOperaActivity.class, people.getClass());
        Pay.list(people.findViewById(R.id.recy_manager), 1);
        // Opens the pay-amount dialog from the row that shows this person.
        Pay.tap(Pay.inRow(people, R.id.recy_manager, "营销部-小梅", R.id.pay_amount));
        Dialog amount = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) amount.findViewById(R.id.edit_amount)).setText("100");
        Pay.tap(amount.findViewById(R.id.btn_confirm));
        Activity code = Backend.next(people);
        assertEquals(ManagerCodeActivity.class, code.getClass());
        // The pay row is written after the code screen opens, so the test waits for it before
        // reading.
        Backend.await(() -> Pay.last("managePays") != null);
        // 100 typed in yuan is stored as 10000 cents, and its status stays 0.
        assertEquals(10000, Store.i(Pay.last("managePays"), "price"));
        assertEquals(0, Store.i(Pay.last("managePays"), "status"));

        Pay.tap(Pay.inRow(people, R.id.recy_manager, "营销部-小梅", R.id.settle_amount));
        Pay.confirm("结清提示");
        // Settling is confirmed in the dialog; the person's managerFees row must then reach status
        // 1.
        Backend.await(() -> Store.i(Pay.row("managerFees", "id", 1), "status") == 1);
    }

    /** An amount of only "." is asked for again (请输入金额) and the dialog stays open. */
    @Test
    public void amountOfOnlyAPointIsAskedFor() throws Exception {
        // The settle case leaves this row at status 1, so resetting it gives this case the same
        // starting row whatever order the cases run in.
        Pay.row("managerFees", "id", 1).addProperty("status", 0); // unsettled, whichever case ran first
        Activity sum = Pay.tile("13800000001", "管理费");
        Pay.list(sum.findViewById(R.id.recy_manager), 2);
        Pay.tap(sum, R.id.look_more);
        Activity people = Backend.next(sum);
        Pay.tap(Pay.inRow(people, R.id.recy_manager, "营销部-小梅", R.id.pay_amount));
        Dialog amount = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) amount.findViewById(R.id.edit_amount)).setText(".");
        assertEquals("请输入金额", Pay.toastAfter(() -> Pay.tap(amount.findViewById(R.id.btn_confirm))));
        // A refused amount must not close the dialog.
        assertTrue(amount.isShowing());
    }

    /** Last month's collected money is split to the department's leader; this month's cannot be split yet. */
    @Test
    public void onlyPastMonthsAreSplit() throws Exception {
        Activity sum = Pay.tile("13800000001", "管理费");
        Pay.list(sum.findViewById(R.id.recy_manager), 2);
        // Splitting is refused in the current month.
        assertEquals("只有到下个月账单日后，才可进行分账上个月的管理费", Pay.toastAfter(() -> split(sum, "10")));
        // select_left moves to the previous month, where 500.0 is still unsplit.
        Pay.tap(sum, R.id.select_left);
        Pay.shown(sum, "未分账总金额：500.0");
        TextView button = (TextView) Pay.inRow(sum, R.id.recy_manager, "营销部", R.id.sas_event);
        assertEquals("分账", button.getText().toString());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // Splitting 80 must lower the unsplit total from 500.0 to 420.0.
        assertEquals("分账成功", Pay.toastAfter(() -> split(sum, "80")));
        Pay.shown(sum, "未分账总金额：420.0");
    }

    /**
     * Taps the department row's split button, finds the dialog by its "确定" text, fills the
     * dialog's first text field and presses the first view showing "确定" in a depth-first search.
     */
    static void split(Activity sum, String amount) throws Exception {
        Pay.tap(Pay.inRow(sum, R.id.recy_manager, "营销部", R.id.sas_event));
        Dialog d = Pay.dialog("确定");
        Pay.field(d.getWindow().getDecorView()).setText(amount);
        Pay.tap(Pay.byText(d.getWindow().getDecorView(), "确定"));
    }
}
