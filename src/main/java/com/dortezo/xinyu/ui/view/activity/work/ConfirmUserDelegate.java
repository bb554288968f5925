/*
 * Sets up a screen listing users to confirm, with a selected-count label and a confirm view.
 * findView creates a ConfirmUserAdapter and attaches it to recy_confirm_user. created binds the
 * title bar, sets its right text to 添加 and adds a vertical LinearLayoutManager, so the list has no
 * layout manager until created runs.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ConfirmUserAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.ConfirmUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ConfirmUserDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private ConfirmUserAdapter confirmUserAdapter;

    private RecyclerView recy_confirm_user;

    private TextView select_count;

    private TextView confirm_user;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_confirm_user = findViewById(R.id.recy_confirm_user);
        // The adapter is built here, so getConfirmUserAdapter returns null if it is called before
        // findView.
        confirmUserAdapter = new ConfirmUserAdapter(R.layout.confirm_user_layout);
        recy_confirm_user.setAdapter(confirmUserAdapter);
        confirmUserAdapter.bindToRecyclerView(recy_confirm_user);
        select_count = findViewById(R.id.select_count);
        confirm_user = findViewById(R.id.confirm_user);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((ConfirmUserActivity) mPresenter);
        titleView.setRightTvText("添加");
        // The layout manager arrives after the adapter, and the list lays nothing out until both
        // are present.
        recy_confirm_user.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_confirm_user;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public ConfirmUserAdapter getConfirmUserAdapter() {
        return confirmUserAdapter;
    }

    public TextView getSelect_count() {
        return select_count;
    }

    public TextView getConfirm_user() {
        return confirm_user;
    }
}
