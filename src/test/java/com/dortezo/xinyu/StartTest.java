/*
 * Drives the app from the launcher intent that the manifest declares, through the agreement
 * dialog, to the log-in and register buttons. Before each test it calls Backend.start() and logs
 * out, so no token is left over from an earlier test.
 */
package com.dortezo.xinyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.util.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        UserSession.logout();
    }

    /** Launched from the manifest's launcher intent: the agreement first, then, with no token, log in / register. */
    @Test
    public void launcherShowsAgreementThenLoginChoice() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The launcher class comes from the intent's component at run time, so the test follows
        // whatever activity the manifest marks as launcher instead of naming one.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btn_agree).performClick();

        // Agreeing stores "yes" under the "agree" preference, which LaunchTest's setUp writes
        // directly.
        assertEquals("yes", SharePreUtils.get(start, "agree", ""));
        final View buttons = start.findViewById(R.id.btn_layout);
        // The button row may not be visible right after the click, so Backend.await is given a
        // visibility check before the log-in button is asserted.
        Backend.await(() -> buttons.getVisibility() == View.VISIBLE);
        assertTrue(start.findViewById(R.id.btn_login).isShown());
    }
}
