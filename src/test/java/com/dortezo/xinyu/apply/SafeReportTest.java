/*
 * Covers the safety report at phone size: choosing the venue position on the map, a refused start
 * at the venue, a video recorded and uploaded from farther away, and the company, department and
 * person statistics with a refund. The position comes from the xinyu.location system property, set
 * before a screen opens and cleared after each test so it does not leak into later tests.
 */
package com.dortezo.xinyu.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.PhoneCamera;
import com.dortezo.xinyu.ui.presenter.activity.DeptSafeStatistActivity;
import com.dortezo.xinyu.ui.presenter.activity.MapSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.RecordVideoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.dortezo.xinyu.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26 and 27 (at phone size): the safety report's place, conditions and recorded video, and its statistics per company, department and person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SafeReportTest {

    @After
    public void tearDown() {
        System.clearProperty("xinyu.location");
    }

    /**
     * The picked place becomes the venue's safe position; the report then needs the user away from it: refused at
     * the venue, started 1 km away, where the video recorded is uploaded and the day counts as reported.
     */
    @Test
    public void pickThePlaceThenTheLeaveConditionHolds() throws Exception {
        // The property holds comma-separated latitude, longitude, address, city and one more
        // field; the GPS provider is enabled as well.
        System.setProperty("xinyu.location", "30.27,120.15,浙江省杭州市西湖区文三路100号,杭州市,330106");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity report = Ui.tile("13800000003", "安全报备");
        TextView start = report.findViewById(R.id.start_radio);
        Backend.await(() -> "开始报备".contentEquals(start.getText()));
        assertTrue(report.findViewById(R.id.select_address).isShown());
        Activity map = Ui.open(report.findViewById(R.id.select_address), report);
        assertTrue(map instanceof MapSearchActivity);
        // Confirming the map saves the current position as the venue's: the stored address and
        // latitude match the property.
        map.findViewById(R.id.btn_confirm).performClick();
        Backend.await(map::isFinishing);
        assertEquals("浙江省杭州市西湖区文三路100号", s(Ui.row("safeSettings", "companyId", "1"), "address"));
        assertEquals("30.27", s(Ui.row("safeSettings", "companyId", "1"), "latitude"));

        // With a position saved, the reopened screen hides the address row and step 1 states the
        // 200 m leave condition.
        Activity again = Ui.again("安全报备");
        Backend.await(() -> again.findViewById(R.id.safe_address).getVisibility() == View.GONE);
        RecyclerView steps = again.findViewById(R.id.recy_step);
        assertTrue(Ui.text(Ui.row(steps, 1, 0), R.id.step_term).startsWith("离开场所200米范围后报备"));
        // The lambda taps and then reads the toast, so taps repeat until condition 1 is refused
        // while standing at the venue.
        Backend.await(() -> {
            again.findViewById(R.id.start_radio).performClick();
            return "报备条件1不满足".equals(ShadowToast.getTextOfLatestToast());
        });

        // 0.01 degree of latitude north is about 1.1 km from 30.27, outside the 200 m range;
        // permissions and PhoneCamera are set up before the recording step.
        System.setProperty("xinyu.location", "30.28,120.15,浙江省杭州市西湖区文一路1号,杭州市,330106");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        PhoneCamera.install();
        Activity away = Ui.again("安全报备");
        // Step 1 ends with 已满足 (met) once the new position is checked.
        Backend.await(() -> Ui.text(Ui.row((RecyclerView) away.findViewById(R.id.recy_step), 1, 0), R.id.step_term).endsWith("（已满足）"));
        Backend.await(() -> {
            away.findViewById(R.id.start_radio).performClick();
            return shadowOf(away).peekNextStartedActivity() != null;
        });
        Activity record = Backend.next(away);
        assertTrue(record instanceof RecordVideoActivity);
        Backend.recordVideo(record);
        record.findViewById(R.id.upload_video).performClick();
        Backend.await(() -> "报备成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject filing = Ui.row("safeFilings", "userId", "3");
        // Status 1 and the address after 区 are compared in one string, so a failure shows both.
        assertEquals("1|文一路1号", s(filing, "status") + "|" + s(filing, "address").replaceAll(".*区", ""));
        // The video URL's last path segment is the uploads key, and that row must hold data.
        assertTrue(s(Ui.row("uploads", "key", s(filing, "videoUrl").replaceAll(".*/", "")), "data").length() > 0);
        Activity done = Ui.again("安全报备");
        Backend.await(() -> "已报备".contentEquals(((TextView) done.findViewById(R.id.start_radio)).getText()));
    }

    /** Totals of today's rows: the company, then opening the top department, then its people, where a refund is made. */
    @Test
    public void statisticsPerDepartmentAndPerson() throws Exception {
        // User 1's company view: the header counts three payers and the top department 总经办 shows 3
        // signed.
        Activity company = Ui.tile("13800000001", "企业报备统计");
        RecyclerView tree = company.findViewById(R.id.recy_statistics);
        View top = Ui.row(tree, 1, 0);
        assertEquals("缴纳人数：3人", ((TextView) company.findViewById(R.id.safe_people)).getText().toString());
        assertEquals("总经办", Ui.text(top, R.id.companyName));
        assertEquals("3", Ui.text(top, R.id.signed_count));
        // Expanding the top department grows the list to three rows, with 服务部 at position 2.
        top.findViewById(R.id.ll_left).performClick();
        View service = Ui.row(tree, 3, 2);
        assertEquals("服务部", Ui.text(service, R.id.companyName));
        assertEquals("1", Ui.text(service, R.id.already_signed_count));
        assertEquals("1", Ui.text(Ui.row(tree, 3, 0), R.id.signed_count));

        Activity dept = Ui.open(Ui.row(tree, 3, 1), company);
        assertTrue(dept instanceof DeptSafeStatistActivity);
        TextView reported = dept.findViewById(R.id.alreport_user);
        Backend.await(() -> "已报备：1人".contentEquals(reported.getText()));
        // Only waits for the person's line; the view answered is not used.
        Ui.shown(dept, "小梅-李晓梅");
        assertTrue(Ui.shown(dept, "已报备(未退款)").isShown());
        // Tapping 退款 (refund) must set orderStatus 1 on filing id 2, then the row reads refunded.
        Ui.shown(dept, "退款").performClick();
        RecyclerView people = dept.findViewById(R.id.recy_report);
        Backend.await(() -> "1".equals(s(Ui.row("safeFilings", "id", "2"), "orderStatus")));
        Backend.await(() -> "已报备(已退款)".equals(Ui.text(Ui.row(people, 1, 0), R.id.people_status)));
    }
}
