package com.dortezo.xinyu.attendance;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.PersonSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignCalendarActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignRecordActivity;
import com.dortezo.xinyu.util.FunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.attendance.Attend.STORE;
import static com.dortezo.xinyu.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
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
        Activity sign = Attend.open("13800000002", "attendance_new_sign");
        ((ViewPager) sign.findViewById(R.id.viewPager)).setCurrentItem(1);
        Backend.await(() -> "本月出勤2天，正常1天，异常1天，已报备0天".equals(text(sign.getWindow().getDecorView(), R.id.select_num)));
    }

    /** The sign-in screen's record tab counts the month; the calendar and record menu screens open. */
    @Test
    public void recordTabCountsMyMonthAndMenuScreensOpen() throws Exception {
        Activity sign = Attend.open("13800000002", "attendance_sign");
        ((ViewPager) sign.findViewById(R.id.viewPager)).setCurrentItem(1);
        Backend.await(() -> "本月出勤2天，正常1天，异常1天".equals(text(sign.getWindow().getDecorView(), R.id.select_num)));
        FunctionUtil.ToDo(sign, "sign_calendar", "", "", 0);
        assertTrue(Backend.next(sign) instanceof SignCalendarActivity);
        FunctionUtil.ToDo(sign, "sign_record", "", "", 0);
        assertTrue(Backend.next(sign) instanceof SignRecordActivity);
    }

    /** A manager opens a person from the department list, then "more" shows that person's month, not the manager's. */
    @Test
    public void personFromTheDepartmentListShowsTheirMonth() throws Exception {
        Activity home = Backend.logIn("13800000001");
        com.dortezo.xinyu.config.Skip.toSignDeptData(home, "2", "营销部", month + "-02", "1", "1", 1);
        Activity dept = Backend.next(home);
        View row = Attend.row((RecyclerView) dept.findViewById(R.id.recyclerView), 1, 0);
        row.findViewById(R.id.item).performClick();
        Activity detail = Backend.next(dept);
        assertTrue(detail instanceof AttendanceDetailActivity);
        detail.findViewById(R.id.look_more).performClick();
        Activity person = Backend.next(detail);
        assertTrue(person instanceof PersonSignActivity);
        Backend.await(() -> "本月出勤2天，正常1天，异常1天，已报备0天".equals(text(person.getWindow().getDecorView(), R.id.select_num)));
        assertEquals("小梅考勤统计", text(person.getWindow().getDecorView(), R.id.title_center));
    }
}
