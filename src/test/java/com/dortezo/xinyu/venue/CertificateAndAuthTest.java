package com.dortezo.xinyu.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalsato.mvp.util.core.FileUtils;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.BrownerActivity;
import com.dortezo.xinyu.ui.presenter.activity.CerfitionResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.CertificationApplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 (certificate application and its result) and 17 (third-party data authorisation). */
@RunWith(RobolectricTestRunner.class)
public class CertificateAndAuthTest {

    private static void shot(Activity a, int button, java.io.File file) throws Exception {
        jpeg(file);
        tap(a, button);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    @Test
    public void certificateApplicationWithThreePhotosGoesToReview() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Skip.toCerficationApply(home, "照片不清晰");
        Activity c = Backend.next(home);
        assertEquals("审核不通过原因：照片不清晰", text(c, R.id.reson_view));
        ((EditText) c.findViewById(R.id.input_realName)).setText("张伟");
        ((EditText) c.findViewById(R.id.input_card)).setText("320102199507204321");
        ((EditText) c.findViewById(R.id.et_reson)).setText("人脸比对未通过");
        tap(c, R.id.submit_apply);
        toast("请上传证件人像面");

        shot(c, R.id.take_face, FileUtils.getFileAuthCardPath("frontCardFile"));
        Backend.await(() -> c.findViewById(R.id.tv_face).getVisibility() == View.GONE);
        shot(c, R.id.take_side, FileUtils.getFileAuthCardPath("backCardFile"));
        Backend.await(() -> c.findViewById(R.id.tv_side).getVisibility() == View.GONE);
        shot(c, R.id.take_photo, FileUtils.getFilePath());
        Backend.await(() -> c.findViewById(R.id.tv_photo).getVisibility() == View.GONE);
        tap(c, R.id.submit_apply);

        Activity result = opened(c, CerfitionResultActivity.class);
        assertEquals("审核中", text(result, R.id.status_apply));
        JsonObject apply = rows("certApplies", "userId", "3").get(0);
        assertEquals("张伟|320102199507204321|0|人脸比对未通过", s(apply, "realName") + "|" + s(apply, "certNum") + "|" + s(apply, "sex") + "|" + s(apply, "applyReason"));
        assertTrue(s(apply, "idCardFrontPic").contains("/files/"));
    }

    @Test
    public void rejectedResultOffersANewApplicationWithItsReason() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toCerfitionResult(home, "fail", "证件模糊");
        Activity r = Backend.next(home);
        assertEquals("审核不通过|原因及建议：证件模糊", text(r, R.id.status_apply) + "|" + text(r, R.id.content_apply));
        r.findViewById(R.id.submit_finish).performClick();
        Activity c = opened(r, CertificationApplyActivity.class);
        assertEquals("审核不通过原因：证件模糊", text(c, R.id.reson_view));
    }

    @Test
    public void grantingThirdPartyAccessIsStoredAndLaterGoesStraightThrough() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Skip.toOtherAuth(home);
        Activity o = Backend.next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_message) != null);
        assertEquals("是否授权鑫动合作平台姓名,手机号,身份证号", ((android.widget.TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        dialog().findViewById(R.id.btn_ok).performClick();
        Activity web = opened(o, BrownerActivity.class);
        assertTrue(web.getIntent().getStringExtra("startUrl").contains("appid=YOUR_APP_ID"));
        assertEquals(1, rows("authorizations", "userId", "1").size());

        Skip.toOtherAuth(home);
        Activity again = Backend.next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.await(() -> {
            Intent i = shadowOf(again).peekNextStartedActivity();
            return i != null && "https://wechat.partner.example/#/home".equals(i.getStringExtra("startUrl"));
        });
    }

    @Test
    public void cancellingTheAuthorisationClosesWithoutStoring() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toOtherAuth(home);
        Activity o = Backend.next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_cancel) != null);
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(o.isFinishing());
        assertTrue(rows("authorizations", "userId", "2").isEmpty());
    }
}
