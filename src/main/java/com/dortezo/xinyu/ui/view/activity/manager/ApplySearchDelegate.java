/*
 * Supplies the view half of the company-search screen by inflating activity_apply_search and
 * handing its widgets to the presenter through getters. The title, result list, name input and a
 * text view are looked up in findView. Clicks on the back and search buttons go to the presenter
 * through EventHelper. created dereferences title_view, so it only works once findView has filled
 * the fields.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.ApplySearchActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 搜索企业
 */

public class ApplySearchDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private RecyclerView recy_search;
    private EditText input_name;
    private TextView later_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        recy_search = findViewById(R.id.recy_search);
        input_name = findViewById(R.id.input_name);
        later_view = findViewById(R.id.later_view);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires the presenter to be an ApplySearchActivity, or created throws
        // ClassCastException.
        title_view.bindActivity(((ApplySearchActivity) mPresenter));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The two buttons are looked up here but not kept in fields, so the presenter can only
        // react to their clicks, not reach them through a getter.
        EventHelper.click(mPresenter, findViewById(R.id.back_left), findViewById(R.id.btn_search));
    }

    public TextView getLater_view() {
        return later_view;
    }

    public RecyclerView getRecy_search() {
        return recy_search;
    }

    public EditText getInput_name() {
        return input_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_search;
    }
}
