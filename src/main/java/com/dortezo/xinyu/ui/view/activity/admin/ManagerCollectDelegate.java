/*
 * Sets up a collection list screen. findView caches a date selector with left and right controls,
 * summary amount texts, a RecyclerView inside a SmartRefreshLayout, a title bar and a noral_divid
 * text. created binds the title bar to a ManagerCollectActivity presenter and gives the list a
 * LinearLayoutManager. It also turns off load-more and shows noral_divid. Because created
 * dereferences fields assigned in findView, it works only after findView. Every widget, the title
 * bar included, is returned by a getter.
 */
package com.dortezo.xinyu.ui.view.activity.admin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerCollectActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ManagerCollectDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView select_date;
    private TextView select_left;
    private TextView select_right;
    private RecyclerView mRecyManagerView;
    private TextView look_more;
    private TextView current_month_amount;
    private TextView final_amount;
    private SmartRefreshLayout smart_layout;
    private TextView noral_divid;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        look_more = findViewById(R.id.look_more);
        select_date = findViewById(R.id.select_date);
        select_left = findViewById(R.id.select_left);
        select_right = findViewById(R.id.select_right);
        mRecyManagerView = findViewById(R.id.recy_manager);
        current_month_amount = findViewById(R.id.current_month_amount);
        final_amount = findViewById(R.id.final_amount);
        smart_layout = findViewById(R.id.smart_layout);
        noral_divid = findViewById(R.id.noral_divid);

    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((ManagerCollectActivity) mPresenter);
        // A RecyclerView lays out no items until it has a layout manager. A LinearLayoutManager
        // built from mContext arranges them in a vertical list by default.
        mRecyManagerView.setLayoutManager(new LinearLayoutManager(mContext));
        smart_layout.setEnableLoadMore(false);
        // This also disables load-more when the list does not fill the screen, so a short list
        // cannot trigger it either.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        // noral_divid is made visible here whatever its initial visibility in the layout is. It
        // stays reachable through getNoral_divid for later changes.
        noral_divid.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_collect;
    }

    public TextView getNoral_divid() {
        return noral_divid;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public TextView getCurrent_month_amount() {
        return current_month_amount;
    }

    public TextView getFinal_amount() {
        return final_amount;
    }

    public TextView getLook_more() {
        return look_more;
    }

    public RecyclerView getmRecyManagerView() {
        return mRecyManagerView;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getSelect_left() {
        return select_left;
    }

    public TextView getSelect_right() {
        return select_right;
    }
}
