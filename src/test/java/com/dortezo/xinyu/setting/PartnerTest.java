/*
 * Opens the partner application form from the me tab and submits it repeatedly, filling one more
 * field each time. This checks the order of the form's checks: contact name, contact phone,
 * description, then no emoji in the description. A fully filled form with a landline number is
 * then sent, but no row is added and the form stays open. After another role is picked and a
 * mobile number is typed, the application is stored for the user with that role and contact.
 */
package com.dortezo.xinyu.setting;

import android.app.Activity;
import android.app.Dialog;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.change.WorkTogetherActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.dortezo.xinyu.setting.Steps.open;
import static com.dortezo.xinyu.setting.Steps.tap;
import static com.dortezo.xinyu.setting.Steps.toastAfter;
import static com.dortezo.xinyu.setting.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 67: apply to become a business partner. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    private final Store store = Backend.start().store();

    @Test
    public void everyFieldIsCheckedThenTheApplicationIsStoredWithTheChosenRoleAndContact() throws Exception {
        Activity home = Steps.meTab("13800000230");
        // Waits until the entry is shown on the me tab before tapping it.
        Backend.await(() -> home.findViewById(R.id.rl_work_together).isShown());
        Activity form = open(home, R.id.rl_work_together);
        assertEquals(WorkTogetherActivity.class, form.getClass());
        // The row count taken before the attempts lets the check further down show that the
        // refused submit added nothing.
        int before = store.table("partnerApplies").size();
        assertEquals("请输入联系人姓名", toastAfter(form, R.id.work_submit));
        type(form, R.id.et_link, "赵敏");
        assertEquals("请输入联系人电话", toastAfter(form, R.id.work_submit));
        type(form, R.id.et_phone, "0571-8888");
        assertEquals("请输入详细描述", toastAfter(form, R.id.work_submit));
        // The surrogate pair in this text is an emoji, which the description check refuses.
        type(form, R.id.et_desc, "供货\uD83D\uDE00");
        assertEquals("不允许输入表情", toastAfter(form, R.id.work_submit));
        type(form, R.id.et_desc, "本地生活博主，可带货");
        tap(form, R.id.work_submit);
        // The latest dialog right after the tap is the loading dialog, and its closing marks the
        // end of the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("partnerApplies").size());

        // Tapping this icon selects the role that is later stored as type "2".
        tap(form, R.id.iv_traffic);
        type(form, R.id.et_phone, "13912345678");
        assertEquals("提交成功，我们会尽快与您联系", toastAfter(form, R.id.work_submit));
        assertTrue(form.isFinishing());
        List<JsonObject> mine = store.where("partnerApplies", "userId", "230");
        // The last of the user's rows is taken as the one this submit stored.
        JsonObject a = mine.get(mine.size() - 1);
        assertEquals("2", Store.s(a, "type"));
        assertEquals("赵敏", Store.s(a, "contactName"));
        assertEquals("13912345678", Store.s(a, "contactPhone"));
    }
}
