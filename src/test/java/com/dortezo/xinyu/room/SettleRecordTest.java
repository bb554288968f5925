/*
 * Opens the day's 结算记录 list, checks A01's settled bill line, and opens its detail. It then splits
 * the bill through a confirm dialog, waiting until the store shows the payment row marked as split
 * with the split user set.
 */
package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomBatchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 39: the day's settlement records with their totals, and splitting one bill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettleRecordTest {

    /** A01's settled 788 yuan bill (388 room, 200 staff, 200 manager), collected by 王总, is listed and split from its detail. */
    @Test
    public void splittingASettledBillMarksItSplit() throws Exception {
        Activity records = Backend.tile(Backend.logIn("13800000001"), "结算记录");
        shown(records, "A01");
        // Matches the method comment's sum: 388 + 200 + 200 = 788.
        shown(records, "订单金额：788.0元");
        shown(records, "收款操作人：王总");
        tap(records, "A01");
        Activity detail = Backend.next(records);
        assertTrue(detail instanceof RoomBatchDetailActivity);
        shown(detail, "营销部-小梅");
        assertEquals("388.0元", text(detail, R.id.room_amount));
        // Room consumption is 0.0 even though the room amount is 388.0; the two fields are
        // separate.
        assertEquals("0.0元", text(detail, R.id.room_consume));
        detail.findViewById(R.id.amount_status).performClick();
        // The split asks for confirmation first; `confirm` presses OK on the latest dialog.
        confirm();
        // The store is updated after the request answers, so the test polls it rather than reading
        // it at once.
        Backend.await(() -> row("roomPays", "1").get("settleStatus").getAsInt() == 1);
        assertEquals(1, row("roomPays", "1").get("splitUserId").getAsInt());
    }
}
