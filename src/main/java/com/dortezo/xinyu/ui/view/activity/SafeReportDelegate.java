/*
 * Holds the views of the safety report main screen. findView looks up the title bar, the
 * start_radio, example_info, select_address and select_video texts, the recy_step list and the
 * safe_address layout. created binds the title bar to the SafeReportActivity presenter and gives
 * the step list a LinearLayoutManager. This class binds no clicks; the getters hand each view to
 * its users.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.SafeReportActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 安全上报主界面
 */
public class SafeReportDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private TextView start_radio , example_info , select_address ,select_video;

    private RecyclerView recy_step ;

    private LinearLayout safe_address ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_report;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        start_radio = (TextView) findViewById(R.id.start_radio);
        example_info = (TextView) findViewById(R.id.example_info);
        recy_step = (RecyclerView) findViewById(R.id.recy_step);
        select_address = (TextView) findViewById(R.id.select_address);
        safe_address = (LinearLayout) findViewById(R.id.safe_address);
        select_video=(TextView)findViewById(R.id.select_video);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a SafeReportActivity.
        titleView.bindActivity((SafeReportActivity)mPresenter);
        // Without a layout manager RecyclerView lays out no rows. LinearLayoutManager defaults to
        // a vertical list, and mContext comes from the base class.
        recy_step.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TextView getSelect_video() {
        return select_video;
    }

    public TextView getSelect_address() {
        return select_address;
    }

    public LinearLayout getSafe_address() {
        return safe_address;
    }

    public RecyclerView getRecy_step() {
        return recy_step;
    }

    public TextView getExample_info() {
        return example_info;
    }

    public TextView getStart_radio() {
        return start_radio;
    }

}
