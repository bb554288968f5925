/*
 * Runs StartActivity against the shared Backend store and checks what follows launch. The version
 * dialog depends on the store's config. Seeded users get their advert screens, a logged-in user
 * goes to home, and the app returns to log-in once the token no longer matches its session. The
 * store is one object used across tests, so tearDown writes back the version, upgrade type and
 * package URL that the update tests change. setUp logs out and marks the agreement as accepted, so
 * these tests start past the dialog that StartTest covers.
 */
package com.dortezo.xinyu.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.dialog.VersionDialog;
import com.dortezo.xinyu.ui.presenter.activity.SplashHomeActivity;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.LoginNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.ReviseHomeActivity;
import com.dortezo.xinyu.util.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dortezo.xinyu.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: launch - version check, launch advert, then home or the log-in choice; an expired token anywhere. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Backend.start() is called from a field initialiser, so it runs for each test instance before
     * setUp, and every test works on the store it returns.
     */
    private final Store store = Backend.start().store();

    @Before
    public void setUp() {
        UserSession.logout();
        SharePreUtils.put(RuntimeEnvironment.getApplication(), "agree", "yes");
    }

    @After
    public void tearDown() {
        // Restores the config values that the update tests overwrite, so later tests see version
        // 4.2.2, upgrade type 1 and an empty package URL.
        store.config.addProperty("version", "4.2.2");
        store.config.addProperty("upgradeType", 1);
        store.config.addProperty("packageUrl", "");
    }

    private static StartActivity launch() {
        // setup() takes the activity through create, start and resume, so work begun on create has
        // started by the time this returns.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Dialog awaitVersionDialog() throws Exception {
        // The version dialog follows the config answer, so the test waits for the latest dialog to
        // be a VersionDialog before reading it.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the main looper's clock run until the activity starts another one. */
    private static Activity nextAfterDelays(Activity from) throws Exception {
        Backend.await(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so posted countdowns and
            // delayed starts run without real waiting. The loop ends once the activity has a
            // started intent queued.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // peekNextStartedActivity leaves the queued intent in place, and Backend.next then turns
        // it into the next activity.
        return Backend.next(from);
    }

    @Test
    public void optionalUpdateCanBeDeclinedForThisVersion() throws Exception {
        // A config version of 4.3.0 with upgrade type 1 gives the optional dialog. Its left button
        // reads 取消 and it shows a don't-remind box.
        store.config.addProperty("version", "4.3.0");
        StartActivity start = launch();
        Dialog dialog = awaitVersionDialog();
        assertEquals("V4.3.0", text(dialog.getWindow().getDecorView(), R.id.versionName));
        assertEquals("取消", text(dialog.getWindow().getDecorView(), R.id.leftBt));
        assertFalse(start.findViewById(R.id.btn_layout).isShown());
        assertTrue(dialog.findViewById(R.id.check).isShown());
        ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        dialog.findViewById(R.id.leftBt).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.findViewById(R.id.btn_layout).isShown());

        StartActivity again = launch();
        Backend.await(() -> again.findViewById(R.id.btn_layout).isShown());
        // The latest dialog is still the first one, which shows that the second launch opened no
        // new version dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateOffersDownloadOrExit() throws Exception {
        store.config.addProperty("version", "5.0.0");
        // Upgrade type 2 makes the update forced: the left button becomes 退出 and the don't-remind
        // box is hidden.
        store.config.addProperty("upgradeType", 2);
        store.config.addProperty("packageUrl", "https://www.example.com/xinyu.apk");
        StartActivity start = launch();
        Dialog dialog = awaitVersionDialog();
        assertEquals("退出", text(dialog.getWindow().getDecorView(), R.id.leftBt));
        assertFalse(dialog.findViewById(R.id.check).isShown()); // no "don't remind" for a forced update
        dialog.findViewById(R.id.update).performClick();
        // Pressing update starts an intent whose data is the configured package URL.
        // getNextStartedActivity consumes it before the exit press finishes the activity.
        assertEquals("https://www.example.com/xinyu.apk", shadowOf(start).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.leftBt).performClick();
        assertTrue(start.isFinishing());
    }

    /** The seeded launch advert of 13800000004: the served picture under a countdown, then home. */
    @Test
    public void imageAdvertShowsItsPictureCountsDownThenGoesHome() throws Exception {
        // logIn sets up a session for this seeded user before launch, so launch takes the token
        // path to that user's advert.
        Backend.logIn("13800000004");
        StartActivity start = launch();
        Activity ad = nextAfterDelays(start);
        assertTrue(start.isFinishing());
        // The label is read after some 100 ms steps have already passed, so any remaining count
        // from 1 to 3 seconds is accepted.
        assertTrue(text(ad.getWindow().getDecorView(), R.id.time_adver).matches("跳过广告 [1-3]s"));
        Backend.awaitPicture(ad.findViewById(R.id.show_adver), R.mipmap.adver_error);
        assertEquals(ReviseHomeActivity.class, nextAfterDelays(ad).getClass());
    }

    /** The seeded splash advert of 13800000005: the ad SDK has no ad, so home. */
    @Test
    public void splashAdvertWithoutAnAdGoesOnHome() throws Exception {
        Backend.logIn("13800000005");
        Activity splash = nextAfterDelays(launch());
        assertEquals(SplashHomeActivity.class, splash.getClass());
        assertEquals(ReviseHomeActivity.class, nextAfterDelays(splash).getClass());
    }

    @Test
    public void withTokenGoesHomeAndAnExpiredTokenReturnsToLogin() throws Exception {
        Backend.logIn("13800000001");
        assertEquals(ReviseHomeActivity.class, nextAfterDelays(launch()).getClass());

        // issueToken is given the current session, after which the token that UserSession holds no
        // longer matches it, so the next launch meets an expired token.
        store.issueToken(store.session(UserSession.getToken()));
        launch();
        Backend.await(() -> {
            // Started intents are read from the application rather than from one activity, and the
            // check requires the log-in screen with an empty loginTag extra.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(LoginNewActivity.class.getName())
                    && "".equals(i.getStringExtra("loginTag"));
        });
        // Returning to log-in also clears the stored token locally.
        assertEquals("", UserSession.getToken());
    }
}
