/*
 * Builds a settlement list screen filtered by a date range and a search term. It holds two date
 * text views, a date-selection view, a search input with its trigger, and a refreshable vertical
 * list. Unlike the other delegates here, it binds no title bar and casts no presenter, so it
 * places no type requirement on mPresenter. The presenter reads the inputs and fills the list
 * through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MySettleMentDelegate extends BaseAppDelegate {


    /**
     * These views hold the start and end of the date range. Only getters are provided; their text
     * is set outside this class.
     */
    private TextView front_date, behind_date;
    private EditText searchContent;
    private SmartRefreshLayout smart_layout;
    private RecyclerView recy_settle;
    private TextView search_text,select_date;

    @Override
    public void findView() {
        smart_layout = findViewById(R.id.smart_layout);
        recy_settle = findViewById(R.id.recy_settle);
        search_text = findViewById(R.id.search_text);
        select_date = findViewById(R.id.select_date);
        searchContent = findViewById(R.id.searchContent);
        front_date = findViewById(R.id.front_date);
        behind_date = findViewById(R.id.behind_date);
    }

    @Override
    public void created() {

        super.created();
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        // Load-more is turned off in both modes, so the layout offers refresh but never load-more.
        smart_layout.setEnableLoadMore(false);
        recy_settle.setLayoutManager(new LinearLayoutManager(mContext));

    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

    public EditText getSearchContent() {
        return searchContent;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecy_settle() {
        return recy_settle;
    }

    /**
     * Named getSearch, but it returns the search_text view, not the searchContent input.
     */
    public TextView getSearch() {
        return search_text;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_settlement_fragment;
    }
}
