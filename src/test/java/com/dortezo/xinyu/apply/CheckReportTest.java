/*
 * Drives the drug-test report upload and the hair-test record list through the UI at phone size,
 * checking each screen's text against the rows the backend store holds. The upload test feeds
 * files made by picked straight into the screen's picker callback; the records test walks from the
 * me tab through the profile.
 */
package com.dortezo.xinyu.apply;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsato.mvp.util.DateUtils;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.NarcoticsCheckRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.CheckReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.dortezo.xinyu.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 29 (at phone size): upload the drug-test report, then see it in review; the hair-test records from the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckReportTest {

    private static String picked(String name, int... head) throws Exception {
        File f = new File(Files.createTempDirectory("pick").toFile(), name);
        byte[] b = new byte[head.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) head[i];
        Files.write(f.toPath(), b);
        return "file://" + f.getPath();
    }

    /** The upload shows alone; only pictures and PDFs are taken; a picture goes into review and the report shows alone. */
    @Test
    public void uploadedReportGoesIntoReview() throws Exception {
        // Before any upload, only the add button is visible.
        CheckReportActivity report = (CheckReportActivity) Ui.tile("13800000003", "检测报告");
        assertTrue(report.findViewById(R.id.check_add).isShown());
        assertFalse(report.findViewById(R.id.lose_add).isShown());
        assertFalse(report.findViewById(R.id.report_img).isShown());
        report.findViewById(R.id.check_add).performClick();
        // A .txt name with plain text bytes must be refused with the toast asking for a picture or
        // PDF.
        report.onReturnImageUri(picked("report.txt", 'h', 'i', '!', '!'));
        Backend.await(() -> "请上传图片或PDF格式的检测报告".equals(ShadowToast.getTextOfLatestToast()));
        // A .jpg file is accepted, and the status switching to under review shows the screen
        // reloaded after the upload.
        report.onReturnImageUri(picked("report.jpg", 0xff, 0xd8, 0xff, 0xe0));
        Backend.await(() -> "检测状态：审核中".contentEquals(((android.widget.TextView) report.findViewById(R.id.report_status)).getText()));
        assertEquals("检测对象：张伟", Ui.text(report.getWindow().getDecorView(), R.id.report_name));
        assertTrue(report.findViewById(R.id.report_img).isShown());
        assertFalse(report.findViewById(R.id.check_add).isShown());
        // The stored row for user 3 keeps the extension in upper case.
        assertEquals("JPG", s(Ui.row("drugChecks", "userId", "3"), "fileExtension"));
        assertTrue(s(Ui.row("drugChecks", "userId", "3"), "imgUrl").endsWith(".jpg"));
    }

    /** The records come newest first. */
    @Test
    public void hairTestRecordsFromTheProfile() throws Exception {
        // These records are reached through the me tab and the profile rather than a home tile, so
        // the info row is awaited first.
        Activity home = Backend.logIn("13800000002");
        home.findViewById(R.id.me_self).performClick();
        View info = home.findViewById(R.id.rl_person_info);
        Backend.await(info::isShown);
        Activity profile = Ui.open(info, home);
        profile.findViewById(R.id.rl_durg_status).performClick();
        Activity records = Backend.next(profile);
        assertTrue(records instanceof NarcoticsCheckRecordActivity);
        // Waits for two rows; position 0 must hold the newest record, so its date is compared with
        // the fixed timestamp formatted by DateUtils.formatData.
        View first = Ui.row((RecyclerView) records.findViewById(R.id.recy_narcotics), 2, 0);
        assertEquals(DateUtils.formatDate(1767000000000L, DateUtils.formatData), Ui.text(first, R.id.report_date));
        assertEquals("阴性", Ui.text(first, R.id.drug_result));
    }
}
