package com.dortezo.xinyu.home;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.me.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dortezo.xinyu.home.Ui.awaitText;
import static com.dortezo.xinyu.home.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: my QR code from the me tab shows the image the server issues, refreshed on demand; Changsha users get a dated attendance code. */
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
        awaitQrImage(qr);
        int serial = Store.i(store.find("qrcodes", "userId", "1"), "serial");
        qr.findViewById(R.id.refresh_code).performClick();
        Backend.await(() -> Store.i(store.find("qrcodes", "userId", "1"), "serial") == serial + 1);
    }

    /** The city comes from the log-in answer. */
    @Test
    public void changshaUsersGetADatedCodeWithoutAttendanceNumberBeforeWork() throws Exception {
        Activity qr = Backend.tile(Backend.logIn("13800000112"), "我的二维码");
        assertEquals(View.VISIBLE, qr.findViewById(R.id.code_hint).getVisibility());
        awaitText(qr, "未上班考勤，无法生成考勤编号");
        awaitQrImage(qr);
    }

    /** Waits (letting the clock run, as the image loader delivers in batches) until the code shows the served 300-pixel image, not its placeholder. */
    private static void awaitQrImage(Activity qr) throws Exception {
        ImageView code = qr.findViewById(R.id.code);
        for (int k = 0; k < 80 && (code.getDrawable() == null || code.getDrawable().getIntrinsicWidth() != 300); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertEquals(300, code.getDrawable().getIntrinsicWidth());
    }
}
