/*
 * Drives the manager's staff screens under Robolectric against the in-process Backend and checks
 * two things: what the screens show, and the userCompanies rows that field reads back from the
 * backend store. Each test logs in again through tile and walks the department tree by visible
 * text. The Steps helpers wait by laying views out and polling until the text appears, so each
 * assertion follows the server's answer rather than a fixed delay. Within a test the order of
 * steps matters, because the detail screen raises its dialogs one after another and each must be
 * confirmed before the next is reached.
 */
package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import static com.dortezo.xinyu.manage.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 52: the staff tree, search, and a person's level, status, safe-report flag and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StaffTest {

    /** 营销部 holds four people; 多多's detail shows her level, rule and ticket rule, and a new level is stored. */
    @Test
    public void departmentLeadsToAPersonWhoseLevelIsChanged() throws Exception {
        Activity tree = tile("人员管理");
        // Waiting for the "4人" count means the tree has loaded before the department is tapped.
        shown(tree, "4人");
        tap(tree, "营销部");
        // rowOf climbs from the name to the RecyclerView's child, so the click lands on that
        // person's own row rather than on the first layout_item in the list.
        rowOf(shown(tree, "多多-钱多多")).findViewById(R.id.layout_item).performClick();
        Activity d = Backend.next(tree);
        assertTrue(d instanceof PeopleDetailActivity);
        shown(d, "多多（钱多多）");
        assertEquals("初级", text(d, R.id.levelname_view));
        assertEquals("门店标准班", text(d, R.id.rule_view));
        assertEquals("晚场入场券", text(d, R.id.rule_name));
        d.findViewById(R.id.sale_money).performClick();
        // Index 2 on the level wheel is the third entry; it should show as 高级 and be stored as
        // levelId "2".
        pick(2);
        // The level is saved through a server call, so the label is polled instead of read at
        // once.
        Backend.await(() -> "高级".equals(text(d, R.id.levelname_view)));
        // Store.s reads the stored field as text, so the id is compared as the string "2".
        assertEquals("2", field("userCompanies", "122", "levelId"));
    }

    /** "All people" opens the search of the department tree; a name narrows it. */
    @Test
    public void searchFindsPeopleByName() throws Exception {
        Activity tree = tile("人员管理");
        shown(tree, "营销部");
        // layout_total is the all-people entry above the departments; it opens the search screen.
        tree.findViewById(R.id.layout_total).performClick();
        Activity search = Backend.next(tree);
        assertTrue(search instanceof PeopleSearchActivity);
        shown(search, "多多-钱多多");
        ((EditText) search.findViewById(R.id.input_name)).setText("悦");
        Backend.await(() -> true);
        search.findViewById(R.id.btn_search).performClick();
        // The list is laid out again on each poll because it refills only after the server
        // answers. The name that must disappear proves the filter ran, since 悦悦 may already have
        // been listed beforehand.
        Backend.await(() -> {
            lay(search.getWindow().getDecorView());
            return byText(search.getWindow().getDecorView(), "多多-钱多多") == null;
        });
        shown(search, "悦悦-周悦");
    }

    /** An applicant shows the day she applied; enabling her makes her staff from today and offers the safe-report list; then she leaves with a reason. */
    @Test
    public void applicantIsEnabledAddedToSafeReportAndLeaves() throws Exception {
        Activity d = detail("服务部", "敏敏-赵敏");
        shown(d, "申请中");
        // applyTime is stored as epoch milliseconds. It is turned into a date in the device's zone
        // because the screen prints a zoned date; an instant just after midnight UTC would show
        // the previous day in a zone west of UTC.
        LocalDate applied = Instant.ofEpochMilli(Long.parseLong(field("userCompanies", "120", "applyTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
        assertEquals("入职时间：" + applied, text(d, R.id.date_view));
        d.findViewById(R.id.tv_status).performClick();
        dialog("是否启用该人员？").findViewById(R.id.btn_ok).performClick();
        Backend.await(() -> "1".equals(field("userCompanies", "120", "status")));
        // LocalDate.toString gives the yyyy-MM-dd form that entryDay is compared against.
        assertEquals(LocalDate.now().toString(), field("userCompanies", "120", "entryDay"));
        // The safe-report question comes up only after the enable has been stored, so this dialog
        // is awaited after the status check.
        dialog("是否将该用户添加至安全报备用户列表？").findViewById(R.id.btn_ok).performClick();
        Backend.await(() -> "1".equals(field("userCompanies", "120", "isSafe")));
        shown(d, "取消报备");

        d.findViewById(R.id.tv_quit).performClick();
        // The leaving dialog is found by its title. Its reason box has no id used here, so input
        // takes the first EditText, searching depth first.
        Dialog quit = dialog("办理离职");
        ((EditText) input(quit.getWindow().getDecorView())).setText("回老家发展");
        tap(quit.getWindow().getDecorView(), "确定");
        Backend.await(() -> "2".equals(field("userCompanies", "120", "status")));
        assertEquals("回老家发展", field("userCompanies", "120", "disabledReason"));
        Backend.await(d::isFinishing);
    }

    /** A disabled person shows why; on the bloc blacklist each risk is shown before enabling. A card stop needs a reason. */
    @Test
    public void blacklistRisksPrecedeEnablingAndACardStopNeedsAReason() throws Exception {
        Activity d = detail("营销部", "亮子-孙亮");
        // A disabled person's reason pops up as soon as the detail opens, and it is dismissed
        // before the status is tapped.
        dialog("多次无故缺勤").findViewById(R.id.btn_ok).performClick();
        d.findViewById(R.id.tv_status).performClick();
        // There is one dialog per blacklisting shop, confirmed in turn; the enable question comes
        // only after both.
        dialog("该人员已被鑫娱KTV（鄞州店）列入黑名单，原因：拖欠场所费用").findViewById(R.id.btn_ok).performClick();
        dialog("该人员已被鑫娱KTV（新街口店）列入黑名单，原因：违反场所管理规定").findViewById(R.id.btn_ok).performClick();
        dialog("是否启用该人员？").findViewById(R.id.btn_ok).performClick();
        Backend.await(() -> "0".equals(field("userCompanies", "121", "disabled")));

        Activity other = detail("营销部", "悦悦-周悦");
        shown(other, "正常");
        other.findViewById(R.id.tv_stopCar).performClick();
        Dialog stop = ShadowDialog.getLatestDialog();
        // With the reason empty, a toast refuses the stop and the disabled field is left
        // unchanged.
        stop.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入停卡原因", ShadowToast.getTextOfLatestToast());
        ((EditText) stop.findViewById(R.id.stop_reason)).setText("健康证过期");
        stop.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "3".equals(field("userCompanies", "123", "disabled")));
        shown(other, "停卡");
    }

    /** The manager's staff tree, the department, then the person's row. */
    private static Activity detail(String dept, String person) throws Exception {
        // Each call logs in and opens a fresh tree, so a second person can be reached within the
        // same test.
        Activity tree = tile("人员管理");
        tap(tree, dept);
        rowOf(shown(tree, person)).findViewById(R.id.layout_item).performClick();
        return Backend.next(tree);
    }

    private static void pick(int index) throws Exception {
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The wheel's entries load from the server. Waiting until getMaxValue reaches the index
        // keeps setCurrentItem from pointing past the list.
        Backend.await(() -> ((WheelView) wheel.findViewById(R.id.wheelView)).getMaxValue() >= index);
        ((WheelView) wheel.findViewById(R.id.wheelView)).setCurrentItem(index);
        wheel.findViewById(R.id.ok).performClick();
    }

    private static View input(View v) {
        // Depth-first search that returns the first EditText, or null when the subtree holds none.
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                View e = input(((android.view.ViewGroup) v).getChildAt(k));
                if (e != null) return e;
            }
        }
        return null;
    }
}
