/*
 * Tests the commitment video reached from the venue form's role picker, and the safety-report
 * video. commitVideo logs in, looks up a venue code, picks a role on the wheel and opens the
 * commitment-video screen. The helpers video and picked build a small file and answer a screen's
 * ACTION_GET_CONTENT request with it. Assertions read the store's uploads, promiseVideos and
 * safeFilings rows, comparing uploaded data with the file's bytes after Base64 decoding.
 * Permissions and PhoneCamera are set up before each test, and the location property is cleared
 * after.
 */
package com.dortezo.xinyu.venue;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.PhoneCamera;
import com.dortezo.xinyu.ui.presenter.activity.CommitVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.RecordVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.SelectLocalVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.util.LocationService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: the commitment video asked for by the role picked on the venue form (picked or recorded, PUT to the stand-in's
 * upload address, submitted; the fee gate), and the safety-report video of SelectLocalVideo; at a phone's size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoTest {

    @After
    public void clear() {
        // Only the safety-report test sets this property; clearing it keeps the fixed position out
        // of other tests.
        System.clearProperty("xinyu.location");
    }

    /** The venue form of that code, logged in with that phone, with the role at that place of its list picked, then its 承诺视频 row. */
    private static Activity commitVideo(String phone, String code, int role) throws Exception {
        Activity a = venueForm(Backend.logIn(phone), code);
        // A non-empty venue name shows the code lookup finished, so the role wheel has its
        // options.
        Backend.await(() -> !text(a, R.id.placeName).isEmpty());
        tap(a, R.id.jobLayout);
        Backend.await(() -> dialog().isShowing() && dialog().findViewById(R.id.wheelView) != null);
        ((com.contrarywind.view.WheelView) dialog().findViewById(R.id.wheelView)).setCurrentItem(role);
        dialog().findViewById(R.id.ok).performClick();
        // The commitment-video row becomes visible once the picked role asks for a video, and only
        // then is it tapped.
        Backend.await(() -> a.findViewById(R.id.commit_video).getVisibility() == View.VISIBLE);
        tap(a, R.id.commit_video);
        return opened(a, CommitVideoActivity.class);
    }

    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // PhoneCamera is installed before each test so the record option in the recording test has
        // a camera to use.
        PhoneCamera.install();
    }

    /** A small video file. */
    private static File video(String name) throws Exception {
        // The file holds "video:" plus its name as UTF-8, which is enough for a byte-for-byte
        // comparison with the upload.
        return file(new File(app().getCacheDir(), name), ("video:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void picked(Activity a, File v) {
        // Removes the queued intent, so it must be the content-picker request the screen has just
        // started; its result then carries the file's URI.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(v)));
    }

    @Test
    public void pickedCommitmentVideoIsUploadedAndSubmitted() throws Exception {
        Activity c = commitVideo("13800000003", "100001", 0);
        // Role 0 at venue 100001 counts as paid, so the pay row is hidden and picking a video is
        // allowed.
        Backend.await(() -> "已缴费".equals(text(c, R.id.pay_video)));
        assertEquals(View.GONE, c.findViewById(R.id.pay_layout).getVisibility());
        tap(c, R.id.confirm_video);
        // Submitting before any video is uploaded is refused with this toast.
        toast("请先上传视频！");

        File v = video("promise.mp4");
        tap(c, R.id.sign_video);
        dialog().findViewById(R.id.select_video).performClick();
        picked(c, v);
        // Waits for user 3's upload row that has data under a .mp4 key, so the PUT has reached the
        // server.
        Backend.await(() -> rows("uploads", "userId", "3").stream().anyMatch(u -> u.has("data") && s(u, "key").endsWith(".mp4")));
        Backend.await(() -> c.findViewById(R.id.iv_pause).getVisibility() == View.VISIBLE); // the screen has the upload's answer
        tap(c, R.id.confirm_video);
        toast("承诺视频提交成功");

        JsonObject sent = rows("promiseVideos", "userId", "3").get(0);
        assertEquals("1|1", s(sent, "companyId") + "|" + s(sent, "roleId"));
        // The upload key is the last path segment of the submitted video URL, e.g.
        // .../files/abc.mp4 gives abc.mp4.
        String key = s(sent, "videoUrl").replaceAll(".*/", "");
        // The stored data is Base64, so decoding it must give back exactly the picked file's
        // bytes.
        assertArrayEquals(java.nio.file.Files.readAllBytes(v.toPath()), Base64.getDecoder().decode(s(store().find("uploads", "key", key), "data")));
    }

    @Test
    public void recordedCommitmentVideoIsUploaded() throws Exception {
        Activity c = commitVideo("13800000004", "100001", 0); // one who has not sent this role's video yet
        Backend.await(() -> "已缴费".equals(text(c, R.id.pay_video)));
        tap(c, R.id.sign_video);
        dialog().findViewById(R.id.record_video).performClick();
        Activity r = opened(c, RecordVideoActivity.class);
        Backend.recordVideo(r);
        tap(r, R.id.upload_video);
        // Backend.result returns the recorder's result to the commitment screen, which then
        // uploads the recorded file.
        Backend.result(c, r);
        // The recorded file's path is read from the recorder's result intent, and its Base64 text
        // must equal the upload's data field.
        String take = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(shadowOf(r).getResultIntent().getStringExtra("videoPath"))));
        Backend.await(() -> rows("uploads", "userId", "4").stream().anyMatch(u -> take.equals(s(u, "data")) && s(u, "key").endsWith(".mp4")));
        Backend.await(() -> c.findViewById(R.id.iv_pause).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chargedCommitmentVideoWaitsForPayment() throws Exception {
        Activity c = commitVideo("13800000003", "120101", 1);
        // Role 1 at venue 120101 is charged and unpaid, so picking a video is refused, and the pay
        // row opens the cashier instead.
        Backend.await(() -> "未缴费，请前往缴纳>".equals(text(c, R.id.pay_video)));
        tap(c, R.id.sign_video);
        toast("请先完成缴费！");
        tap(c, R.id.pay_video);
        assertEquals(CashierManagerActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedSafetyVideoIsUploadedAndReportedWithItsPlace() throws Exception {
        // A comma-separated fix of latitude, longitude, address, city and one more field; the
        // report row must echo the first three.
        System.setProperty("xinyu.location", "29.87,121.55,宁波市鄞州区天童南路,宁波市,330212");
        // GPS is enabled and location permissions granted so that the location service can deliver
        // the fix.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = Backend.logIn("13800000003");
        Activity safe = Backend.tile(home, "安全报备");
        Backend.await(() -> "开始报备".equals(text(safe, R.id.start_radio)));
        LocationService.getInstance(safe).start(); // the next fix, as the location SDK sends them
        Backend.await(() -> true);
        tap(safe, R.id.select_video);
        Activity s = opened(safe, SelectLocalVideoActivity.class);
        assertEquals("示例：本人已安全离开场所，正在回家途中", text(s, R.id.tint_code));
        tap(s, R.id.upload_net);
        // Uploading with no video chosen is refused first.
        toast("请先选择视频");
        tap(s, R.id.add_video);
        picked(s, video("safe.mp4"));
        tap(s, R.id.upload_net);
        toast("报备成功");
        JsonObject report = rows("safeFilings", "userId", "3").get(0);
        // status 1 is stored with the filing, and latitude, longitude and address are taken from
        // the fix set above.
        assertEquals("1|29.87|121.55|宁波市鄞州区天童南路", s(report, "status") + "|" + s(report, "latitude") + "|" + s(report, "longitude") + "|" + s(report, "address"));
        Activity again = Backend.tile(home, "安全报备");
        // Reopening the screen reads the stored filing, so the start button now shows 已报备.
        Backend.await(() -> "已报备".equals(text(again, R.id.start_radio)));
    }
}
