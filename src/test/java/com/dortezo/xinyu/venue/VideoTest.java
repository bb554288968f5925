package com.dortezo.xinyu.venue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the commitment video (picked, PUT to the stand-in's upload address, submitted; the fee gate), and the safety-report video of SelectLocalVideo. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** A small video file whose first frame the media stand-in can read. */
    private static File video(String name) throws Exception {
        File v = file(new File(app().getCacheDir(), name), ("video:" + name).getBytes(StandardCharsets.UTF_8));
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(v.getAbsolutePath(), 1, frame);
        return v;
    }

    private static void picked(Activity a, File v) {
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(v)));
    }

    @Test
    public void pickedCommitmentVideoIsUploadedAndSubmitted() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Skip.toCommitVideo(home, "1", "1");
        Activity c = Backend.next(home);
        Backend.await(() -> "已缴费".equals(text(c, R.id.pay_video)));
        assertEquals(View.GONE, c.findViewById(R.id.pay_layout).getVisibility());
        tap(c, R.id.confirm_video);
        toast("请先上传视频！");

        File v = video("promise.mp4");
        tap(c, R.id.sign_video);
        dialog().findViewById(R.id.select_video).performClick();
        picked(c, v);
        Backend.await(() -> rows("uploads", "userId", "3").stream().anyMatch(u -> u.has("data") && s(u, "key").endsWith(".mp4")));
        tap(c, R.id.confirm_video);
        toast("承诺视频提交成功");

        JsonObject sent = rows("promiseVideos", "userId", "3").get(0);
        assertEquals("1|1", s(sent, "companyId") + "|" + s(sent, "roleId"));
        String key = s(sent, "videoUrl").replaceAll(".*/", "");
        assertArrayEquals(java.nio.file.Files.readAllBytes(v.toPath()), Base64.getDecoder().decode(s(store().find("uploads", "key", key), "data")));
    }

    @Test
    public void chargedCommitmentVideoWaitsForPayment() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Skip.toCommitVideo(home, "4", "1201");
        Activity c = Backend.next(home);
        Backend.await(() -> "未缴费，请前往缴纳>".equals(text(c, R.id.pay_video)));
        tap(c, R.id.sign_video);
        toast("请先完成缴费！");
        tap(c, R.id.pay_video);
        assertEquals(CashierManagerActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedSafetyVideoIsUploadedAndReportedWithItsPlace() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toSelectVideo(home, "请说明今日安全情况", 121.55, 29.87, "宁波市鄞州区天童南路");
        Activity s = Backend.next(home);
        tap(s, R.id.upload_net);
        toast("请先选择视频");
        tap(s, R.id.add_video);
        picked(s, video("safe.mp4"));
        tap(s, R.id.upload_net);
        toast("报备成功");
        JsonObject report = rows("safeReports", "userId", "2").get(0);
        assertEquals("29.87|121.55|宁波市鄞州区天童南路", s(report, "latitude") + "|" + s(report, "longitude") + "|" + s(report, "address"));
    }
}
