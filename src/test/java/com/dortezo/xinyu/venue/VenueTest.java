/*
 * Covers applying at a venue and managing one's venues under Robolectric at phone size. Tests fill
 * the 申请入职 form through its wheel pickers and popups, and scan a personal staff code into the duty
 * entry. Other tests switch to a fee-charging venue, re-apply at a venue the user left, and bind
 * and set an avatar on another venue's profile. Assertions read screen text and the store's
 * userCompanies and auth rows. The private helpers pick, popupList and address drive the form's
 * dialogs and popups; permissions are granted before each test and the scan property is cleared
 * after.
 */
package com.dortezo.xinyu.venue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.CommonPayActivity;
import com.dortezo.xinyu.ui.presenter.activity.ElricQrcordActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.EntryRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.AddPlaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.DutyActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.PlaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 (apply at a venue, duty entry by a staff code) and 13 (my venues: switch, re-apply, profile, entry records), at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VenueTest {

    @Before
    public void grant() {
        // Camera and storage are granted so the form's picture pickers and the QR scanner open
        // without permission prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clear() {
        // scanning() sets xinyu.scan in two tests; clearing it keeps a scanned code from being
        // returned in a later test.
        System.clearProperty("xinyu.scan");
    }

    /**
     * Selects the wheel row at index and confirms with ok; index counts from 0, so pick(1) on the
     * rank wheel chooses the second rank.
     */
    private static void pick(int index) throws Exception {
        // The wait checks for the wheel view as well, since the latest dialog may not yet be the
        // picker that the tap opens.
        Backend.await(() -> dialog().isShowing() && dialog().findViewById(R.id.wheelView) != null);
        Dialog d = dialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCurrentItem(index);
        d.findViewById(R.id.ok).performClick();
    }

    private static RecyclerView popupList(int id) {
        // Reads from the most recent popup window, so the caller gets the list of whichever popup
        // was shown last.
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        // null until the popup has been shown, so a wait on it keeps waiting
        return p == null ? null : (RecyclerView) p.getContentView().findViewById(id);
    }

    /** Picks the current address in the form's province / city / district popup. */
    private static void address(Activity a, String... names) throws Exception {
        tap(a, R.id.addressLayout);
        // Idling the main looper for 150 ms lets the address popup appear before its list is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        for (String name : names) {
            // Each level's list loads only after the previous level is picked, so the loop waits
            // for items again for every name.
            Backend.await(() -> popupList(R.id.rvList) != null && popupList(R.id.rvList).getAdapter().getItemCount() > 0);
            // The pause and the always-true await let the popup settle before its rows are read.
            Thread.sleep(200);
            Backend.await(() -> true);
            RecyclerView list = popupList(R.id.rvList);
            // row() lays the list out when a row has no view yet; if no title matches, nothing is
            // clicked and the final nowAddress wait never sees the joined names.
            for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
                TextView t = row(list, k).findViewById(R.id.itemTvTitle);
                if (name.equals(t.getText().toString())) {
                    t.performClick();
                    break;
                }
            }
        }
        // nowAddress shows the picked names joined by spaces, for example 浙江省 宁波市 鄞州区.
        Backend.await(() -> String.join(" ", names).equals(text(a, R.id.nowAddress)));
    }

    @Test
    public void applyByVenueCodeWithListsGoesToReview() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Activity a = venueForm(home, "120101");
        // The venue name fills in only after the code lookup answers, so the pickers are used
        // after this wait.
        Backend.await(() -> "宁波鑫娱娱乐有限公司".equals(text(a, R.id.placeName)));

        tap(a, R.id.departments);
        // The department popup must list exactly one department; it is picked by its itemLayout
        // and confirmed with pop_confirm.
        Backend.await(() -> popupList(R.id.recy_address) != null && popupList(R.id.recy_address).getAdapter().getItemCount() == 1);
        row(popupList(R.id.recy_address), 0).findViewById(R.id.itemLayout).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("店长室", text(a, R.id.department));

        tap(a, R.id.jobLayout);
        pick(0);
        assertEquals("服务员", text(a, R.id.job));
        tap(a, R.id.rankLayout);
        pick(1);
        assertEquals("见习", text(a, R.id.rank));
        tap(a, R.id.group_layout);
        pick(0);
        assertEquals("夜班组", text(a, R.id.group_name));

        address(a, "浙江省", "宁波市", "鄞州区");
        ((EditText) a.findViewById(R.id.nickName)).setText("小梅");
        ((EditText) a.findViewById(R.id.et_detail)).setText("天童南路99号");
        tap(a, R.id.next);

        Backend.await(a::isFinishing);
        // Index 1 is used because user 2 already has one userCompanies row, so this application is
        // the second.
        JsonObject uc = rows("userCompanies", "userId", "2").get(1);
        assertEquals("1201", s(uc, "companyId"));
        assertEquals("0", s(uc, "status"));
        // The picks are stored as ids: the single department becomes organization 1201, job, rank
        // and group each map to 3, and the address is stored comma-joined.
        assertEquals("1201|3|3|3|浙江省,宁波市,鄞州区", s(uc, "organizationId") + "|" + s(uc, "roleId") + "|" + s(uc, "levelId") + "|"
                + s(uc, "groupId") + "|" + s(uc, "address"));
    }

    /** The form's checks; a venue asking for the safety agreement lays its picture grid out; a scanned staff code opens the duty entry. */
    @Test
    public void applyFormAndDutyEntryAnswerTheirChecks() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Activity a = Backend.tile(home, "申请入职");
        // Checks run in order: an empty code is refused first, an unknown code shows the not-found
        // toast, and a known code loads its venue.
        tap(a, R.id.next);
        toast("请输入数字码");
        ((EditText) a.findViewById(R.id.companyId)).setText("999999");
        tap(a, R.id.search1);
        toast("场所码不存在");
        ((EditText) a.findViewById(R.id.companyId)).setText("100001");
        tap(a, R.id.search1);
        Backend.await(() -> "杭州鑫娱文化娱乐有限公司".equals(text(a, R.id.placeName)));
        tap(a, R.id.jobLayout);
        pick(0);
        // Picking the first job at this venue shows the safety-agreement section with its picture
        // grid.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_safe).getVisibility());
        // Idling 200 ms lets the picture grid lay out, so its first cell must have a positive
        // width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView grid = a.findViewById(R.id.pic_recyclerView);
        assertTrue(grid.getChildAt(0).findViewById(R.id.pic_layout).getWidth() > 0);
        tap(a, R.id.next);
        // Because no department is chosen, submitting stops at the department check.
        toast("请选择部门");

        scanning("PERSONAL_INVITATION");
        Activity qr = Backend.tile(home, "扫码入职");
        // Backend.result hands the QR screen's result back to home, which is then expected to
        // start the duty entry.
        Backend.result(home, qr);
        Activity d = opened(home, DutyActivity.class);
        assertEquals("李晓梅", text(d, R.id.userName));
        assertEquals("总经办", text(d, R.id.department));
        tap(d, R.id.next);
        toast("请选择职位");
        tap(d, R.id.jobLayout);
        pick(1);
        ((EditText) d.findViewById(R.id.nickName)).setText("梅");
        tap(d, R.id.next);
        toast("请选择现住地址");
        // Every duty-entry submit above stops at a check, so user 2 still has exactly one
        // userCompanies row.
        assertEquals(1, rows("userCompanies", "userId", "2").size());
    }

    /** At a venue that gives its staff an activation code, the duty entry's submit shows the code as a QR image. */
    @Test
    public void dutyEntryAtAnActivationCodeVenueShowsTheCode() throws Exception {
        Activity home = Backend.logIn("13800001207");
        scanning("PERSONAL_INVITATION");
        Activity qr = Backend.tile(home, "扫码入职");
        Backend.result(home, qr);
        Activity d = opened(home, DutyActivity.class);
        tap(d, R.id.jobLayout);
        pick(0);
        ((EditText) d.findViewById(R.id.nickName)).setText("梅");
        address(d, "浙江省", "杭州市", "西湖区");
        ((EditText) d.findViewById(R.id.et_detail)).setText("湖墅南路1号");
        tap(d, R.id.next);
        Activity code = opened(d, ElricQrcordActivity.class);
        // A BitmapDrawable on the QR view shows the activation code was rendered into an image.
        assertTrue(((ImageView) code.findViewById(R.id.qrcord_elric)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void switchingToAVenueWithAFeeAsksToPayAndKeepsTheCurrentOne() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Activity my = myVenues(home);
        RecyclerView list = my.findViewById(R.id.listView);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the current venue; tapping the status on row 1 asks to switch, and the dialog
        // quotes the fee.
        assertEquals("当前场所", ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());
        tap(row(list, 1).findViewById(R.id.tv_status));
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_ok) != null);
        assertTrue(((TextView) dialog().findViewById(R.id.tv_message)).getText().toString().contains("需要支付5.0元"));
        dialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(CommonPayActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        // Confirming opens the payment screen while the session's company id stays 1, so the
        // switch does not happen before payment.
        assertEquals("1", UserSession.getCompanyId());
    }

    @Test
    public void leftVenueIsReappliedWithTheEarlierForm() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Activity my = myVenues(home);
        // live_company opens the list of venues the user has left, each with its leaving reason
        // and a retry button.
        tap(my, R.id.live_company);
        RecyclerView list = my.findViewById(R.id.live_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("原因：合同到期", ((TextView) row(list, 0).findViewById(R.id.tv_reason)).getText().toString());
        tap(row(list, 0).findViewById(R.id.retry));
        Activity a = opened(my, AddPlaceActivity.class);
        Backend.await(() -> "南京鑫娱文化有限公司".equals(text(a, R.id.placeName)));
        // The re-apply form arrives filled from the earlier application, so submitting it needs no
        // further input.
        assertEquals("伟哥|综合部|服务员", text(a, R.id.nickName) + "|" + text(a, R.id.department) + "|" + text(a, R.id.job));
        tap(a, R.id.next);
        Backend.await(a::isFinishing);
        List<JsonObject> mine = rows("userCompanies", "userId", "3");
        JsonObject last = mine.get(mine.size() - 1);
        // The newest row of user 3 is the re-application: venue 1202, status 0, organization 1203.
        assertEquals("1202|0|1203", s(last, "companyId") + "|" + s(last, "status") + "|" + s(last, "organizationId"));
    }

    /** The avatar picked on another venue's profile lands on that venue's row, not on the current one; entry records open from the form. */
    @Test
    public void venueProfileBindsAndTakesAvatarAndEntryRecordsListStints() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Activity my = myVenues(home);
        RecyclerView list = my.findViewById(R.id.listView);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        tap(row(list, 1));
        Activity p = opened(my, PlaceDetailActivity.class);
        // 未关联 shows the profile is not yet bound to the app; tapping rl_bind changes it to 已关联.
        Backend.await(() -> "未关联".equals(text(p, R.id.bind_app)));
        assertEquals("宁波鑫娱娱乐有限公司|在职|服务员", text(p, R.id.companyName) + "|" + text(p, R.id.status) + "|" + text(p, R.id.work_name));
        tap(p, R.id.rl_bind);
        Backend.await(() -> "已关联".equals(text(p, R.id.bind_app)));

        File head = jpeg(new File(app().getCacheDir(), "head.jpg"));
        tap(p, R.id.rl_image);
        dialog().findViewById(R.id.select_album).performClick();
        // The album pick is answered by returning the JPEG's file URI as an OK result to the
        // intent the profile started.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
        // The avatar lands on row 104, the venue whose profile is open, while row 103, the current
        // venue's row, stays empty.
        Backend.await(() -> !s(store().find("userCompanies", "id", "104"), "avatar").isEmpty());
        assertEquals("", s(store().find("userCompanies", "id", "103"), "avatar"));

        Activity a = venueForm(home, "120201");
        // Looking up this code shows the earlier-stint hint, whose look_detail link opens the
        // entry records.
        Backend.await(() -> a.findViewById(R.id.place_hint_layout).getVisibility() == View.VISIBLE);
        tap(a, R.id.look_detail);
        Activity e = opened(a, EntryRecordActivity.class);
        RecyclerView rv = e.findViewById(R.id.recy_record);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0's type and date are separate views, so their texts are concatenated for a single
        // comparison.
        assertEquals("【入职】2023-02-01", ((TextView) row(rv, 0).findViewById(R.id.record_type)).getText() + ""
                + ((TextView) row(rv, 0).findViewById(R.id.record_date)).getText());
        assertEquals("2023-12-31", ((TextView) row(rv, 1).findViewById(R.id.record_date)).getText().toString());
    }
}
