/*
 * Exercises the identity checks end to end under Robolectric: photo real-name (face photo, then
 * both ID card sides), face reset from account security, and device-record confirmation reached
 * through a scanned code. It also covers the periodic liveness prompt and how each face SDK choice
 * behaves without a camera. Each test logs in as a seeded user, drives screens through the shared
 * Steps helpers, and asserts on the store's tables. Permissions and PhoneCamera are set up before
 * each test, and the scan property and SDK config are reset afterwards, because the device and
 * no-camera tests change them.
 */
package com.dortezo.xinyu.venue;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.PhoneCamera;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessExpActivity;
import com.dortezo.xinyu.ui.presenter.activity.PreCaramActivity;
import com.dortezo.xinyu.ui.presenter.activity.UploadIdCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.WanyiLiveActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthInfoConfirmActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.AddPlaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingSafeActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (real-name checks: photo + ID card, device record, face reset) and 15 (periodic liveness), through the face SDK and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RealNameTest {

    @Before
    public void grant() {
        // Granting camera and storage up front keeps the flows from stopping at runtime permission
        // prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneCamera.install();
    }

    @After
    public void clear() {
        // Undoes what scanning() and the SDK-type test set, so the next test starts with no
        // scanned code and realPersonAuthentication at 0.
        System.clearProperty("xinyu.scan");
        store().config.addProperty("realPersonAuthentication", 0);
    }

    /** 实名认证 on the workbench, then 人脸认证: the face screen once its parameters arrived. */
    private static Activity faceCheck(Activity home) throws Exception {
        Activity choose = Backend.tile(home, "实名认证");
        tap(choose, R.id.layout_phone);
        Activity face = opened(choose, AuthFaceActivity.class);
        long end = System.currentTimeMillis() + 1000; // the face parameters (which check to run) arrive on resume
        // The wait polls only the clock, giving the face screen a full second after resume before
        // the caller taps anything.
        Backend.await(() -> System.currentTimeMillis() > end);
        return face;
    }

    @Test
    public void photoRealNameUploadsFaceThenBothCardSides() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Activity face = faceCheck(home);
        tap(face, R.id.btn_agree);
        Activity cam = opened(face, PreCaramActivity.class);
        takeFace(cam);
        // The face upload has to finish before the card screen opens; submitting here with no
        // portrait side gives the toast checked next.
        Activity up = opened(cam, UploadIdCardActivity.class);

        tap(up, R.id.btn_submit);
        toast("请上传证件人像面");
        tap(up, R.id.iv_face);
        Backend.result(up, Backend.next(up)); // the card camera takes its picture
        // The action label changing to 点击重新拍摄 shows that the returned picture was accepted for the
        // portrait side; the back side is checked the same way below.
        Backend.await(() -> "点击重新拍摄".equals(text(up, R.id.face_action)));
        tap(up, R.id.iv_backFace);
        Backend.result(up, Backend.next(up)); // the card camera takes its picture
        Backend.await(() -> "点击重新拍摄".equals(text(up, R.id.back_face_action)));
        tap(up, R.id.btn_submit);
        assertTrue(up.isFinishing() && cam.isFinishing() && face.isFinishing()); // off the camera screens

        // The check record of user 2 must point all three pictures at uploaded files, and that
        // user's identityCheck flag must become 1.
        JsonObject check = store().find("realNameChecks", "userId", "2");
        assertTrue(s(check, "facePic").contains("/files/") && s(check, "frontPic").contains("/files/") && s(check, "backPic").contains("/files/"));
        assertEquals("1", s(store().find("users", "id", "2"), "identityCheck"));
    }

    @Test
    public void faceResetFromAccountSecurityUploadsTheNewFace() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Activity setting = Backend.tile(home, "设置");
        tap(setting, R.id.safe_layout);
        Activity safe = opened(setting, SettingSafeActivity.class);
        // reload_image starts the same face camera used by real-name, and confirming there uploads
        // a replacement face instead of opening the card screen.
        tap(safe, R.id.reload_image);
        takeFace(opened(safe, PreCaramActivity.class));
        toast("人脸重设成功");
        assertTrue(s(store().find("realNameChecks", "userId", "1"), "facePic").contains("/files/"));
    }

    @Test
    public void deviceRecordIsConfirmedBoundAndOpensItsVenueForm() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Activity choose = Backend.tile(home, "实名认证");
        tap(choose, R.id.layout_device);
        Activity dev = opened(choose, AuthDeviceActivity.class);
        // Makes the scanner return the seeded USER_BINDING_DEVICE code, which the QR screen
        // started from 扫码认证 then hands back to the device screen.
        scanning("USER_BINDING_DEVICE");
        tap(Backend.onScreen(dev.getWindow().getDecorView(), "扫码认证"));
        Activity qr = Backend.next(dev);
        Backend.result(dev, qr);
        Activity confirm = opened(dev, AuthInfoConfirmActivity.class);
        assertEquals("张伟", text(confirm, R.id.name));

        tap(confirm, R.id.join_work);
        // With the unbound option not yet chosen, join_work starts nothing; after select_un is
        // tapped, the same button opens the venue form.
        assertTrue(shadowOf(confirm).peekNextStartedActivity() == null);
        tap(confirm, R.id.select_un);
        tap(confirm, R.id.join_work);
        Activity add = opened(confirm, AddPlaceActivity.class);
        assertEquals("120101", text(add, R.id.companyId));
        // The form arrives with the record's venue code filled in, and auth record 7001 is now
        // bound to user 3.
        assertEquals("3", s(store().find("authRecords", "id", "7001"), "boundUserId"));
    }

    /** Venue 1201 asks for liveness: clocking in raises the prompt until the face SDK passes, then clocking in opens. */
    @Test
    public void livenessPromptLeadsToTheCheckUntilItIsPassed() throws Exception {
        Activity home = Backend.logIn("13800001204");
        Backend.tapTile(home, "考勤打卡");
        // The prompt is raised asynchronously after the tile tap, so the wait also requires its OK
        // button to exist before reading the message.
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_ok) != null);
        assertEquals("您还未进行人脸活体检测，将影响软件的使用", text(dialog().findViewById(R.id.tv_message)));
        dialog().findViewById(R.id.btn_ok).performClick();
        Activity fl = opened(home, FaceLivenessActivity.class);
        Backend.await(() -> "立即认证".equals(text(fl, R.id.specal_pay)));
        // The remaining-attempts label keeps surrounding spaces, so the expected text includes
        // them.
        assertEquals(" 3次 ", text(fl, R.id.dect_count));
        fl.findViewById(R.id.specal_pay).performClick();
        FaceLivenessExpActivity exp = (FaceLivenessExpActivity) opened(fl, FaceLivenessExpActivity.class);

        java.io.File shot = jpeg(new java.io.File(app().getCacheDir(), "live.jpg"));
        ImageInfo best = new ImageInfo();
        Field f = ImageInfo.class.getDeclaredField("base64");
        f.setAccessible(true);
        // ImageInfo's base64 field is written by reflection, giving the result a real 8×8 JPEG to
        // upload as the best image.
        f.set(best, Base64.encodeToString(Files.readAllBytes(shot.toPath()), Base64.NO_WRAP));
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("Eye_0_0.9", best);
        // Calls the SDK callback directly with status OK, passing the same one-image map for both
        // image arguments, as if the check had passed.
        exp.onLivenessCompletion(FaceStatusNewEnum.OK, "", images, images, 1);
        Backend.await(exp::isFinishing);
        // livenessStatus 2 on user 1204 records the pass; a fresh login then reaches
        // SignInActivity from the clock-in tile with no prompt.
        assertEquals("2", s(store().find("users", "id", "1204"), "livenessStatus"));

        Activity again = Backend.logIn("13800001204");
        assertTrue(Backend.tile(again, "考勤打卡") instanceof SignInActivity);
    }

    /** With the native face SDK (type 1) the check times out without a camera; with the NetEase one (type 2) it reports the error. */
    @Test
    public void withoutACameraLivenessTimesOutOrReportsTheError() throws Exception {
        Activity home = Backend.logIn("13800000002");
        // realPersonAuthentication selects what the agree button launches: with 1 it is
        // FaceLivenessExpActivity, with 2 WanyiLiveActivity, and with 0 the first test reaches
        // PreCaramActivity.
        store().config.addProperty("realPersonAuthentication", 1);
        Activity face = faceCheck(home);
        tap(face, R.id.btn_agree);
        FaceLivenessExpActivity exp = (FaceLivenessExpActivity) opened(face, FaceLivenessExpActivity.class);
        // Advancing the main looper by 16 seconds lets the SDK's timeout run out; its dialog shows
        // while the liveness screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(dialog().isShowing());
        assertFalse(exp.isFinishing());

        store().config.addProperty("realPersonAuthentication", 2);
        Activity face2 = faceCheck(home);
        tap(face2, R.id.btn_agree);
        Activity live = opened(face2, WanyiLiveActivity.class);
        // With type 2, the missing camera comes back as a toast carrying the error reason, and the
        // liveness screen closes.
        toast("活体检测出错，原因no camera available");
        assertTrue(live.isFinishing());
    }
}
