package com.dortezo.xinyu.venue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.dalsato.mvp.util.core.FileUtils;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessExpActivity;
import com.dortezo.xinyu.ui.presenter.activity.PreCaramActivity;
import com.dortezo.xinyu.ui.presenter.activity.UploadIdCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.WanyiLiveActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthInfoConfirmActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.AddPlaceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (real-name checks: photo + ID card, device record) and 15 (periodic liveness), through the face SDK and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The camera stand-in shoots nothing, so the shot and card files are written where the camera would put them. */
    private static void shotReturned(Activity a, java.io.File shot) throws Exception {
        jpeg(shot);
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
    }

    @Test
    public void photoRealNameUploadsFaceThenBothCardSides() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toAuthChoose(home);
        Activity choose = Backend.next(home);
        tap(choose, R.id.layout_phone);
        Activity face = opened(choose, AuthFaceActivity.class);
        tap(face, R.id.btn_agree);
        Activity cam = opened(face, PreCaramActivity.class);
        jpeg(FileUtils.getFilePath());
        cam.findViewById(R.id.btn_confirm).performClick();
        Activity up = opened(cam, UploadIdCardActivity.class);

        tap(up, R.id.btn_submit);
        toast("请上传证件人像面");
        tap(up, R.id.iv_face);
        shotReturned(up, FileUtils.getFileAuthCardPath("frontCardFile"));
        Backend.await(() -> "点击重新拍摄".equals(text(up, R.id.face_action)));
        tap(up, R.id.iv_backFace);
        shotReturned(up, FileUtils.getFileAuthCardPath("backCardFile"));
        Backend.await(() -> "点击重新拍摄".equals(text(up, R.id.back_face_action)));
        tap(up, R.id.btn_submit);
        assertTrue(up.isFinishing());

        JsonObject check = store().find("realNameChecks", "userId", "2");
        assertTrue(s(check, "facePic").contains("/files/") && s(check, "frontPic").contains("/files/") && s(check, "backPic").contains("/files/"));
        assertEquals("1", s(store().find("users", "id", "2"), "identityCheck"));
    }

    @Test
    public void homeFaceCheckComparesThenNotifies() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Skip.toPreCaram(home, "HomeActivity");
        Activity cam = Backend.next(home);
        jpeg(FileUtils.getFilePath());
        cam.findViewById(R.id.btn_confirm).performClick();
        Backend.await(cam::isFinishing);
        assertEquals("1", s(store().find("users", "id", "1"), "faceNotice"));
    }

    @Test
    public void deviceRecordIsConfirmedBoundAndOpensItsVenueForm() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Skip.toAuthDevice(home);
        AuthDeviceActivity dev = (AuthDeviceActivity) Backend.next(home);
        dev.scanDevice(null);
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8))));
        String code = Base64.encodeToString(c.doFinal("{\"recordId\":7001}".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        shadowOf(dev).receiveResult(shadowOf(dev).getNextStartedActivity(), 123, new Intent().putExtra("result_string", code));
        Activity confirm = opened(dev, AuthInfoConfirmActivity.class);
        assertEquals("张伟", text(confirm, R.id.name));

        tap(confirm, R.id.join_work);
        assertTrue(shadowOf(confirm).peekNextStartedActivity() == null);
        tap(confirm, R.id.select_un);
        tap(confirm, R.id.join_work);
        Activity add = opened(confirm, AddPlaceActivity.class);
        assertEquals("120101", text(add, R.id.companyId));
        assertEquals("3", s(store().find("authRecords", "id", "7001"), "boundUserId"));
    }

    @Test
    public void livenessPassedThroughTheFaceSdkTurnsTheButtonToReturn() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Skip.toFaceLiveness(home);
        Activity fl = Backend.next(home);
        Backend.await(() -> "立即认证".equals(text(fl, R.id.specal_pay)));
        assertEquals(" 3次 ", text(fl, R.id.dect_count));
        fl.findViewById(R.id.specal_pay).performClick();
        FaceLivenessExpActivity exp = (FaceLivenessExpActivity) opened(fl, FaceLivenessExpActivity.class);

        java.io.File shot = jpeg(new java.io.File(app().getCacheDir(), "live.jpg"));
        ImageInfo best = new ImageInfo();
        Field f = ImageInfo.class.getDeclaredField("base64");
        f.setAccessible(true);
        f.set(best, Base64.encodeToString(Files.readAllBytes(shot.toPath()), Base64.NO_WRAP));
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("Eye_0_0.9", best);
        exp.onLivenessCompletion(FaceStatusNewEnum.OK, "", images, images, 1);
        Backend.await(exp::isFinishing);
        assertEquals("2", s(store().find("users", "id", "1"), "livenessStatus"));

        Skip.toFaceLiveness(home);
        Activity again = Backend.next(home);
        Backend.await(() -> "立即返回".equals(text(again, R.id.specal_pay)));
    }

    @Test
    public void withoutACameraLivenessTimesOutOrReportsTheError() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toFaceLivenessExp(home, 2000);
        FaceLivenessExpActivity exp = (FaceLivenessExpActivity) Backend.next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(dialog().isShowing());
        assertFalse(exp.isFinishing());

        store().config.addProperty("livenessCheckVersion", 2);
        try {
            Skip.toFaceLiveness(home);
            Activity fl = Backend.next(home);
            Backend.await(() -> "立即认证".equals(text(fl, R.id.specal_pay)));
            fl.findViewById(R.id.specal_pay).performClick();
            Activity live = opened(fl, WanyiLiveActivity.class);
            toast("活体检测出错，原因no camera available");
            assertTrue(live.isFinishing());
        } finally {
            store().config.addProperty("livenessCheckVersion", 1);
        }
    }
}
