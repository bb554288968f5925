/*
 * Hosts the room settlement screen as two swipeable tabs, the room payment list and the user's own
 * payments, backed by a ContentPagerAdapter built from parallel title and fragment lists.
 * created() builds the pager content before it styles the TabLayout and links it to the pager, so
 * the tabs take their titles from an adapter that is already set. A later intent carrying
 * isStart=true switches to the second tab.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ContentPagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.RoomSettleMentDelegate;

import java.util.ArrayList;
import java.util.List;

public class RoomSettleMentActivity extends BaseActivity<RoomSettleMentDelegate> {

    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private ContentPagerAdapter contentAdapter;
    private boolean isStart;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initContent();
        initTab();
    }

    private void initTab() {
        mView.getmTabTl().setTabMode(TabLayout.MODE_SCROLLABLE);
        mView.getmTabTl().setTabTextColors(ContextCompat.getColor(this, R.color.msg_text),
                ContextCompat.getColor(this, R.color.sel_tab));
        mView.getmTabTl().setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.sel_tab));
        ViewCompat.setElevation(mView.getmTabTl(), 10);
        mView.getmTabTl().setupWithViewPager(mView.getmContentVp());
    }

    private void initContent() {
        tabIndicators = new ArrayList<>();
        // Titles and fragments are matched by position, so the two lists must keep the same length
        // and order.
        tabIndicators.add("买单");
        tabIndicators.add("我的买单");
        tabFragments = new ArrayList<>();
        tabFragments.add(new RoomSettleMentFragment());
        tabFragments.add(new MySettleMentFragment());

        contentAdapter = new ContentPagerAdapter(tabIndicators, tabFragments, getSupportFragmentManager());
        mView.getmContentVp().setAdapter(contentAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isStart = intent.getBooleanExtra("isStart", false);
        // Index 1 is the second entry added in initContent, the "我的买单" page; a false or absent
        // extra leaves the current tab as it is.
        if (isStart) mView.getmContentVp().setCurrentItem(1);
    }
}
