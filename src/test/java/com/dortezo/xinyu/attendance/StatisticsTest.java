package com.dortezo.xinyu.attendance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.PersonSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.dortezo.xinyu.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: a manager's attendance statistics of the company, its departments and its people. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Today: user 2 (营销部) late, user 3 (服务部) on time, user 1 (总经办) not yet. */
    @Before
    public void setUp() throws Exception {
        Attend.reset();
        Attend.punch(2, 2, Attend.today(), true);
        Attend.punch(3, 3, Attend.today(), false);
    }

    /** The manager's department totals and its subtree's row, which opens the list of its people, filtered by status. */
    @Test
    public void companyCountsOpenTheDepartmentsPeople() throws Exception {
        Activity stats = Attend.open("13800000001", "部门考勤统计");
        View root = stats.getWindow().getDecorView();
        View top = Attend.row((RecyclerView) stats.findViewById(R.id.recyclerView), 1, 0);
        assertEquals("共3人", text(root, R.id.companySum));
        assertEquals("上班打卡：2人", text(root, R.id.companyOnworkSum));
        assertEquals("迟到：1人", text(root, R.id.companylateSum));
        assertEquals("总经办", text(top, R.id.companyName));
        assertEquals("3", text(top, R.id.companyOffworkSum));

        top.performClick();
        Activity people = Backend.next(stats);
        assertTrue(people instanceof SignInSearchActivity);
        RecyclerView list = people.findViewById(R.id.recyclerView);
        Attend.row(list, 3, 2); // laid out: its last row asks for the next page (empty), as a screen does before a tap
        Field loading = BaseQuickAdapter.class.getDeclaredField("mLoading");
        loading.setAccessible(true);
        Backend.await(() -> !loading.getBoolean(list.getAdapter())); // that page has come back before the user taps
        View head = people.getWindow().getDecorView();
        assertEquals("1", text(head, R.id.noral_sign_view));
        assertEquals("1", text(head, R.id.late_sign_view));
        people.findViewById(R.id.layout_late).performClick();
        Attend.row(list, 2, 0);
    }

    /** Expanding a department inserts its sub-departments with their own counts. */
    @Test
    public void expandingADepartmentListsItsChildren() throws Exception {
        Activity stats = Attend.open("13800000001", "部门考勤统计");
        RecyclerView list = stats.findViewById(R.id.recyclerView);
        Attend.row(list, 1, 0).findViewById(R.id.ll_left).performClick();
        View child = Attend.row(list, 3, 1);
        assertEquals("营销部", text(child, R.id.companyName));
        assertEquals("1", text(child, R.id.lateSum));
    }

    /** The new list: a department's people with their punches, narrowed to the late ones by the status tab. */
    @Test
    public void newListNarrowsToLatePeople() throws Exception {
        Activity stats = Attend.open("13800000001", "考勤汇总");
        Attend.row((RecyclerView) stats.findViewById(R.id.recyclerView), 1, 0).performClick();
        Activity people = Backend.next(stats);
        RecyclerView names = people.findViewById(R.id.recy_name);
        Backend.await(() -> names.getAdapter().getItemCount() == 3);
        assertEquals("总计3人", text(people.getWindow().getDecorView(), R.id.companySum));
        Attend.row((RecyclerView) people.findViewById(R.id.recy_sign_type), 5, 2).performClick();
        assertEquals("小梅-李晓梅", text(Attend.row(names, 1, 0), R.id.name));
    }

    /** Searching a person by nickname opens their attendance month. */
    @Test
    public void searchOpensThePersonsMonth() throws Exception {
        Activity stats = Attend.open("13800000001", "考勤汇总");
        stats.findViewById(R.id.title_right_img).performClick();
        Activity search = Backend.next(stats);
        ((EditText) search.findViewById(R.id.input_name)).setText("阿伟");
        search.findViewById(R.id.btn_search).performClick();
        View hit = Attend.row((RecyclerView) search.findViewById(R.id.recy_search), 1, 0);
        assertEquals("服务部", text(hit, R.id.search_dept));
        hit.performClick();
        Activity person = Backend.next(search);
        assertTrue(person instanceof PersonSignActivity);
        Backend.await(() -> "本月出勤1天，正常1天，异常0天，已报备0天".equals(text(person.getWindow().getDecorView(), R.id.select_num)));
    }

    /** Sign statistics: who attended without the service bought, and a department's people present at least the minutes typed (540: 08:50-18:10 stays, 09:20-18:10 drops). */
    @Test
    public void signStatisticsCountAttendanceAndFilterByMinutes() throws Exception {
        Activity company = Attend.open("13800000001", "企业签到统计");
        View top = Attend.row((RecyclerView) company.findViewById(R.id.recyclerView), 1, 0);
        assertEquals("出勤人数：2人", text(company.getWindow().getDecorView(), R.id.onwork_num));
        assertEquals("出勤未购买：2人", text(company.getWindow().getDecorView(), R.id.error_num));
        top.performClick();
        Activity dept = Backend.next(company);
        Attend.row((RecyclerView) dept.findViewById(R.id.recy_user_miute), 2, 0);
        assertEquals("共计2人", text(dept.getWindow().getDecorView(), R.id.total_user));
        dept.findViewById(R.id.four_miu).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ((ViewGroup) ((ViewGroup) Attend.byText(dialog, "自定义分钟").getParent())).getChildAt(1)).setText("540");
        Attend.byText(dialog, "确定").performClick();
        Backend.await(() -> "共计1人".equals(text(dept.getWindow().getDecorView(), R.id.total_user)));
    }
}
