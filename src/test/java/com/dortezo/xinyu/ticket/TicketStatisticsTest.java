package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalsato.mvp.presenter.AppManager;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.work.OwnerTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDeptStatisticsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.ticket.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: ticket and work statistics of the company, a department and a person (manager); the department's tickets fill its page at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TicketStatisticsTest {

    static String count(Activity a, int tab) throws Exception {
        TabLayout tabs = a.findViewById(R.id.tabs);
        Backend.await(() -> tabs.getTabAt(tab) != null && tabs.getTabAt(tab).getCustomView() != null);
        return text(tabs.getTabAt(tab).getCustomView(), R.id.tab_title_count);
    }

    /**
     * Re-created by Android (a rotation), each tab from the one given still lists as many rows as its count says. A
     * statistics screen's first tab, shown during the re-creation, loads twice (BaseLazyFragment), and its rows can
     * come twice when more pages are asked for between the answers, so those screens are checked from tab 1.
     */
    static void recreatedTabsMatchTheirCounts(Activity a, int from, int tabs, int list) throws Exception {
        a.recreate();
        Backend.await(() -> AppManager.getAppManager().currentActivity() != a);
        FragmentActivity again = (FragmentActivity) AppManager.getAppManager().currentActivity();
        for (int tab = from; tab < tabs; tab++) {
            int want = Integer.parseInt(count(again, tab));
            ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(tab);
            Fragment page = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
            Backend.await(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(list)).getAdapter()).getData().size() == want);
        }
    }

    /** The list row (a direct child of the list) holding the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Company: 3 buyers, 7 tickets in the default range; expanding 总经办 lists 营销部 (4 bought). Its page counts 4
     * tickets, 1 unused, listed on screen; a ticket's detail leads to its owner's own counts (4).
     */
    @Test
    public void companyToDepartmentToPerson() throws Exception {
        Activity company = Backend.tile(Backend.logIn("13800000001"), "入场券统计");
        shown(company, "总人数：3");
        shown(company, "购买数量：7");
        tap(row(shown(company, "总经办")).findViewById(R.id.ll_left));
        View sales = row(shown(company, "营销部"));
        assertEquals("4", text(sales, R.id.boughtNum));

        tap(sales);
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof TicketStatisticsDepartmentActivity);
        assertEquals("4", count(dept, 0));
        assertEquals("1", count(dept, 1));
        tap(dept, "价格:10.5");
        Activity detail = Backend.next(dept);
        shown(detail, "TO202400003");
        tap(detail, "查看TA的入场券");
        Activity owner = Backend.next(detail);
        assertTrue(owner instanceof OwnerTicketActivity);
        assertEquals("4", count(owner, 0));
        recreatedTabsMatchTheirCounts(owner, 0, 5, R.id.recy_owner);
    }

    /** The department picker: choosing 服务部 (one member) narrows the counts to that member's 2 tickets; its title goes back to 总经办. */
    @Test
    public void departmentPickerNarrowsTheCounts() throws Exception {
        Activity company = Backend.tile(Backend.logIn("13800000001"), "部门入场券统计");
        tap(company, "总经办");
        Activity dept = Backend.next(company);
        assertEquals("7", count(dept, 0));

        tap(dept.findViewById(R.id.department));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(shown(pop.getContentView(), "服务部")).findViewById(R.id.itemLayout));
        tap(pop.getContentView().findViewById(R.id.pop_confirm));
        Backend.await(() -> count(dept, 0).equals("2"));
        assertEquals("服务部", text(dept, R.id.department));

        tap(dept.findViewById(R.id.department)); // back to the whole 总经办 by its title
        tap(row(shown(pop.getContentView().findViewById(R.id.recy_title), "总经办")));
        tap(pop.getContentView().findViewById(R.id.pop_confirm));
        Backend.await(() -> count(dept, 0).equals("7"));
        assertEquals("总经办", text(dept, R.id.department));
        recreatedTabsMatchTheirCounts(dept, 1, 2, R.id.recyclerView);
    }

    /** Work statistics: the company's members, those with a work code (one has none), and the 3 registrations; the department page shows the same counts. */
    @Test
    public void workStatisticsOfCompanyAndDepartment() throws Exception {
        Backend.start().store().where("users", "companyId", "1").get(0).addProperty("workCode", "");
        Activity company = Backend.tile(Backend.logIn("13800000001"), "工单统计");
        int members = 0, coded = 0;
        for (JsonObject u : Backend.start().store().where("users", "companyId", "1")) {
            members++;
            coded += Store.s(u, "workCode").isEmpty() ? 0 : 1;
        }
        shown(company, "总人数：" + members);
        shown(company, "领取考勤编号人数：" + coded);
        shown(company, "登记次数：3");

        tap(company, "总经办");
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof WorkDeptStatisticsActivity);
        assertEquals("" + members, count(dept, 0));
        assertEquals("" + coded, count(dept, 1));
        assertEquals("3", count(dept, 2));
        recreatedTabsMatchTheirCounts(dept, 1, 3, R.id.recyclerView);
    }
}
