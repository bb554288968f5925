/*
 * Robolectric tests that drive certificate applications and third-party data authorisation through
 * the app's real screens, then check the rows the Backend store keeps. applyForReview logs a
 * person in and opens the venue form. It then confirms the not-real-named prompt, so each test
 * starts on the review path. shot opens a camera from a button and returns its picture to the
 * screen that asked. authorisation clears the user's attendance rows, sets a location and clocks
 * in, then follows the safety-report prompt to OtherAuthActivity. The location it sets is a system
 * property, so clear has to run after every test.
 */
package com.dortezo.xinyu.venue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.PhoneCamera;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.BrownerActivity;
import com.dortezo.xinyu.ui.presenter.activity.CerfitionResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.CertificationApplyActivity;
import com.dortezo.xinyu.ui.presenter.activity.OtherAuthActivity;
import com.dortezo.xinyu.ui.presenter.activity.PreCaramActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 (certificate application and its result, offered to people not real-named) and 17 (third-party data authorisation after clocking in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CertificateAndAuthTest {

    /**
     * System properties last for the whole JVM, so the location set by authorisation would
     * otherwise reach tests that run later.
     */
    @After
    public void clear() {
        System.clearProperty("xinyu.location");
    }

    /** The camera the button opens takes its picture (the face camera on 拍照, then 确认上传) and hands it back. */
    private static void shot(Activity a, int button) throws Exception {
        tap(a, button);
        Activity cam = Backend.next(a);
        // Only the face camera needs the shutter and upload steps; any other opened screen is
        // handed back to a as it is.
        if (cam instanceof PreCaramActivity) takeFace(cam);
        Backend.result(a, cam);
    }

    /** A person not real-named looks a venue up to join it; the home screen asks to verify or apply, and 实名审核申请 is taken. */
    private static Activity applyForReview(String phone) throws Exception {
        Activity home = Backend.logIn(phone);
        venueForm(home, "120201");
        // The prompt is polled until a showing dialog holds exactly this message, because dialog()
        // can be null or an older dialog before the home screen has answered.
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_message) != null
                && "用户尚未实名，请进行认证或者点击人工审核提交认证申请".equals(((TextView) dialog().findViewById(R.id.tv_message)).getText().toString()));
        // btn_ok takes the review path; callers then look for the next screen opened from home.
        tap(dialog().findViewById(R.id.btn_ok));
        return home;
    }

    @Test
    public void certificateApplicationWithThreePhotosGoesToReview() throws Exception {
        // The camera and storage permissions are granted up front, so the camera screens open
        // without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneCamera.install();
        Activity home = applyForReview("13800001205");
        Activity c = opened(home, CertificationApplyActivity.class);
        ((EditText) c.findViewById(R.id.input_realName)).setText("孙丽");
        ((EditText) c.findViewById(R.id.input_card)).setText("320102199807204321");
        ((EditText) c.findViewById(R.id.et_reson)).setText("人脸比对未通过");
        // A first submit with no photos must be refused with the portrait-side toast, which shows
        // the photo check runs before anything is stored.
        tap(c, R.id.submit_apply);
        toast("请上传证件人像面");

        // Each placeholder label turns GONE once its picture is in place; waiting for that keeps
        // the next shot from starting while the last one is still being handed back.
        shot(c, R.id.take_face);
        Backend.await(() -> c.findViewById(R.id.tv_face).getVisibility() == View.GONE);
        shot(c, R.id.take_side);
        Backend.await(() -> c.findViewById(R.id.tv_side).getVisibility() == View.GONE);
        shot(c, R.id.take_photo);
        Backend.await(() -> c.findViewById(R.id.tv_photo).getVisibility() == View.GONE);
        tap(c, R.id.submit_apply);

        Activity result = opened(c, CerfitionResultActivity.class);
        assertEquals("审核中", text(result, R.id.status_apply));
        JsonObject apply = rows("certApplies", "userId", "1205").get(0);
        // Name, ID number, sex and reason are joined with "|" so that one assertion checks all
        // four stored fields; sex is stored as "0".
        assertEquals("孙丽|320102199807204321|0|人脸比对未通过", s(apply, "realName") + "|" + s(apply, "certNum") + "|" + s(apply, "sex") + "|" + s(apply, "applyReason"));
        assertTrue(s(apply, "idCardFrontPic").contains("/files/"));
        // A second pass through the prompt while the application is in review opens the result
        // screen again, not a new form.
        Activity again = opened(applyForReview("13800001205"), CerfitionResultActivity.class); // still unchecked while in review
        assertEquals("审核中", text(again, R.id.status_apply));
    }

    @Test
    public void rejectedResultOffersANewApplicationWithItsReason() throws Exception {
        Activity home = applyForReview("13800001206");
        Activity r = opened(home, CerfitionResultActivity.class);
        assertEquals("审核不通过|原因及建议：证件模糊", text(r, R.id.status_apply) + "|" + text(r, R.id.content_apply));
        // The rejected result's button leads to a fresh form that repeats the stored rejection
        // reason.
        r.findViewById(R.id.submit_finish).performClick();
        Activity c = opened(r, CertificationApplyActivity.class);
        assertEquals("审核不通过原因：证件模糊", text(c, R.id.reson_view));
    }

    /** Clocks in at the 1202 venue, whose group asks for the safety report, and takes the prompt's 去上传 to the authorisation. */
    private static Activity authorisation() throws Exception {
        // Removing user 1205's attendance rows means each of the three calls below clocks in from
        // the same empty start.
        store().table("attendRecords").removeIf(r -> Store.s(r, "userId").equals("1205"));
        // This is the position the clock-in reads; the wait below checks that it falls inside the
        // venue's range (您已在打卡范围内).
        System.setProperty("xinyu.location", "32.0472,118.7902,南京市玄武区中山路18号,南京市,320102");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = Backend.logIn("13800001205");
        Activity sign = Backend.tile(home, "考勤打卡");
        Backend.await(() -> "您已在打卡范围内".equals(((TextView) sign.getWindow().getDecorView().findViewById(R.id.content)).getText().toString()));
        sign.findViewById(R.id.signBg).performClick();
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_message) != null
                && "请及时上传安全报备视频".equals(((TextView) dialog().findViewById(R.id.tv_message)).getText().toString()));
        dialog().findViewById(R.id.btn_ok).performClick();
        Activity o = opened(sign, OtherAuthActivity.class);
        // The main looper is moved on 600 ms so that work the screen posts with a delay has run
        // before callers look for its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return o;
    }

    @Test
    public void grantingThirdPartyAccessIsStoredAndLaterGoesStraightThrough() throws Exception {
        Activity o = authorisation();
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_cancel) != null);
        // Cancelling the authorisation finishes the screen and stores no row.
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(o.isFinishing());
        assertTrue(rows("authorizations", "userId", "1205").isEmpty());

        Activity again = authorisation();
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_message) != null
                && ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString().startsWith("是否授权"));
        // The second visit asks for the three fields; accepting stores exactly one authorisation
        // row and opens the browser with the app id in startUrl.
        assertEquals("是否授权鑫动合作平台姓名,手机号,身份证号", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        dialog().findViewById(R.id.btn_ok).performClick();
        Activity web = opened(again, BrownerActivity.class);
        assertTrue(web.getIntent().getStringExtra("startUrl").contains("appid=YOUR_APP_ID"));
        assertEquals(1, rows("authorizations", "userId", "1205").size());

        Activity third = authorisation();
        // With the authorisation already stored, the third visit shows no dialog and goes straight
        // to the partner's home page.
        Backend.await(() -> {
            Intent i = shadowOf(third).peekNextStartedActivity();
            return i != null && "https://wechat.partner.example/#/home".equals(i.getStringExtra("startUrl"));
        });
    }
}
