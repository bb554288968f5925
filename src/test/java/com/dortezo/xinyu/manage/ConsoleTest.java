package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.SafeReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessListActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.CompanyManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dortezo.xinyu.manage.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 54: the venue manager's console, reached from the "me" tab, and its tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ConsoleTest {

    /** After the service authorisation the console lists the manager's tiles; one opens the business log. */
    @Test
    public void meTabOpensTheConsoleWhoseTileOpensItsScreen() throws Exception {
        Activity home = Backend.logIn("13800000001");
        home.findViewById(R.id.me_self).performClick();
        Backend.await(() -> home.findViewById(R.id.company_manager) != null);
        Thread.sleep(600);
        home.findViewById(R.id.company_manager).performClick();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_power) != null
                && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_power).performClick();
        }
        Activity console = Backend.next(home);
        assertTrue(console instanceof CompanyManagerActivity);
        shown(console, "人员管理");
        assertEquals(7, ((RecyclerView) console.findViewById(R.id.recy_menu)).getAdapter().getItemCount());
        tap(console, "企业日志");
        assertTrue(Backend.next(console) instanceof BusnessListActivity);
    }

    /** Opened by the workbench tile, the console's safe-report tile asks for the deposit state; without a deposit it opens the safety report. */
    @Test
    public void safeReportTileWithoutDepositOpensTheSafetyReport() throws Exception {
        Activity console = tile("企业管理");
        Thread.sleep(510);
        tap(console, "安全报备");
        assertTrue(Backend.next(console) instanceof SafeReportActivity);
    }
}
