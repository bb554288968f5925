/*
 * Checks that the 我的卡片 home tile opens the card list screen and that, at the pinned phone size,
 * its list lays out three cards.
 */
package com.dortezo.xinyu.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.MyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job 11: the home tile "my cards" opens the card list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyCardTest {

    @Test
    public void cardTileOpensTheCardList() throws Exception {
        Activity cards = Backend.tile(Backend.logIn("13800000002"), "我的卡片");
        assertEquals(MyCardActivity.class, cards.getClass());
        // getChildCount counts the views laid out, not adapter items, so the result depends on the
        // pinned screen size as well as the data.
        assertEquals(3, ((RecyclerView) cards.findViewById(R.id.recy_card)).getChildCount());
    }
}
