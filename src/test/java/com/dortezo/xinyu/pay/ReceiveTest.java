/*
 * Checks the collection code screen for user …0002: a WeChat code image is written, picked through
 * the album option and stored under the user's payCodes row, after which the screen's prompt names
 * both channels. The manager's receipts chart is then checked for today's totals.
 */
package com.dortezo.xinyu.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.manager.ReceiptChartActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyPayQrcodeActivity;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: my collection code shows the uploaded channels, a WeChat code picked from the album is added; the receipts chart sums today's company receipts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiveTest {

    @Test
    public void payCodeUploadAndReceipts() throws Exception {
        Activity code = Pay.me("13800000002", R.id.my_card);
        assertEquals(MyPayQrcodeActivity.class, code.getClass());
        Pay.shown(code, "支付宝扫一扫，向我付钱");
        File png = new File(code.getCacheDir(), "wx.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a QR image encoding a known value into the cache directory, so the album pick
            // can return it.
            QRCodeParseUtils.createQRImage("wxp://f2f0StandIn002", 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted up front so the album path runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Pay.tap(code, R.id.rl_wx_upload);
        Pay.tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_album));
        Intent pick = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album option must start an ACTION_PICK; the test answers it with the file's uri, as
        // a gallery would.
        shadowOf(code).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Pay.shown(code, "支付宝或微信扫一扫，向我付钱");
        // The value decoded from the picked image is stored as the user's WeChat code.
        assertEquals("wxp://f2f0StandIn002", Store.s(Pay.row("payCodes", "userId", 2), "wxpayCodeValue"));

        Activity chart = Pay.tile("13800000001", "收款统计");
        assertEquals(ReceiptChartActivity.class, chart.getClass());
        // The chart is read once 15.0 is shown, then its three counters are checked.
        Pay.shown(chart, "15.0");
        assertEquals("2", Pay.text(chart, R.id.total_buy));
        assertEquals("1", Pay.text(chart, R.id.ticket_back));
        assertEquals("20", Pay.text(chart, R.id.late_punish));
    }
}
