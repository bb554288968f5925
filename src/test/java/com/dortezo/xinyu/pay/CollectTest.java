/*
 * Drives the company collection screens as the manager user (…0001): a charge is created for a
 * picked person and then revoked, the amount field's input rules and the date dialog's calendar
 * grid are exercised by simulated keys and touches, the summary is checked against its detail, and
 * a due periodic charge is sent to the cashier. Each case logs in through Pay.tile, then checks
 * both what the screens show and the rows in Backend's store (userFines, payOrders).
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.manager.CreatePaymentActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.CompanyWeekDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: a manager charges a person and revokes the charge; periodic collections are summed per collection and paid by the staff. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {

    @Test
    public void chargeAPersonThenRevokeIt() throws Exception {
        Activity list = Pay.tile("13800000001", "企业收款");
        Pay.tap(list.findViewById(R.id.title_right_img));
        Activity create = Backend.next(list);
        assertEquals(CreatePaymentActivity.class, create.getClass());
        Pay.tap(create, R.id.collection_select);
        // The picker screen is never run: the test takes the intent the create screen started and
        // hands back a result under request code 123, carrying the id "1" and the name as the
        // picker's extras.
        Intent pick = shadowOf(create).peekNextStartedActivity();
        shadowOf(create).receiveResult(pick, 123, new Intent().putExtra("addUserId", "1").putExtra("addName", "王总"));
        Pay.tap(create, R.id.collection_kind);
        // Confirms the kind dialog with its OK button, leaving its choice untouched; the stored
        // fineName below shows which kind that gives.
        Pay.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The amount is typed in yuan; it is stored in cents, so 66.5 becomes 6650.
        Pay.type(create, R.id.collection_amount, "66.5");
        Pay.type(create, R.id.collection_reason, "包厢预订未到");
        Pay.tap(create, R.id.confirm_pay);
        // The new row is read only after the create screen finishes, and Pay.last assumes it was
        // appended at the end of userFines.
        Backend.await(create::isFinishing);
        JsonObject fine = Pay.last("userFines");
        assertEquals(6650, Store.i(fine, "price"));
        assertEquals("订房罚款", Store.s(fine, "fineName"));

        Pay.tap(list, R.id.record_num);
        // inRow waits for the record list to fill, finds the text, climbs to the row under the
        // RecyclerView and returns that row's cancel button.
        Pay.tap(Pay.inRow(list, R.id.recy_collection, "收款原因：包厢预订未到", R.id.collection_cancel));
        Pay.confirm("您确定要将该笔罚款进行撤销操作吗？");
        // fine is the row object the store holds, so this await sees the status the revoke writes
        // once it reaches 5.
        Backend.await(() -> Store.i(fine, "status") == 5);
    }

    /** Typing over the selected amount replaces it, and a third decimal is refused wherever the cursor is. */
    @Test
    public void amountTypedOverSelectionAndKeptToTwoDecimals() throws Exception {
        Activity list = Pay.tile("13800000001", "企业收款");
        Pay.tap(list.findViewById(R.id.title_right_img));
        Activity create = Backend.next(list);
        EditText amount = create.findViewById(R.id.collection_amount);
        // Text committed through this connection goes in as keystrokes do: it replaces the
        // selection and passes the field's input filters.
        InputConnection keyboard = amount.onCreateInputConnection(new EditorInfo());
        for (String key : new String[]{"1", "2", ".", "5"}) keyboard.commitText(key, 1);
        assertEquals("12.5", amount.getText().toString());
        // Everything is selected, so committing "3" must replace "12.5" entirely rather than
        // append to it.
        amount.setSelection(0, amount.length());
        keyboard.commitText("3", 1);
        assertEquals("3", amount.getText().toString());
        amount.setSelection(0, amount.length());
        for (String key : new String[]{"1", ".", "2", "3"}) keyboard.commitText(key, 1);
        // The cursor sits between "." and "2"; typing 4 there would give 1.423, with three
        // decimals, so the text must stay 1.23.
        amount.setSelection(2);
        keyboard.commitText("4", 1);
        assertEquals("1.23", amount.getText().toString());
    }

    /** In the date dialog each day sits under its weekday (Monday first), and tapping it picks that day. */
    @Test
    public void dateDialogPicksTheTappedDay() throws Exception {
        Activity list = Pay.tile("13800000001", "企业收款");
        Pay.tap(list, R.id.select_date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.dortezo.xinyu.view.CalendarView grid = dialog.findViewById(R.id.calendar_view);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // A month that starts on a Monday is skipped by pressing next, and the calendar copy is
        // moved along with it so the expected date still matches.
        if (first.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Pay.tap(dialog.findViewById(R.id.swich_right));
            first.add(Calendar.MONTH, 1);
        }
        View window = dialog.getWindow().getDecorView();
        Backend.await(() -> grid.getWidth() > 0);
        // Draws the dialog once into a throwaway bitmap, so whatever the calendar sets up while
        // drawing exists before the touch arrives.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888))); // as a frame draws
        // Maps DAY_OF_WEEK (Sunday 1 … Saturday 7) to a Monday-first column: Monday gives 0,
        // Sunday 6. For a month starting on a Wednesday, (4+5)%7 = 2 and day 15 lands in cell 2+14
        // = 16, which is row 2, column 2.
        int day = 15, cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        int unitWidth = grid.getWidth() / 7, unitHeight = (int) (unitWidth * 0.7f);
        // The first unitWidth of height is a header band, and the tap aims at the centre of the
        // cell. For a 1080 wide grid, unitWidth is 154 and unitHeight 107, so cell 16 gives x =
        // 2.5·154 = 385 and y = 154 + 2.5·107 = 421.5.
        float x = (cell % 7 + 0.5f) * unitWidth, y = unitWidth + (cell / 7 + 0.5f) * unitHeight;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Pay.tap(dialog.findViewById(R.id.confirm_date));
        // Builds the expected year-month from the calendar copy, with the day padded to two
        // digits.
        String picked = String.format("%1$tY-%1$tm-%2$02d", first, day);
        assertEquals(picked, Pay.text(list, R.id.select_date));
    }

    /** The summary counts each collection's charges; its detail lists them. */
    @Test
    public void summaryAndDetail() throws Exception {
        Activity summary = Pay.tile("13800000001", "收款汇总");
        android.view.View tab = Pay.page(summary, R.id.pager_coll, 0).findViewById(R.id.recy_summary);
        // The summary tab must hold exactly two collections before its total is checked.
        Pay.list(tab, 2);
        Pay.shown(summary, "应收总金额：¥60.0");
        Pay.row(tab, 2, "每周卫生费");
        Activity detail = Backend.next(summary);
        assertEquals(CompanyWeekDetailActivity.class, detail.getClass());
        // The detail's first tab lists that collection's three charges.
        Pay.list(Pay.page(detail, R.id.pager_coll, 0).findViewById(R.id.recy_week), 3);
        Pay.shown(detail, "全额退款");
    }

    /** My due periodic charge is paid at the cashier, where it stays unpaid. */
    @Test
    public void dueChargeIsPaidAtTheCashier() throws Exception {
        Activity due = Pay.tile("13800000001", "每周收款");
        // The due amount is shown in yuan; the order below holds it in cents, 50 → 5000.
        Pay.shown(due, "支付金额：¥50");
        Pay.tap(due, R.id.pay_btn);
        Activity cashier = Backend.next(due);
        assertEquals("支付失败", Pay.payBy(cashier, 4, "支付宝支付"));
        JsonObject order = Pay.last("payOrders");
        // ref ties the order to the charge row it pays.
        assertEquals("6", Store.s(order, "ref"));
        assertEquals(5000, Store.i(order, "amount"));
    }
}
