package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.work.OwnerTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDeptStatisticsActivity;
import com.dortezo.xinyu.util.FunctionUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: ticket and work statistics of the company, a department and a person (manager). */
@RunWith(RobolectricTestRunner.class)
public class TicketStatisticsTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String count(Activity a, int tab) throws Exception {
        TabLayout tabs = a.findViewById(R.id.tabs);
        Backend.await(() -> tabs.getTabAt(tab).getCustomView() != null);
        return text(tabs.getTabAt(tab).getCustomView(), R.id.tab_title_count);
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Company: 3 buyers, 7 tickets in the default range; expanding 总经办 lists 营销部 (4 bought). Its page counts 4
     * tickets, 1 unused; a ticket's detail leads to its owner's own counts (4).
     */
    @Test
    public void companyToDepartmentToPerson() throws Exception {
        Activity home = Backend.logIn("13800000001");
        FunctionUtil.ToDo(home, "ticket_statistics", "", "", 0);
        Activity company = Backend.next(home);
        RecyclerView depts = BuyTicketTest.loaded(company.getWindow().getDecorView(), 1);
        assertEquals("总人数：3", text(company.getWindow().getDecorView(), R.id.totalUserNum));
        assertEquals("购买数量：7", text(company.getWindow().getDecorView(), R.id.totalBoughtNum));
        row(depts, 0).findViewById(R.id.ll_left).performClick();
        Backend.await(() -> depts.getAdapter().getItemCount() == 3);
        View sales = row(depts, 1);
        assertEquals("营销部", text(sales, R.id.departmentName));
        assertEquals("4", text(sales, R.id.boughtNum));

        sales.performClick();
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof TicketStatisticsDepartmentActivity);
        assertEquals("4", count(dept, 0));
        assertEquals("1", count(dept, 1));

        ViewPager pager = dept.findViewById(R.id.viewPager);
        RecyclerView tickets = BuyTicketTest.loaded(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), 4);
        row(tickets, 1).findViewById(R.id.item).performClick();
        Activity detail = Backend.next(dept);
        View more = detail.findViewById(R.id.look_more);
        Backend.await(() -> more.getVisibility() == View.VISIBLE && text(detail.getWindow().getDecorView(), R.id.orderNo).length() > 0);
        more.performClick();
        Activity owner = Backend.next(detail);
        assertTrue(owner instanceof OwnerTicketActivity);
        assertEquals("4", count(owner, 0));
    }

    /** The department picker: choosing 服务部 (one member) narrows the counts to that member's 2 tickets. */
    @Test
    public void departmentPickerNarrowsTheCounts() throws Exception {
        Activity home = Backend.logIn("13800000001");
        FunctionUtil.ToDo(home, "dept_ticket_statistics", "", "", 0);
        Activity company = Backend.next(home);
        row(BuyTicketTest.loaded(company.getWindow().getDecorView(), 1), 0).performClick();
        Activity dept = Backend.next(company);
        assertEquals("7", count(dept, 0));

        dept.findViewById(R.id.department).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = pop.getContentView().findViewById(R.id.recy_address);
        Backend.await(() -> choices.getAdapter().getItemCount() == 3);
        assertEquals("服务部", text(row(choices, 2), R.id.itemTvTitle));
        row(choices, 2).findViewById(R.id.itemLayout).performClick();
        pop.getContentView().findViewById(R.id.pop_confirm).performClick();
        Backend.await(() -> count(dept, 0).equals("2"));
        assertEquals("服务部", text(dept.getWindow().getDecorView(), R.id.department));
    }

    /** Work statistics: the company's members, those with a work code, and the 3 registrations; the department page shows the same counts. */
    @Test
    public void workStatisticsOfCompanyAndDepartment() throws Exception {
        Activity home = Backend.logIn("13800000001");
        FunctionUtil.ToDo(home, "work_company_statistics", "", "", 0);
        Activity company = Backend.next(home);
        RecyclerView depts = BuyTicketTest.loaded(company.getWindow().getDecorView(), 1);
        View root = company.getWindow().getDecorView();
        int members = 0, coded = 0;
        for (JsonObject u : Backend.start().store().where("users", "companyId", "1")) {
            members++;
            coded += Store.s(u, "workCode").isEmpty() ? 0 : 1;
        }
        assertEquals("总人数：" + members, text(root, R.id.totalUserNum));
        assertEquals("领取考勤编号人数：" + coded, text(root, R.id.totalBoughtNum));
        assertEquals("登记次数：3", text(root, R.id.totalUsedNum));

        row(depts, 0).performClick();
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof WorkDeptStatisticsActivity);
        assertEquals("" + members, count(dept, 0));
        assertEquals("" + coded, count(dept, 1));
        assertEquals("3", count(dept, 2));
    }
}
