package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxListSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxStatisticsDepartmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 36: room statistics per department, one department's people, and one person's openings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoomStatisticsTest {

    /** 营销部 has one person; its row leads to 小梅's counts, and her row to the day's rooms searched by her name, hers among them. */
    @Test
    public void companyRowsLeadToPeopleAndTheirRooms() throws Exception {
        Activity company = Backend.tile(Backend.logIn("13800000001"), "包厢统计");
        shown(company, "营销部");
        assertEquals("总人数：3", text(company, R.id.totalUserNum));
        tap(company, "营销部");
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof BoxStatisticsDepartmentActivity);
        assertEquals("营销部", text(dept, R.id.department));
        shown(dept, "小梅-李晓梅");
        assertEquals("总人数：1人", text(dept, R.id.totalNum));
        tap(dept, "小梅-李晓梅");
        Activity search = Backend.next(dept);
        assertTrue(search instanceof BoxListSearchActivity);
        assertEquals("小梅", text(search, R.id.nickName));
        assertEquals(text(company, R.id.time).substring(0, 10), text(search, R.id.date));
        shown(search, "总开包数:2"); // A01 and B02, which she opened without bookings
    }
}
