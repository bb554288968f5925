/*
 * Sets up the protocol list the same way as ElectronProtocolDelegate: it inflates
 * activity_electron_protocol, disables load-more, binds the title bar to the presenter and gives
 * the list a vertical LinearLayoutManager. It differs in casting the presenter to
 * ElectronProtocolUserActivity and in exposing the title bar through a getter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ElectronProtocolUserDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private SmartRefreshLayout swipeLayout;
    private RecyclerView recy_protocol;

    @Override
    public int getLayoutId() {
        // The layout is shared with ElectronProtocolDelegate, so id changes in
        // activity_electron_protocol affect both screens.
        return R.layout.activity_electron_protocol;
    }

    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        swipeLayout=findViewById(R.id.swipeLayout);
        recy_protocol=findViewById(R.id.recy_protocol);

        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created(){
        super.created();
        title_view.bindActivity((ElectronProtocolUserActivity)mPresenter);
        recy_protocol.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public RecyclerView getRecy_protocol() {
        return recy_protocol;
    }
}
