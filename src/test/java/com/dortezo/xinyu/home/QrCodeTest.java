package com.dortezo.xinyu.home;

import android.app.Activity;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.me.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.home.Ui.awaitText;
import static com.dortezo.xinyu.home.Ui.tap;
import static org.junit.Assert.assertEquals;

/** Job 10: my QR code from the me tab, refreshed from the server; Changsha users get a dated attendance code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    private final Store store = Backend.start().store();

    @Test
    public void meTabOpensMyQrCodeAndRefreshIssuesANewOne() throws Exception {
        Activity home = Backend.logIn("13800000001");
        home.findViewById(R.id.me_self).performClick();
        awaitText(home, "+ 添加标签");
        tap(home.findViewById(R.id.rl_qrcode_data));
        Activity qr = Backend.next(home);
        assertEquals(QRCodeActivity.class, qr.getClass());
        Backend.await(() -> store.find("qrcodes", "userId", "1") != null);
        int serial = Store.i(store.find("qrcodes", "userId", "1"), "serial");
        qr.findViewById(R.id.refresh_code).performClick();
        Backend.await(() -> Store.i(store.find("qrcodes", "userId", "1"), "serial") == serial + 1);
    }

    @Test
    public void changshaUsersGetADatedCodeWithoutAttendanceNumberBeforeWork() throws Exception {
        Activity home = Backend.logIn("13800000002");
        UserSession.setCityCode("430100");
        Skip.toQrCode(home);
        Activity qr = Backend.next(home);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.code_hint).getVisibility());
        awaitText(qr, "未上班考勤，无法生成考勤编号");
    }
}
