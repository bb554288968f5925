/*
 * Exercises the 房卡买单 card list using room B03's card. The first test pays the card and checks both
 * the amount the collection code shows and the stored payment row. The second simulates a long
 * press from raw touch events. It steps the paused main looper past the long-press timeout, then
 * checks that only a delete-confirmation dialog appears and no activity is started.
 */
package com.dortezo.xinyu.room;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCollectionCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // The total fills in only after the server answers, so the test waits for it instead of
        // reading it at once.
        Backend.await(() -> text(settle, R.id.total_account).equals("288.00"));
        settle.findViewById(R.id.bottom_pay).performClick();
        Activity code = Backend.next(settle);
        assertTrue(code instanceof RoomCollectionCodeActivity);
        assertEquals("¥288.00", text(code, R.id.real_money));
        // The payment row is looked up by the session id of B03's card (3).
        assertEquals(4, store().find("roomPays", "consumeHistoryId", "3").get("source").getAsInt());
    }

    /** A long press on B03's card row (finger down, held past the long-press time, up) only asks to delete it; no screen opens. */
    @Test
    public void longPressingACardOnlyAsksToDeleteIt() throws Exception {
        Activity cards = Backend.tile(Backend.logIn("13800000001"), "房卡买单");
        View row = shown(cards, "B03");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        long t = SystemClock.uptimeMillis();
        // The DOWN and UP events share downTime t, so the view treats them as one gesture; (20,
        // 20) lies inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The main looper is paused, so its clock is advanced 100 ms past the long-press timeout
        // to let the posted long-press check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
        // Runs whatever the UP event posted, so a click, if any fired, would show up in the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog() != null && dialog().isShowing());
        assertEquals("您确认删除该房卡信息？", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        // A null peek proves that the long press started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
