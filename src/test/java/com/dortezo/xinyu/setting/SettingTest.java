/*
 * Checks the settings screen reached from the me tab: the version check, the notification sound
 * switch and logging out, plus the feedback form reached from a home tile. The version test edits
 * the store's config in place so that the next check reports an upgrade, first optional and then
 * forced. It puts the old values back in a finally block. The feedback test tries blank text and
 * emoji, neither of which adds a row, before a valid message is stored trimmed for the user.
 */
package com.dortezo.xinyu.setting;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.support.v7.widget.SwitchCompat;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.change.LoginNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.FeedBackActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.MessagePlayerActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingActivity;
import com.dortezo.xinyu.util.SharePreUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.dortezo.xinyu.setting.Steps.open;
import static com.dortezo.xinyu.setting.Steps.tap;
import static com.dortezo.xinyu.setting.Steps.toastAfter;
import static com.dortezo.xinyu.setting.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: settings (version check, notification sound, log out) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Store store = Backend.start().store();

    @Test
    public void settingsCheckTheVersionTurnOffRemindersAndLogOut() throws Exception {
        Activity settings = open(Steps.meTab("13800000230"), R.id.rl_set_data);
        assertEquals(SettingActivity.class, settings.getClass());
        // With the config as it is, the check finds nothing newer and only raises a toast.
        assertEquals("当前为最新版本", toastAfter(settings, R.id.check_update));

        Activity sound = open(settings, R.id.rl_message);
        assertEquals(MessagePlayerActivity.class, sound.getClass());
        SwitchCompat on = sound.findViewById(R.id.switch_view);
        assertTrue(on.isChecked());
        // The switch starts checked, and turning it off saves true under the key "check", so the
        // stored flag is the reverse of the switch.
        on.performClick();
        assertEquals(true, SharePreUtils.get(RuntimeEnvironment.getApplication(), "check", false));

        tap(settings, R.id.exit);
        // Exit empties the session token and starts the login screen.
        assertEquals("", UserSession.getToken());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneOnlyLetsTheUserQuit() throws Exception {
        Activity settings = open(Steps.meTab("13800000230"), R.id.rl_set_data);
        JsonObject c = store.config;
        // The old elements are kept so that the finally block can put exactly them back.
        JsonElement version = c.get("version"), type = c.get("upgradeType");
        try {
            // A higher version in the config makes the check offer an upgrade dialog, which shows
            // the version with a leading V.
            c.addProperty("version", "4.3.0");
            tap(settings, R.id.check_update);
            Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.leftBt) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("V4.3.0", ((TextView) offer.findViewById(R.id.versionName)).getText().toString());
            assertEquals("取消", ((TextView) offer.findViewById(R.id.leftBt)).getText().toString());
            // For an optional upgrade, cancel closes the dialog.
            offer.findViewById(R.id.leftBt).performClick();
            assertFalse(offer.isShowing());
            // Upgrade type 2 makes the same dialog object come back with quit on its left button,
            // and it cannot be cancelled.
            c.addProperty("upgradeType", 2);
            tap(settings, R.id.check_update);
            // Waits until the reused dialog's left button is relabelled, which shows the second
            // check has been answered.
            Backend.await(() -> "退出".equals(((TextView) offer.findViewById(R.id.leftBt)).getText().toString()));
            assertTrue(offer.isShowing());
            assertFalse(shadowOf(offer).isCancelable());
        } finally {
            c.add("version", version);
            c.add("upgradeType", type);
        }
    }

    @Test
    public void feedbackMustBeTextWithoutEmojiAndIsStoredForTheUser() throws Exception {
        Activity feedback = Backend.tile(Backend.logIn("13800000230"), "意见反馈");
        assertEquals(FeedBackActivity.class, feedback.getClass());
        int before = store.table("feedbacks").size();
        // Text made only of spaces is refused as empty.
        type(feedback, R.id.feedBack_msg, "   ");
        assertEquals("请输入您的建议或问题", toastAfter(feedback, R.id.feedBack_re));
        type(feedback, R.id.feedBack_msg, "很好用\uD83D\uDE00");
        assertEquals("不允许输入表情", toastAfter(feedback, R.id.feedBack_re));
        assertEquals(before, store.table("feedbacks").size());
        // The surrounding spaces are trimmed before storage, as the content assertion below shows.
        type(feedback, R.id.feedBack_msg, "  包厢预约希望能选择时段  ");
        assertEquals("已提交，感谢您的反馈", toastAfter(feedback, R.id.feedBack_re));
        assertTrue(feedback.isFinishing());
        List<JsonObject> mine = store.where("feedbacks", "userId", "230");
        assertEquals("包厢预约希望能选择时段", Store.s(mine.get(mine.size() - 1), "content"));
    }
}
