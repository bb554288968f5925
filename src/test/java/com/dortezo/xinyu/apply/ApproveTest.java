/*
 * Acts as the approver of seeded applications. It reads the pending list, passes a fine refund
 * from a list row, refuses a leave from its detail screen, and checks that a handled application
 * offers no decision. Rows are found by flow id through the list adapter's data, not by fixed
 * position, so the tests do not depend on the list's order. Outcomes are read back from the
 * store's applications and applyFines tables.
 */
package com.dortezo.xinyu.apply;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ApprovealBean;
import com.dortezo.xinyu.ui.presenter.activity.msg.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dortezo.xinyu.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the approver passes or refuses what waits for them, from the list or from the detail (at phone size). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ApproveTest {

    /** The pending row of an application, once the list shows it. */
    private static View pendingRow(Activity approve, int flowId) throws Exception {
        return row(approve.findViewById(R.id.recy_apply), flowId);
    }

    private static View row(RecyclerView list, int flowId) throws Exception {
        // The wait needs both an adapter and a row with this flow id. The position is then looked
        // up again to fetch the row.
        Backend.await(() -> list.getAdapter() != null && position(list, flowId) >= 0);
        return Ui.row(list, 1, position(list, flowId));
    }

    private static int position(RecyclerView list, int flowId) {
        // Returns -1 when no bean has the id. Both the wait above and the removal check in
        // passFromTheList rely on that.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (((ApprovealBean.FlowListBean) data.get(i)).getId() == flowId) return i;
        return -1;
    }

    /** A pending row offers pass and refuse, with leave details only for leave; passing the fine refund refunds it. */
    @Test
    public void passFromTheList() throws Exception {
        Activity approve = Ui.tile("13800000001", "审批");
        // Flow 1 is the leave, so its row shows the leave type. Flow 2 is a fine refund, whose row
        // hides it.
        View leave = pendingRow(approve, 1);
        assertTrue(leave.findViewById(R.id.leave_type).isShown());
        assertEquals("类型：病假", Ui.text(leave, R.id.leave_type));
        View row = pendingRow(approve, 2);
        assertEquals("小梅申请退罚款", Ui.text(row, R.id.approve_desc));
        assertFalse(row.findViewById(R.id.leave_type).isShown());
        assertTrue(row.findViewById(R.id.agree_view).isShown());
        // Passing opens a dialog with a comment field, and confirm sends the decision.
        row.findViewById(R.id.agree_view).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.et_apply)).setText("同意退款");
        pass.findViewById(R.id.btn_confirm).performClick();
        RecyclerView list = approve.findViewById(R.id.recy_apply);
        // Passing is done once application 2 has status 2 in the store and flow 2 has left the
        // pending list.
        Backend.await(() -> "2".equals(s(Ui.row("applications", "id", "2"), "status")) && position(list, 2) < 0);
        // The linked fine row also ends at status 2.
        assertEquals("2", s(Ui.row("applyFines", "id", "2"), "status"));
    }

    /** The detail shows the leave and, for its approver, pass and refuse; refusing needs a reason and returns OK. */
    @Test
    public void refuseFromTheDetail() throws Exception {
        Activity approve = Ui.tile("13800000001", "审批");
        // Clicking the row itself, not its buttons, queues the detail screen.
        pendingRow(approve, 1).performClick();
        Activity detail = Backend.next(approve);
        assertTrue(detail instanceof MsgDetailActivity);
        View bottom = detail.findViewById(R.id.ll_bottom);
        // The bottom bar holding pass and refuse is awaited before the detail's fields are read.
        Backend.await(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals("阿伟", Ui.text(detail.getWindow().getDecorView(), R.id.apply_people));
        assertEquals("病假", Ui.text(detail.getWindow().getDecorView(), R.id.apply_type));
        detail.findViewById(R.id.bottom_refuse).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with a toast, and the same dialog is then
        // used to enter the reason.
        refuse.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.et_refuse)).setText("人手不足");
        refuse.findViewById(R.id.btn_confirm).performClick();
        Backend.await(detail::isFinishing);
        // The detail finishes with RESULT_OK, and application 1 is stored with status 3 and the
        // typed reason.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("3", s(Ui.row("applications", "id", "1"), "status"));
        assertEquals("人手不足", s(Ui.row("applications", "id", "1"), "rejectReason"));
    }

    /** A handled row shows the decision without pass and refuse; its detail offers no decision either. */
    @Test
    public void handledHasNoDecision() throws Exception {
        FragmentActivity approve = (FragmentActivity) Ui.tile("13800000001", "审批");
        ((ViewPager) approve.findViewById(R.id.pager)).setCurrentItem(1);
        // The handled page's fragment and view may not exist right after the page change, so the
        // list lookup happens inside the wait.
        Backend.await(() -> handledList(approve) != null);
        View row = row(handledList(approve), 3);
        // Flow 3 is an application already decided, so its row shows the decision text instead of
        // the buttons.
        assertEquals("同意", Ui.text(row, R.id.do_status));
        assertFalse(row.findViewById(R.id.agree_view).isShown());
        assertFalse(row.findViewById(R.id.resule_view).isShown());
        row.performClick();
        Activity detail = Backend.next(approve);
        // The detail text fills in after opening, so the wait is on its ticket-price prefix.
        Backend.await(() -> Ui.text(detail.getWindow().getDecorView(), R.id.apply_detail).startsWith("入场券价格：100.0元"));
        // A handled application's detail keeps the decision bar hidden.
        assertFalse(detail.findViewById(R.id.ll_bottom).isShown());
    }

    private static RecyclerView handledList(FragmentActivity approve) {
        for (Fragment f : approve.getSupportFragmentManager().getFragments()) {
            // The handled page's fragment is the one whose "type" argument is "2". Fragments
            // without arguments, or without a view yet, are skipped.
            if (f.getArguments() != null && "2".equals(f.getArguments().getString("type")) && f.getView() != null) return f.getView().findViewById(R.id.recy_apply);
        }
        return null;
    }
}
