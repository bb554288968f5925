/*
 * Holds a limit list screen. findView caches a title image, a RecyclerView inside a
 * SmartRefreshLayout and an amount label. created gives the list a LinearLayoutManager and turns
 * load-more off. The presenter handles clicks, refresh and data through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MyLimitDelegate extends BaseAppDelegate {
    private ImageView title_left;
    private RecyclerView recy_limit;
    private SmartRefreshLayout smart_layout;
    private TextView gratis_amount;

    @Override
    public void findView() {
        title_left = (ImageView) findViewById(R.id.title_left);
        recy_limit = (RecyclerView) findViewById(R.id.recy_limit);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        gratis_amount = (TextView) findViewById(R.id.gratis_amount);
    }

    @Override
    public void created() {
        super.created();
        // Done in created, after findView has set recy_limit.
        recy_limit.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is switched off both in general and for content shorter than the screen;
        // refresh itself is left untouched here.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public TextView getGratis_amount() {
        return gratis_amount;
    }

    public ImageView getTitle_left() {
        return title_left;
    }

    public RecyclerView getRecy_limit() {
        return recy_limit;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_limit;
    }
}
