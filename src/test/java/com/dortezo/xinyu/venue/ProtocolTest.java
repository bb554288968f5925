/*
 * Drives the workbench's e-protocol list for one logged-in user as a single scenario. The second
 * row's paid protocol must hand off to the cashier. The first row must be agreed and open a
 * signing web page whose content is fetched over HTTP. A freshly opened list then shows the signed
 * protocol as a PDF, whose downloaded file is read back. The PDF step depends on the signing step,
 * since the file name is derived from the signing page's URL.
 */
package com.dortezo.xinyu.venue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.PdfWebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.dortezo.xinyu.venue.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18 (电子协议 on the workbench): e-protocols of the current role: the paid one goes to the cashier, the free one is agreed, signed on the web page, then read as PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProtocolTest {

    @Test
    public void freeProtocolIsSignedAndReadAsPdfWhilePaidOneGoesToTheCashier() throws Exception {
        Activity home = Backend.logIn("13800000003");
        Activity e = Backend.tile(home, "电子协议");
        RecyclerView list = e.findViewById(R.id.recy_protocol);
        // The adapter fills asynchronously, so rows are touched only once both protocols are in;
        // by the checks below, row 1 is the paid protocol and row 0 the free one.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 1).performClick();
        assertEquals("签署劳务合同需支付19.9元", text(dialog().getWindow().getDecorView().findViewById(R.id.tv_message)));
        dialog().findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity removes the queued intent, so the later opened(e, ...) wait sees
        // only the web view started by the free protocol.
        assertEquals(CashierManagerActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());

        row(list, 0).performClick();
        dialog().findViewById(R.id.electron_confirm).performClick();
        Activity web = opened(e, WebViewActivity.class);
        String url = web.getIntent().getStringExtra("url");
        // The signing page is fetched directly rather than rendered, and its body must contain
        // 签署完成 before the list is reopened and row 0 is expected to open as a PDF.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            // The \A delimiter matches only at the start of input, so Scanner returns the whole
            // stream as a single token.
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("签署完成"));
        }

        // A new protocol screen reloads the list, so row 0 now reflects the signed state and opens
        // the PDF viewer instead of the agreement dialog.
        Activity signed = Backend.tile(home, "电子协议");
        RecyclerView rows = signed.findViewById(R.id.recy_protocol);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).performClick();
        Activity pdf = opened(signed, PdfWebViewActivity.class);
        // The file name reuses the number in the signing URL: a URL ending in sign-42.html becomes
        // protocol-42.pdf inside the app's external Downloads folder.
        File file = new File(pdf.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.replaceAll(".*sign-(\\d+)\\.html", "protocol-$1.pdf"));
        // The download completes in the background, so the test polls for the file before reading
        // its bytes.
        Backend.await(file::exists);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("安全承诺书"));
    }
}
