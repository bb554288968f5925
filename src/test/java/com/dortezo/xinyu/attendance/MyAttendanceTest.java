package com.dortezo.xinyu.attendance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.PersonSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.attendance.Attend.STORE;
import static com.dortezo.xinyu.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 21: my attendance month (the clock-in screens' second tab) and one person's month from the statistics. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {
    private final String month = Attend.today().substring(0, 7);

    /** This month: user 2 on time on the 1st, late on the 2nd; user 3 on time on the 1st. */
    @Before
    public void setUp() throws Exception {
        Attend.reset();
        Attend.punch(2, 2, month + "-01", false);
        Attend.punch(2, 2, month + "-02", true);
        Attend.punch(3, 3, month + "-01", false);
    }

    @After
    public void tearDown() {
        STORE.table("attendRecords").removeIf(r -> Store.s(r, "day").startsWith(month + "-"));
    }

    @Test
    public void statisticsTabCountsMyMonth() throws Exception {
        Activity sign = Attend.open("13800000002", "新版考勤");
        Attend.tap(sign, "统计");
        Backend.await(() -> "本月出勤2天，正常1天，异常1天，已报备0天".equals(text(sign.getWindow().getDecorView(), R.id.select_num)));
    }

    /** The sign-in screen's record tab counts the month; a day without records covers the picked day's punch rows. */
    @Test
    public void recordTabCountsMyMonth() throws Exception {
        Activity sign = Attend.open("13800000002", "考勤签到");
        Attend.tap(sign, "记录");
        Backend.await(() -> "本月出勤2天，正常1天，异常1天".equals(text(sign.getWindow().getDecorView(), R.id.select_num)));
        Attend.tapDay(sign.findViewById(R.id.main_dp), 2);
        assertEquals("签到打卡时间09:20", text(sign.getWindow().getDecorView(), R.id.top));
        Attend.tapDay(sign.findViewById(R.id.main_dp), 3);
        View rows = (View) sign.findViewById(R.id.top).getParent().getParent(), noData = sign.findViewById(R.id.noData);
        ViewGroup frame = (ViewGroup) rows.getParent();
        assertTrue(noData.isShown() && frame.indexOfChild(noData) > frame.indexOfChild(rows) && noData.getBackground() != null);
        assertTrue(noData.getTop() <= rows.getTop() && noData.getBottom() >= rows.getBottom() && rows.getHeight() > 0);
    }

    /**
     * A manager opens a person from the statistics of the 2nd, then "more" shows that person's month, not the manager's;
     * a day picked there shows its punches, and a day without records shows none of them.
     */
    @Test
    public void personFromTheDepartmentListShowsTheirMonth() throws Exception {
        Activity stats = Attend.open("13800000001", "部门考勤统计");
        Attend.pickDay(stats, 2);
        View top = Attend.row((RecyclerView) stats.findViewById(R.id.recyclerView), 1, 0);
        top.performClick();
        Activity dept = Backend.next(stats);
        Attend.tap(dept, "小梅-李晓梅");
        Activity detail = Backend.next(dept);
        assertTrue(detail instanceof AttendanceDetailActivity);
        detail.findViewById(R.id.look_more).performClick();
        Activity person = Backend.next(detail);
        assertTrue(person instanceof PersonSignActivity);
        View root = person.getWindow().getDecorView();
        Backend.await(() -> "本月出勤2天，正常1天，异常1天，已报备0天".equals(text(root, R.id.select_num)));
        assertEquals("小梅考勤统计", text(root, R.id.title_center));

        Attend.tapDay(person.findViewById(R.id.main_dp), 2);
        assertEquals("签到打卡时间09:20", text(root, R.id.top));
        assertTrue(root.findViewById(R.id.top).isShown());
        Attend.tapDay(person.findViewById(R.id.main_dp), 3);
        assertFalse(root.findViewById(R.id.top).isShown());
        assertFalse(root.findViewById(R.id.topStatus).isShown());
        assertTrue(root.findViewById(R.id.noData).isShown());
    }
}
