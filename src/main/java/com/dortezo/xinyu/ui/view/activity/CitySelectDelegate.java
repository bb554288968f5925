/*
 * View delegate for a city picker. findView caches the title bar, the current and located city
 * texts and the city list, and the presenter fills them through the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CitySelectActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CitySelectDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView now_city,location_city;
    private RecyclerView recy_city;


    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        now_city=findViewById(R.id.now_city);
        location_city=findViewById(R.id.location_city);
        recy_city=findViewById(R.id.recy_city);
        // The title bar is bound inside findView, not in created, so mPresenter must already be a
        // CitySelectActivity at lookup time. No layout manager is set, and a RecyclerView lays out
        // no items until it has one.
        title_view.bindActivity((CitySelectActivity)mPresenter);
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getNow_city() {
        return now_city;
    }

    public TextView getLocation_city() {
        return location_city;
    }

    public RecyclerView getRecy_city() {
        return recy_city;
    }
}
