/*
 * Sets up the registration record screen. findView finds the title bar, the select_date,
 * front_date and behind_date texts, the refresh layout and the record list. created then passes
 * View.GONE to the title bar's setDriverVisiable, binds the title bar to the
 * RegisterRecordActivity presenter, turns off load-more and gives the list a LinearLayoutManager.
 * created relies on findView having set every field first, or its calls throw
 * NullPointerException.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.RegisterRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 注册记录
 */
public class RegisterRecoedDelegate extends BaseAppDelegate {

    private TitleView title_view;

    private RecyclerView recy_register_record;

    private TextView select_date;

    private TextView front_date;

    private TextView behind_date;

    private SmartRefreshLayout smart_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_record;
    }

    @Override
    public void findView() {

        title_view = (TitleView) findViewById(R.id.title_view);

        select_date = (TextView) findViewById(R.id.select_date);

        front_date = (TextView) findViewById(R.id.front_date);

        behind_date = (TextView) findViewById(R.id.behind_date);

        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);

        recy_register_record = (RecyclerView) findViewById(R.id.recy_register_record);

    }

    @Override
    public void created() {
        super.created();
        title_view.setDriverVisiable(View.GONE);
        // The cast throws ClassCastException if the presenter is of any other type.
        title_view.bindActivity((RegisterRecordActivity)mPresenter);

        // Both load-more flags are cleared, so the list only refreshes and never pages, even when
        // it is not full.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);

        // A RecyclerView lays out no rows without a layout manager, so this must be in place
        // before the list shows data. LinearLayoutManager stacks rows vertically by default.
        recy_register_record.setLayoutManager(new LinearLayoutManager(mContext));
    }


    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecy_register_record() {
        return recy_register_record;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

}
