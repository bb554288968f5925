/*
 * Submits applications through the form opened from the home's "申请" tile at phone size. It checks
 * both the store's applications table and the list of my applications. Before each submit press,
 * submit sleeps past the form's double-tap guard, so that press counts. The first test follows a
 * sick-leave request through to its listed row. The second walks through the form's refusals,
 * applies for a fine once, and shows that the fine is not offered a second time.
 */
package com.dortezo.xinyu.apply;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsato.mvp.util.DateUtils;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.fragment.ApplyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dortezo.xinyu.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24 (at phone size): submit an application from the "申请" tile and see it among my applications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ApplyTest {

    private static JsonObject lastApplication() {
        // The newest application is taken to be the table's last element, and an empty table would
        // make get(-1) throw.
        List<JsonObject> all = Backend.start().store().table("applications");
        return all.get(all.size() - 1);
    }

    /** Taps 提交 as a user does, longer after the last tap than the form's guard against double taps. */
    private static void submit(Activity a) throws InterruptedException {
        // Sleeping 100 ms beyond ApplyFragment.TIME_INTERVAL keeps this press from being treated
        // as a repeat of an earlier tap.
        Thread.sleep(ApplyFragment.TIME_INTERVAL + 100);
        a.findViewById(R.id.apply_recyiver).performClick();
    }

    /**
     * The form opens on the refundable tickets; sick leave 09:00-11:20 is 2.3 hours; it goes to the department's
     * leader above and tops "my applications".
     */
    @Test
    public void leaveIsSubmittedAndListed() throws Exception {
        Activity apply = Ui.tile("13800000003", "申请");
        View ticket = Ui.row((RecyclerView) apply.findViewById(R.id.apply_ticket), 1, 0);
        assertEquals("普通入场券", Ui.text(ticket, R.id.ticketName));
        assertEquals("可用时间：" + DateUtils.formatDate(1767261600000L, "HH:mm") + "-" + DateUtils.formatDate(1767290400000L, "HH:mm"),
                Ui.text(ticket, R.id.ticketTime));
        apply.findViewById(R.id.applyTypeLayout).performClick();
        Ui.wheel(2);
        // The tap on the leave row is repeated inside the wait until the latest dialog is showing,
        // since one tap right after the type change may not open it.
        Backend.await(() -> {
            apply.findViewById(R.id.rl_leave).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        Ui.wheel(1);
        apply.findViewById(R.id.rl_start_date).performClick();
        Ui.time(9, 0);
        apply.findViewById(R.id.rl_end_date).performClick();
        Ui.time(11, 20);
        // 09:00 to 11:20 is 140 minutes, and 140 / 60 = 2.33 hours, shown to one decimal as 2.3.
        assertEquals("2.3小时", ((TextView) apply.findViewById(R.id.hours)).getText().toString());
        ((EditText) apply.findViewById(R.id.leave_edit)).setText("家中有事");
        int before = Backend.start().store().table("applications").size();
        submit(apply);
        // This press falls within TIME_INTERVAL of the one before it, which the size check below
        // relies on.
        apply.findViewById(R.id.apply_recyiver).performClick(); // a double tap sends one application
        Backend.await(() -> apply.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Backend.start().store().table("applications").size());
        JsonObject a = lastApplication();
        // The stored row carries the type code, leave name, duration, reason and approver id. For
        // the end time, only its clock part is compared.
        assertEquals("12", s(a, "type"));
        assertEquals("病假", s(a, "leaveTypeName"));
        assertEquals("2.3小时", s(a, "duration"));
        assertEquals("家中有事", s(a, "reason"));
        assertTrue(s(a, "endTime").endsWith(" 11:20"));
        assertEquals("1", s(a, "approverId"));

        Activity again = Ui.again("申请");
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager holds my applications, and the new request is expected as the first
        // row there.
        View first = Ui.row((RecyclerView) again.findViewById(R.id.apply_list_recyclerView), 2, 0);
        assertEquals("请假申请", Ui.text(first, R.id.apply_list_type));
        assertEquals("2.3小时", Ui.text(first, R.id.during_leave));
        assertEquals("未审批", Ui.text(first, R.id.apply_list_state));
    }

    /** The form's checks answer first; a fine under application is no longer offered, so a second try has nothing to submit. */
    @Test
    public void formChecksAndAFineAppliedOnlyOnce() throws Exception {
        Activity apply = Ui.tile("13800000002", "申请");
        apply.findViewById(R.id.applyTypeLayout).performClick();
        Ui.wheel(2);
        submit(apply);
        // The toast is read without waiting, because this form check answers at once.
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> {
            apply.findViewById(R.id.rl_leave).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        Ui.wheel(0);
        apply.findViewById(R.id.rl_start_date).performClick();
        Ui.time(11, 0);
        apply.findViewById(R.id.rl_end_date).performClick();
        Ui.time(9, 0);
        // An end before the start shows 0 hours rather than a negative count, and submitting is
        // then refused.
        assertEquals("0小时", ((TextView) apply.findViewById(R.id.hours)).getText().toString());
        submit(apply);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.applyTypeLayout).performClick();
        Ui.wheel(1);
        Ui.row((RecyclerView) apply.findViewById(R.id.apply_recycler), 1, 0);
        submit(apply);
        assertEquals("请输入申请原因", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.apply_edit)).setText("堵车迟到");
        submit(apply);
        Backend.await(() -> apply.isFinishing());
        JsonObject a = lastApplication();
        assertEquals("2", s(a, "type"));
        // The application names fine 1, and that fine's row in applyFines moves to status 1.
        assertEquals("1", s(a, "fineId"));
        assertEquals("1", s(Ui.row("applyFines", "id", "1"), "status"));

        Activity again = Ui.again("申请");
        again.findViewById(R.id.applyTypeLayout).performClick();
        Ui.wheel(1);
        RecyclerView fines = again.findViewById(R.id.apply_recycler);
        // The fine list is visible but empty, because the fine applied for above is no longer
        // offered.
        Backend.await(() -> fines.getAdapter().getItemCount() == 0 && fines.getVisibility() == View.VISIBLE);
        ((EditText) again.findViewById(R.id.apply_edit)).setText("再次申请");
        // Submitting is retried inside the wait until the toast says there is nothing to submit,
        // and each try sleeps past the guard again.
        Backend.await(() -> {
            submit(again);
            return "当前无可提交数据".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
