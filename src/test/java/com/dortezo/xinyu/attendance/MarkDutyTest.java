/*
 * Resets the attendance fixtures, clocks in as the user with phone 13800000002 from the home tile,
 * and then checks the duty task list. The points check runs only after the punch record for user
 * "2" exists, so it reads the value after the server has added the points. The duty screen is
 * opened only after clocking in, so its rows show today's clock-in.
 */
package com.dortezo.xinyu.attendance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.attendance.Attend.STORE;
import static com.dortezo.xinyu.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the duty tasks; today's clock-in completes the clock-in task and earns its 5 points. */
@RunWith(RobolectricTestRunner.class)
public class MarkDutyTest {

    @Before
    public void setUp() {
        Attend.reset();
    }

    @Test
    public void clockingInCompletesTheClockInTask() throws Exception {
        JsonObject user = STORE.find("users", "phone", "13800000002");
        // Baseline taken before clocking in; the later read of the same record object must show
        // exactly 5 more.
        int points = Store.i(user, "integration");
        Activity home = Attend.home("13800000002");
        Activity sign = Backend.tile(home, "考勤打卡");
        // The click waits for the in-range message, so it is made only once the screen has reached
        // that state.
        Backend.await(() -> "您已在打卡范围内".equals(text(sign.getWindow().getDecorView(), R.id.content)));
        sign.findViewById(R.id.signBg).performClick();
        Backend.await(() -> Attend.punch("2") != null);
        assertEquals(points + 5, Store.i(user, "integration"));

        Activity duty = Backend.tile(home, "积分任务");
        RecyclerView list = duty.findViewById(R.id.recy_mark);
        // The clock-in task row shows a count of 1 and a completed status, while the other task
        // still offers to be done.
        assertEquals("1", text(Attend.row(list, 3, 1), R.id.compete_num));
        assertEquals("已完成", text(Attend.row(list, 3, 1), R.id.mark_status));
        assertEquals("去完成", text(Attend.row(list, 3, 2), R.id.mark_status));
        // Tapping the unfinished task's status must start some screen; getNextStartedActivity
        // returns null if nothing was started.
        Attend.row(list, 3, 2).findViewById(R.id.mark_status).performClick();
        assertTrue(shadowOf(duty).getNextStartedActivity() != null);
    }
}
