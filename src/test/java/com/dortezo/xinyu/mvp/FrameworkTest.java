/*
 * Checks two framework pieces directly. First, the AppManager activity stack as Robolectric
 * creates and finishes screens. Second, DateUtils' one-day shifts and its comparison of date
 * strings of different lengths.
 */
package com.dortezo.xinyu.mvp;

import android.app.Activity;

import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.DateUtils;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.ui.presenter.activity.setting.AboutActivity;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: the activity stack the app keeps, and the date forms the lists show. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void activityStackFollowsTheScreens() {
        AppManager m = AppManager.getAppManager();
        // Empties the stack first, so the assertions below see only the two activities built here.
        m.finishAllActivity();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // setup() runs each activity through resume, so the one built later is reported on top.
        assertSame(about, App.getApplication().getTopActivity());

        m.finishActivity(AboutActivity.class);
        assertTrue(about.isFinishing());
        assertSame(start, m.currentActivity());

        m.addAuthActivity(start);
        // AppExit finishes the remaining start activity, which leaves currentActivity null.
        m.AppExit(start);
        assertTrue(start.isFinishing());
        assertNull(m.currentActivity());
    }

    @Test
    public void datesShiftAndCompareAcrossForms() {
        // GregorianCalendar months are zero-based, so 2 is March and 11 is December. These cases
        // cross a leap-year month end and a year end.
        assertEquals("2024-02-29", DateUtils.operaFrontDate(new GregorianCalendar(2024, 2, 1).getTime()));
        assertEquals("2025-01-01", DateUtils.operaBehindDate(new GregorianCalendar(2024, 11, 31).getTime()));
        // compareDate accepts strings with a time, without one, or in year-month form; a string it
        // cannot parse yields 0.
        assertEquals(1, DateUtils.compareDate("2024-03-01 08:00", "2024-03-01"));
        assertEquals(-1, DateUtils.compareDate("2024-02", "2024-02-01 00:00:01"));
        assertEquals(0, DateUtils.compareDate("not a date", "2024-02-01"));
    }
}
