/*
 * Covers my meetings: the tabs, the meeting detail, signing in and reporting absence on the
 * sign-report screen, approving a report from the attendee lists, and cancelling a meeting. detail
 * opens the meetings screen for a phone number, switches the ViewPager to a tab, finds the title
 * in that tab's fragment and opens the detail. Each test then checks the meetingSigns or meetings
 * row in the store. Permissions and the xinyu.beacons property are set before the screens that
 * need them are opened.
 */
package com.dortezo.xinyu.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.MeetingDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.SignReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 57: my meetings by tab, the detail, sign-in at the room's beacon and reports, attendee lists and approval. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyMeetingTest {

    /** The detail of the meeting with this title on the tab (0 entered, 1 sent, 2 to approve) of my meetings. */
    static Activity detail(String phone, int tab, String title) throws Exception {
        Activity meetings = tile(phone, "我的会议");
        ((ViewPager) meetings.findViewById(R.id.pager)).setCurrentItem(tab);
        // This relies on the fragment manager listing the tab pages in tab order, so index tab is
        // the page just selected.
        View page = ((FragmentActivity) meetings).getSupportFragmentManager().getFragments().get(tab).getView();
        Backend.await(() -> byText(page, title) != null);
        tap(page, title);
        Activity d = Backend.next(meetings);
        assertEquals(MeetingDetailActivity.class, d.getClass());
        awaitText(d, title);
        return d;
    }

    static View page(Activity a, int k) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(k).getView();
    }

    @Test
    public void attendeeReportsAbsenceWithAPhoto() throws Exception {
        // Both storage and location are granted, so the sign-report screen can open and the album
        // pick is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity d = detail("13800000003", 0, "服务部晨会");
        assertEquals("进行中", text(d, R.id.meet_status));
        tap(d.findViewById(R.id.btn_status));
        Activity sr = Backend.next(d);
        assertEquals(SignReportActivity.class, sr.getClass());
        ((ViewPager) sr.findViewById(R.id.pager)).setCurrentItem(1);
        pass(2);
        View report = page(sr, 1);
        // The button reads 报备 once the page has loaded and a report can still be sent.
        Backend.await(() -> ((android.widget.TextView) report.findViewById(R.id.btn_submit)).getText().toString().equals("报备"));
        ((EditText) report.findViewById(R.id.et_report)).setText("家中有事");
        tap(report.findViewById(R.id.meet_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_album));
        Intent asked = shadowOf(sr).peekNextStartedActivityForResult().intent;
        File photo = File.createTempFile("report", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A three-byte temp file stands in for the album choice, returned as a file Uri with
        // RESULT_OK.
        shadowOf(sr).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.await(() -> ((android.support.v7.widget.RecyclerView) report.findViewById(R.id.recy_report)).getAdapter().getItemCount() == 2);
        tap(report.findViewById(R.id.btn_submit));
        Backend.await(() -> ((android.widget.TextView) report.findViewById(R.id.btn_submit)).getText().toString().equals("已报备"));
        JsonObject rec = store().find("meetingSigns", "remark", "家中有事");
        assertEquals(103, rec.get("userCompanyId").getAsInt());
        // A report is stored with type 1, and a sign-in, in the next test, with type 0.
        assertEquals(1, rec.get("type").getAsInt());
    }

    @Test
    public void attendeeSignsInAtTheRoomBeacon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The beacon must be set before the sign-report screen scans; the finally clears it so it
        // does not reach other tests.
        System.setProperty("xinyu.beacons", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825:10001:1");
        try {
            Activity d = detail("13800000002", 0, "周例会");
            bluetooth(true);
            tap(d.findViewById(R.id.btn_status));
            Activity sr = Backend.next(d);
            // The remark counts down to the start, which shows the screen has its timing before
            // the sign-in tap.
            Backend.await(() -> text(sr, R.id.sign_remark).startsWith("离会议开始还有"));
            pass(3);
            tap(sr.findViewById(R.id.sign_bg));
            awaitText(sr, "已签到");
            JsonObject rec = store().find("meetingSigns", "userCompanyId", "102");
            assertEquals(0, rec.get("type").getAsInt());
            assertEquals("1", rec.get("meetingId").getAsString());
        } finally {
            System.clearProperty("xinyu.beacons");
        }
    }

    @Test
    public void approverAgreesToAReportFromTheAttendeeLists() throws Exception {
        Activity d = detail("13800000001", 2, "营销复盘会");
        // The approver's detail shows one item waiting and two people who neither signed in nor
        // reported.
        assertEquals("待处理事项1", text(d, R.id.wait_hanlder));
        assertEquals("未签到/报备人数：2", text(d, R.id.error_num));
        tap(d.findViewById(R.id.report_num));
        Activity lists = Backend.next(d);
        awaitText(lists, "报备理由：发烧请假");
        tap(root(lists), "同意");
        android.app.Dialog ok = dialog("是否同意报备申请");
        assertEquals("是的", ((android.widget.TextView) ok.findViewById(R.id.btn_ok)).getText().toString());
        tap(ok.findViewById(R.id.btn_ok));
        // bbStatus 1 marks the report as agreed. The list summary then moves it from pending to
        // agreed.
        Backend.await(() -> store().find("meetingSigns", "id", "2").get("bbStatus").getAsInt() == 1);
        awaitText(lists, "已同意1人，已拒绝0人，待审核0人");
    }

    @Test
    public void starterCancelsAMeetingNotYetStarted() throws Exception {
        // Tab 1 lists the meetings this manager started, which is where a meeting not yet started
        // can be cancelled.
        Activity d = detail("13800000001", 1, "安全例会");
        assertEquals("未开始", text(d, R.id.meet_status));
        tap(d.findViewById(R.id.btn_status));
        tap(dialog("是否要取消会议？").getWindow().getDecorView(), "确认");
        awaitText(d, "已取消");
        // The cancel is checked in the stored row as well as in the 已取消 label.
        assertEquals(1, store().find("meetings", "id", "4").get("cancelled").getAsInt());
    }
}
