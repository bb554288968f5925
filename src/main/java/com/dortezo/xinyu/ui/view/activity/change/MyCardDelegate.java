/*
 * Sets up the card list screen. findView caches the title bar and the list, and created binds the
 * title to the presenter, which must be a MyCardActivity. created also gives the list a vertical
 * layout manager.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.MyCardActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class MyCardDelegate extends BaseAppDelegate {
    private TitleView    titleView;
    private RecyclerView recy_card;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        recy_card = (RecyclerView) findViewById(R.id.recy_card);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((MyCardActivity)mPresenter);
        // Only the layout manager is set here; the adapter must come from the presenter through
        // getRecy_card.
        recy_card.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public RecyclerView getRecy_card() {
        return recy_card;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card;
    }
}
