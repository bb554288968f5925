package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static com.dortezo.xinyu.manage.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: the venue's business log by day, a new entry, and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusinessLogTest {

    /** An abnormal event added now turns today abnormal; today's newest entry opens with what was entered. */
    @Test
    public void addedEventMakesTodayAbnormalAndOpensItsDetail() throws Exception {
        Activity list = console("企业日志");
        String today = LocalDate.now().toString();
        Activity add = form(list, 1, 4, 2, "两名客人酒后争执，已调解");
        ((EditText) add.findViewById(R.id.et_place)).setText("二楼吧台");
        add.findViewById(R.id.submit_log).performClick();
        Backend.await(add::isFinishing);
        RecyclerView rows = list.findViewById(R.id.recy_log);
        Object stale = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData() != stale);
        View top = rowOf(shown(list, "异常 "));
        assertEquals(today, text(top, R.id.tv_grounp_title));
        top.performClick();
        Backend.await(() -> {
            lay(rows);
            return !text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_grounp_title).contains("-");
        });
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Backend.next(list);
        assertTrue(detail instanceof BusnessDetailActivity);
        shown(detail, "两名客人酒后争执，已调解");
        assertEquals("结伙斗殴，任意损毁，寻隙滋事", text(detail, R.id.eventName));
        assertEquals("其他", text(detail, R.id.eventPlace));
        assertEquals("二楼吧台", text(detail, R.id.eventDetail));
        assertEquals("紧急", text(detail, R.id.eventLevel));
        assertEquals("王总", text(detail, R.id.eventUpload));
    }

    /** The form asks for the event first; a normal day cannot be reported once the day has an entry (code 21000 dialog). */
    @Test
    public void formChecksAndANormalDayAfterAnEntryIsRefused() throws Exception {
        Activity list = console("企业日志");
        list.findViewById(R.id.title_right_text).performClick();
        Activity add = Backend.next(list);
        add.findViewById(R.id.submit_log).performClick();
        assertEquals("请选择事件类型", ShadowToast.getTextOfLatestToast());

        JsonObject earlier = new JsonObject();
        earlier.addProperty("companyId", 1);
        earlier.addProperty("type", 3);
        earlier.addProperty("occursTime", System.currentTimeMillis() - 60000);
        earlier.addProperty("addTime", System.currentTimeMillis() - 60000);
        Backend.start().store().insert("companyLogs", earlier);
        int before = Backend.start().store().table("companyLogs").size();
        Activity normal = form(list, 0, 0, 0, "营业正常");
        normal.findViewById(R.id.submit_log).performClick();
        dialog("已存在正常或异常记录,无法提交正常记录");
        assertEquals(before, Backend.start().store().table("companyLogs").size());
    }

    /** Opens the add form from the list and picks event, now, place and urgency (pickers a user sees at phone size) by wheel position, then the description. */
    private static Activity form(Activity list, int event, int place, int level, String desc) throws Exception {
        list.findViewById(R.id.title_right_text).performClick();
        Activity add = Backend.next(list);
        press(add.findViewById(R.id.tv_event));
        pick(event);
        press(add.findViewById(R.id.tv_date));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        press(add.findViewById(R.id.tv_place));
        pick(place);
        press(add.findViewById(R.id.tv_level));
        pick(level);
        ((EditText) add.findViewById(R.id.et_desc)).setText(desc);
        Thread.sleep(600);
        return add;
    }

    private static void pick(int index) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheelView)).setCurrentItem(index);
        wheel.findViewById(R.id.ok).performClick();
    }
}
