/*
 * Holds the views of the member room-card list: a pull layout and a SlideRecyclerView. findView
 * looks them up, and created turns off load-more and gives the list a vertical layout manager.
 * Callers reach both through the getters; no adapter is set here.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.SlideRecyclerView;

/**
 * 用户手机界面会员房卡
 */
public class RoomCardPayDelegate extends BaseAppDelegate {
    private SmartRefreshLayout smart_layout;
    private SlideRecyclerView recy_card;
    @Override
    public void findView() {
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recy_card = (SlideRecyclerView) findViewById(R.id.recy_card);
    }

    @Override
    public void created() {
        super.created();
        // Load-more stays off even when the content does not fill the screen, so the layout never
        // asks for further pages.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
        recy_card.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public SlideRecyclerView getRecy_card() {
        return recy_card;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_card_pay;
    }
}
