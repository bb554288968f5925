/*
 * Supplies the view for the business log screen, bound to activity_bussiness_log. It holds the
 * title, a log list and an add button. No bindEvent is overridden, so the add button's click must
 * be wired by the presenter through getAdd_log.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.BussinessLogActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 业务日志
 */

public class BussinessLogDelegate extends BaseAppDelegate {


    private TitleView title_view;
    private RecyclerView recy_log;
    private Button add_log;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_view.bindActivity((BussinessLogActivity) mPresenter);
        // Sets the title's right-hand text at lookup time, before created runs.
        title_view.setRightTvText("日志列表");
        add_log = findViewById(R.id.add_log);
        recy_log = findViewById(R.id.recy_log);
    }


    public TitleView getTitle_view() {
        return title_view;
    }

    public RecyclerView getRecy_log() {
        return recy_log;
    }

    public Button getAdd_log() {
        return add_log;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bussiness_log;
    }
}
