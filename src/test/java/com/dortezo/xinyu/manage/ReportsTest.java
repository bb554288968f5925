/*
 * Robolectric tests that open a stored report from the enterprise console's history list, check
 * its income and rooms pages against the period before, and follow one day into its detail screen.
 * page waits through Backend.await, laying the window out on each try, until a fragment of the
 * wanted class has a view, and then returns that view. Text is read and tapped through the Steps
 * helpers.
 */
package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.PerformanceDetailActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ReserverFragment;
import com.dortezo.xinyu.ui.presenter.fragment.ResultsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.manage.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 51: a stored report's income and rooms per day against the period before, and one day's rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReportsTest {

    /** Week 2025-03-03..09 earned 588 + 888 + 588 yuan in three rooms; the week before one room of 388 yuan. */
    @Test
    public void weekReportSumsTheStoredRoomsAndOpensADay() throws Exception {
        Activity list = console("历史报表");
        tap(list, "2025年第10周业绩报表");
        Activity report = Backend.next(list);
        View income = page(report, ResultsFragment.class), rooms = page(report, ReserverFragment.class);
        shown(income, "本周总计业绩收入2064.00元");
        assertEquals("比上周多", text(income, R.id.tv_most));
        // The gain is this week's 588 + 888 + 588 = 2064 less last week's 388, which gives
        // 1676.00.
        assertEquals("1676.00", text(income, R.id.most_count));
        assertEquals("2025-03-03~2025-03-09", text(income, R.id.date_ground));
        shown(income, "1476");
        shown(rooms, "本周总计订房数3间");
        // Three rooms this week less last week's one room gives 2.
        assertEquals("2", text(rooms, R.id.most_count));
        assertEquals("比上周多订房", text(rooms, R.id.tv_most));

        // Tapping the first day's row on the income page leads to that day's detail screen.
        tap(income, "2025-03-03");
        Activity day = Backend.next(report);
        assertTrue(day instanceof PerformanceDetailActivity);
        shown(day, "业绩详情（2025-03-03）");
        shown(day, "588.00元");
        shown(day, "阿伟-服务部  150.0元\n多多-营销部  105.0元");
        shown(day, "归属人：王总");
    }

    /** A month without the month before hides the comparison. */
    @Test
    public void monthWithoutAnEarlierMonthShowsNoComparison() throws Exception {
        Activity list = console("历史报表");
        tap(list, "2025年2月业绩报表");
        Activity report = Backend.next(list);
        View income = page(report, ResultsFragment.class);
        shown(income, "本月总计业绩收入388.00元");
        // With no earlier month stored, the whole comparison layout is hidden, not just left
        // empty.
        assertEquals(View.GONE, income.findViewById(R.id.layout_most).getVisibility());
    }

    private static View page(Activity a, Class<?> type) throws Exception {
        Backend.await(() -> {
            // The fragments' views only appear once the window has been laid out, so each try lays
            // it out again before looking.
            lay(a.getWindow().getDecorView());
            return find(a, type) != null;
        });
        return find(a, type);
    }

    private static View find(Activity a, Class<?> type) {
        // The cast assumes a FragmentActivity. A fragment that is attached but has no view yet is
        // skipped, so the caller goes on waiting.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }
}
