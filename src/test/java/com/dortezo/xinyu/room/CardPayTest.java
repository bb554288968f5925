package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCollectionCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: pay a room bill from its room card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CardPayTest {

    /** Today's card of B03 (288 yuan room fee) is settled on its own session and collected as 288. */
    @Test
    public void payingByCardCollectsTheCardsAmount() throws Exception {
        Activity cards = Backend.tile(Backend.logIn("13800000001"), "房卡买单");
        tap(cards, "B03");
        Activity settle = Backend.next(cards);
        Backend.await(() -> text(settle, R.id.total_account).equals("288.00"));
        settle.findViewById(R.id.bottom_pay).performClick();
        Activity code = Backend.next(settle);
        assertTrue(code instanceof RoomCollectionCodeActivity);
        assertEquals("¥288.00", text(code, R.id.real_money));
        assertEquals(4, store().find("roomPays", "consumeHistoryId", "3").get("source").getAsInt());
    }
}
