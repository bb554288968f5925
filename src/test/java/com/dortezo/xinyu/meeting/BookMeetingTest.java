/*
 * Books a meeting from the form reached through my meetings, then checks the form's messages and
 * the meeting row the backend stores. orderForm logs in and opens the form. pickTime drives the
 * date-time dialog through its NumberPicker wheels. Choices made on child screens, the
 * participants and the approver, reach the form because the test feeds each child's result back
 * with receiveResult, matched by the intent peeked when that child was started. The other tests
 * check the fine rows and the order in which the form's checks fire.
 */
package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.ConfirmUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.MyMeetingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 56: book a meeting from my meetings: name, room, participants picked by department, times and approver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookMeetingTest {

    static Activity orderForm() throws Exception {
        Activity meetings = tile("13800000001", "我的会议");
        assertEquals(MyMeetingActivity.class, meetings.getClass());
        tap(meetings.findViewById(R.id.order_meeting));
        return Backend.next(meetings);
    }

    /** Sets year (next year), hour and minute on the time picker the field opens, and confirms. */
    static void pickTime(Activity form, int field, int hour) throws Exception {
        // collect gathers the wheels depth first, which gives the order year, month, a wheel left
        // untouched, hour and minute. Using next year keeps the chosen time in the future. With 9
        // for the start and 10 for the end, the stored times end up 3600 apart.
        tap(form.findViewById(field));
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        spin(wheels.get(0), Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Year and month go through spin so the wheels after them update. Hour and minute only
        // need their values.
        spin(wheels.get(1), 6);
        wheels.get(3).setValue(hour);
        wheels.get(4).setValue(0);
        tap(d.getWindow().getDecorView(), "确定");
    }

    /** Turns the wheel to the value as a finger does, so that the wheels after it follow. */
    private static void spin(NumberPicker wheel, int value) {
        int was = wheel.getValue();
        // NumberPicker.setValue does not notify the listener, so the listener is called by hand
        // with the old and new values.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, was, value);
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), out);
    }

    @Test
    public void bookingSavesRoomPeopleTimesAndApprover() throws Exception {
        Activity form = orderForm();
        ((EditText) form.findViewById(R.id.et_meet_name)).setText("季度总结会");
        tap(form.findViewById(R.id.meet_place));
        Dialog rooms = ShadowDialog.getLatestDialog();
        ((WheelView) rooms.findViewById(R.id.wheelView)).setCurrentItem(1);
        rooms.findViewById(R.id.ok).performClick();
        assertEquals("二号会议室", text(form, R.id.meet_place));

        tap(form.findViewById(R.id.select_user));
        // The request intent is kept so that the participant result can be handed back to the form
        // at the matching request code.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity confirm = Backend.next(form);
        assertEquals(ConfirmUserActivity.class, confirm.getClass());
        tap(confirm.findViewById(R.id.title_right_text));
        Activity picker = Backend.next(confirm);
        // Each department is expanded only after its header, with its count, has appeared.
        awaitText(picker, "总经办(6)");
        tap(root(picker), "总经办(6)");
        awaitText(picker, "营销部(4)");
        tap(root(picker), "营销部(4)");
        awaitText(picker, "多多");
        // Picking 小梅 and 多多 yields the stored ids [102,122]; 122 is the same person changed in the
        // staff tests.
        tap(root(picker), "小梅");
        tap(root(picker), "多多");
        tap(picker.findViewById(R.id.confirm_user));
        Backend.await(() -> text(confirm, R.id.select_count).equals("已选择人数：2"));
        tap(confirm.findViewById(R.id.confirm_user));
        // Robolectric does not carry the child's result back by itself, so the confirm screen's
        // code and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(asked, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals("已选择2人", text(form, R.id.select_user));

        pickTime(form, R.id.meet_start, 9);
        pickTime(form, R.id.meet_end, 10);

        tap(form.findViewById(R.id.approval_user));
        asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity search = Backend.next(form);
        ((EditText) search.findViewById(R.id.input_name)).setText("小梅");
        tap(search.findViewById(R.id.btn_search));
        // The search answers asynchronously, so the wait continues until the name is in recy_user.
        Backend.await(() -> byText(search.findViewById(R.id.recy_user), "小梅") != null);
        tap(search.findViewById(R.id.recy_user), "小梅");
        pass(1);
        shadowOf(form).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("小梅", text(form, R.id.approval_user));

        tap(form.findViewById(R.id.iv_swich));
        assertEquals("请输入整数罚金", toast(() -> tap(form.findViewById(R.id.btn_send)))); // an empty fine is asked for again
        ((EditText) form.findViewById(R.id.et_sign_fine)).setText("30000000");
        assertEquals("请输入整数罚金", toast(() -> tap(form.findViewById(R.id.btn_send)))); // so is one too large to send in fen
        // Turning the fine switch off again removes the fine check, so the send goes through.
        tap(form.findViewById(R.id.iv_swich));
        tap(form.findViewById(R.id.btn_send));
        Backend.await(form::isFinishing);
        JsonObject m = store().find("meetings", "title", "季度总结会");
        assertEquals(2, m.get("roomId").getAsInt());
        assertEquals("[102,122]", m.get("userCompanyIds").toString());
        assertEquals(3600, m.get("endTime").getAsLong() - m.get("startTime").getAsLong());
        // The approver chosen on the search screen, 小梅, is stored as 102, the same id she has as a
        // participant.
        assertEquals(102, m.get("approveUserId").getAsInt());
        assertEquals(101, m.get("addUserId").getAsInt());
    }

    /** A fine row keeps the minutes typed into it when the list redraws; an amount too long for a number is not taken. */
    @Test
    public void fineRowsKeepWhatWasTyped() throws Exception {
        Activity form = orderForm();
        tap(form.findViewById(R.id.iv_swich));
        RecyclerView rows = form.findViewById(R.id.recy_addfine);
        // The views of the first row are taken before the redraw so that text can be typed into
        // them.
        EditText minutes = rows.getChildAt(0).findViewById(R.id.et_minute), amount = rows.getChildAt(0).findViewById(R.id.et_amount);
        minutes.requestFocus();
        minutes.setText("30");
        amount.requestFocus();
        // Eleven nines is more than an int holds, so the row keeps 0 rather than this amount.
        amount.setText("99999999999");
        tap(rows.getChildAt(0).findViewById(R.id.do_view)); // adds a row, and the list redraws
        assertEquals(2, rows.getAdapter().getItemCount());
        // After the redraw the first row is read again from the list, so the minutes must have
        // been stored in the row's data.
        assertEquals("30", ((EditText) rows.getChildAt(0).findViewById(R.id.et_minute)).getText().toString());
        assertEquals("0", ((EditText) rows.getChildAt(0).findViewById(R.id.et_amount)).getText().toString());
    }

    @Test
    public void formChecksNameParticipantsTimeOrderAndSearchText() throws Exception {
        Activity form = orderForm();
        // The checks fire one at a time in this order: name, place, participants. Each step fills
        // in one field to reach the next message.
        assertEquals("请输入会议名称", toast(() -> tap(form.findViewById(R.id.btn_send))));
        ((EditText) form.findViewById(R.id.et_meet_name)).setText("晨会");
        assertEquals("请选择会议地点", toast(() -> tap(form.findViewById(R.id.btn_send))));
        tap(form.findViewById(R.id.meet_place));
        // Confirming the room wheel without turning it accepts its first room.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("请选择参与人", toast(() -> tap(form.findViewById(R.id.btn_send))));

        pickTime(form, R.id.meet_start, 15);
        // An end of 14:00 before a start of 15:00 on the same picked date is refused, and the end
        // field keeps its placeholder.
        assertEquals("结束时间不能小于开始时间", toast(() -> pickTime(form, R.id.meet_end, 14)));
        assertEquals("请选择", text(form, R.id.meet_end));

        tap(form.findViewById(R.id.approval_user));
        Activity search = Backend.next(form);
        assertEquals("请输入艺名/真名", toast(() -> tap(search.findViewById(R.id.btn_search))));
    }
}
