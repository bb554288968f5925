/*
 * Logs in as a user whose home screen raises a monthly study pop-up, follows it to the anti-drug
 * web page, and plays the page's script by posting JSON actions to the android bridge. After each
 * action it reads the javascript: URL that the screen loads back. Action 4 starts the step service
 * and answers with zero steps, action 5 reports the current count, action 3 searches for a beacon
 * by UUID, and action 0 closes the screen. The step count follows the xinyu.steps system property,
 * which a test sets before the page opens and the After method clears.
 */
package com.dortezo.xinyu.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.StepCounter;
import com.dortezo.xinyu.ui.presenter.activity.WebStopDrugActivity;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;
import com.dortezo.xinyu.util.stepUtil.StepService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static com.dortezo.xinyu.setting.Steps.post;
import static com.dortezo.xinyu.setting.Steps.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 66: the anti-drug H5 page from the home pop-up, with its JS bridge for step counting (the step counter of xinyu.steps) and beacon search. */
@RunWith(RobolectricTestRunner.class)
public class StopDrugTest {

    /**
     * Grants both coarse and fine location to the whole application rather than to one screen.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The study pop-up that the home screen raises for user 110 opens the page it names. */
    private static Activity studyPage() throws Exception {
        // Installed before login, so the step counter is in place before any screen asks for
        // steps.
        StepCounter.install();
        Activity home = Backend.logIn("13800000110");
        grantLocation();
        // The pop-up is found by its text among the shown dialogs, and its go button is found by
        // its label inside it.
        Backend.await(() -> popUp("请完成本月禁毒宣传学习") != null);
        Steps.find(popUp("请完成本月禁毒宣传学习").getWindow().getDecorView(), "立即前往").performClick();
        Activity drug = Backend.next(home);
        assertEquals(WebStopDrugActivity.class, drug.getClass());
        return drug;
    }

    @After
    public void standingStill() {
        System.clearProperty("xinyu.steps");
    }

    @Test
    public void theHomePopUpOpensThePageWhichCountsTheStepsWalked() throws Exception {
        System.setProperty("xinyu.steps", "120"); // the phone has its step counter before the page starts the step service
        Activity drug = studyPage();
        ShadowWebView page = web(drug, R.id.web_view);
        assertEquals(GlobalConfig.BASE_URL + "web/stop-drug.html?token=" + UserSession.getToken(), page.getLastLoadedUrl());
        assertTrue(Steps.page(page.getLastLoadedUrl()).contains("<title>禁毒宣传学习</title>"));
        assertEquals(View.GONE, drug.findViewById(R.id.rl_webshop_layout).getVisibility());

        post(page, "{\"action\":\"4\",\"info\":\"\"}");
        // Action 4 answers at once with step 0 and asks for the step service to be started.
        assertEquals("javascript:window.getWalkSteps({\"step\":0,\"action\":\"4\"})", page.getLastLoadedUrl());
        Intent started = shadowOf(drug).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test creates it from the
        // intent the screen sent.
        Robolectric.buildService(StepService.class, started).create();
        // Posts action 5 repeatedly until the reported count reaches the 120 set above, because
        // the count arrives only after the service is running.
        Backend.await(() -> {
            post(page, "{\"action\":\"5\"}");
            return page.getLastLoadedUrl().equals("javascript:window.getWalkSteps({\"step\":120,\"action\":\"5\"})");
        });
        // Action 0 closes the page's screen.
        post(page, "{\"action\":\"0\"}");
        assertTrue(drug.isFinishing());
    }

    @Test
    public void withoutAStepSensorOrABeaconInReachThePageIsToldSo() throws Exception {
        Activity drug = studyPage();
        ShadowWebView page = web(drug, R.id.web_view);
        ShadowToast.reset();
        // With the property unset there is no step sensor, so action 5 raises a toast and reports
        // step 0.
        post(page, "{\"action\":\"5\"}");
        assertEquals("抱歉，该机型暂不支持计步功能", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:window.getWalkSteps({\"step\":0,\"action\":\"5\"})", page.getLastLoadedUrl());
        BeaconManagerUtil.getBeaconManagerUtil().destroyBeacon(); // as the onDestroy of earlier pages, which Robolectric does not run
        post(page, "{\"action\":\"3\",\"info\":\"FDA50693-A4E2-4FB1-AFCF-C6EB07647825\"}");
        // Advances the main looper 25 seconds so that the search ends without a beacon and reports
        // empty major and minor with status 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("javascript:window.getIbeacon({\"major\":\"\",\"minor\":\"\",\"status\":0,\"action\":\"3\"})", page.getLastLoadedUrl());
    }

    private static Dialog popUp(String text) {
        // Only dialogs still showing are searched, so a dismissed dialog with the same text is
        // skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && Steps.find(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }
}
