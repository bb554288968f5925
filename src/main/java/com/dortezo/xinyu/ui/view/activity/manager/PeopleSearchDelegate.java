/*
 * Holds the views of the people search screen and exposes them to its presenter, a
 * PeopleSearchActivity. findView caches the title, the person picker row with its label, the
 * result list, the refresh layout, the name input and the search button. It turns load-more off on
 * the refresh layout as soon as the layout is found. bindEvent reports taps on the picker row and
 * the search button to the presenter, which reads the input and fills the list through the
 * getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleSearchActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class PeopleSearchDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private LinearLayout select_people;
    private TextView tv_people;
    private RecyclerView recy_list;
    private SmartRefreshLayout swipe_layout;
    private EditText input_name;
    private Button btn_search;

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_search;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        select_people = findViewById(R.id.select_people);
        tv_people = findViewById(R.id.tv_people);
        recy_list = findViewById(R.id.recy_list);
        swipe_layout = findViewById(R.id.swipe_layout);
        //内容不满一屏时不加载更多
        swipe_layout.setEnableLoadMoreWhenContentNotFull(false);
        //禁止加载更多
        swipe_layout.setEnableLoadMore(false);
        input_name = findViewById(R.id.input_name);
        btn_search = findViewById(R.id.btn_search);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((PeopleSearchActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,
                select_people,
                btn_search
        );
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getTv_people() {
        return tv_people;
    }

    public RecyclerView getRecy_list() {
        return recy_list;
    }

    public SmartRefreshLayout getSwipe_layout() {
        return swipe_layout;
    }

    public EditText getInput_name() {
        return input_name;
    }


}
