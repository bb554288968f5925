/*
 * Walks from the me tab through settings and account security to the deregistration screen, then
 * presses next and checks the outcome for two kinds of user. For a user with nothing outstanding,
 * the row is removed from the store and the session token is emptied. Going back from that screen
 * starts the login screen. A manager who still holds wallet money gets a screen that lists each
 * reason instead, and that user's row stays.
 */
package com.dortezo.xinyu.setting;

import android.app.Activity;
import android.view.ViewGroup;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.change.LoginNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.LogoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.setting.Steps.open;
import static com.dortezo.xinyu.setting.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 64: deregister my account (settings, account security, deregistration). */
@RunWith(RobolectricTestRunner.class)
public class DeregisterTest {
    private final Store store = Backend.start().store();

    private static Activity deregistration(String phone) throws Exception {
        return open(open(open(Steps.meTab(phone), R.id.rl_set_data), R.id.safe_layout), R.id.logout);
    }

    @Test
    public void anAccountWithoutDutiesIsRemovedAndTheUserLoggedOut() throws Exception {
        Activity logout = deregistration("13800000231");
        assertEquals(LogoutActivity.class, logout.getClass());
        // The first screen masks the number down to its first three and last four digits, while
        // the done screen below keeps only three trailing digits.
        assertEquals("138*****0231所绑定的账号注销", text(logout, R.id.logout_info));
        Activity done = open(logout, R.id.nextStep);
        Backend.await(() -> done.findViewById(R.id.managerInfo) != null);
        assertEquals("138*****231所绑定的账号，已完成注销申请，感谢您的使用", text(done, R.id.managerInfo));
        // The user row is already gone from the store once the done screen shows.
        assertNull(store.find("users", "phone", "13800000231"));
        done.onBackPressed();
        // Leaving the done screen empties the session token and starts the login screen.
        assertEquals("", UserSession.getToken());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aManagerWithWalletMoneyIsToldWhatToSettleFirst() throws Exception {
        Activity logout = deregistration("13800000001");
        Activity terms = open(logout, R.id.user_xiyi);
        // The terms link loads a served page whose text asks the user to hand over manager rights
        // first.
        assertTrue(Steps.page(Steps.web(terms, R.id.web_view).getLastLoadedUrl()).contains("注销前请移交企业管理权限"));
        Activity failed = open(logout, R.id.nextStep);
        Backend.await(() -> failed.findViewById(R.id.reason_layout) != null);
        ViewGroup reasons = failed.findViewById(R.id.reason_layout);
        // Exactly two reason views are listed, one for the manager role and one for the unspent
        // wallet balance.
        assertEquals(2, reasons.getChildCount());
        assertNotNull(Backend.onScreen(reasons, "您是企业管理员，请先移交企业管理权限"));
        assertNotNull(Backend.onScreen(reasons, "您的钱包还有余额未提现"));
        assertNotNull(store.find("users", "phone", "13800000001"));
        // Back only closes the failure screen, and the account remains in the store.
        failed.findViewById(R.id.btn_back).performClick();
        assertTrue(failed.isFinishing());
    }
}
