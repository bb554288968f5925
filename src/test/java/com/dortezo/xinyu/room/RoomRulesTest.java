package com.dortezo.xinyu.room;

import android.app.Activity;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.SelectBoxActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the room status, booking, reservation and room operation screens (jobs 33-35). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoomRulesTest {

    /** The abnormal A04 can be neither booked nor opened; the counts come from the rooms' states; a booking needs a booker. */
    @Test
    public void roomStateGatesTheActions() throws Exception {
        Activity status = BookRoomTest.roomStatus("13800000001");
        tap(status, "A04");
        assertEquals("异常1", text(status, R.id.warningNum));
        assertEquals("异常房暂时不可以预订", toast(() -> status.findViewById(R.id.reserve).performClick()));
        assertEquals("只有预定房和空房可以开台", toast(() -> status.findViewById(R.id.bottomView).findViewById(R.id.open).performClick()));

        tap(status, "A02");
        status.findViewById(R.id.reserve).performClick();
        Activity form = Backend.next(status);
        assertEquals("请选择订房人姓名", toast(() -> form.findViewById(R.id.next).performClick()));
    }

    /** An approved booking offers 申请退订 and is cancelled by it. */
    @Test
    public void approvedBookingCanBeUnsubscribed() throws Exception {
        Activity detail = MyReservationsTest.detail("13800000002", "A01");
        assertEquals("申请退订", text(detail, R.id.next));
        assertEquals("退订成功", toast(() -> detail.findViewById(R.id.next).performClick()));
        assertEquals(3, row("reserves", "1").get("applyStatus").getAsInt());
        assertEquals(2, row("reserves", "1").get("status").getAsInt());
    }

    /** Only unbound rooms are offered for binding; binding A05 makes it mine. */
    @Test
    public void bindingAnUnboundRoom() throws Exception {
        Activity mine = myRooms("13800000001");
        mine.findViewById(R.id.next).performClick();
        Activity pick = Backend.next(mine);
        assertTrue(pick instanceof SelectBoxActivity2);
        shown(pick, "A04");
        assertNull(byText(pick.getWindow().getDecorView(), "A03"));
        tap(pick, "A05");
        assertEquals("绑定成功", toast(RoomSteps::confirm));
        assertEquals(1, row("rooms", "105").get("manageUserId").getAsInt());
    }

    /** Closing C01 warns that one person is still on stage; after both confirmations the room is closed and she is off stage. */
    @Test
    public void closingARoomWithPeopleOnStageWarnsFirst() throws Exception {
        Activity setting = OperateRoomsTest.setting("13800000001", "C01");
        tap(setting, "包厢下包");
        // The loading dialog of the status request may be the latest one first.
        Backend.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_message) != null);
        assertEquals("包厢内还有1人在台上，下包后将全部下台，是否继续？", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        confirm();
        assertEquals("下包成功", toast(RoomSteps::confirm));
        assertEquals(0, row("rooms", "301").get("consumeHistoryId").getAsInt());
        assertEquals(1, row("stages", "2").get("status").getAsInt());
    }
}
