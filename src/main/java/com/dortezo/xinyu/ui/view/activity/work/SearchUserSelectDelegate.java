/*
 * Holds the name field, search button and result list of the user-search screen, built from
 * activity_search_user_select, for the SearchUserSelectActivity presenter. findView stores the
 * widgets and gives the list its layout manager, and created binds the title bar. This class
 * registers no click handling; the button is only handed out through getBtn_search.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.SearchUserSelectActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SearchUserSelectDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private RecyclerView recy_user;
    private Button btn_search;

    private EditText input_name;


    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_user = findViewById(R.id.recy_user);
        btn_search = findViewById(R.id.btn_search);
        input_name = findViewById(R.id.input_name);
        // The layout manager is set right after the lookup, inside findView. The list can
        // therefore lay out rows as soon as an adapter is attached, without waiting for created.
        recy_user.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((SearchUserSelectActivity) mPresenter);
    }


    public RecyclerView getRecy_user() {
        return recy_user;
    }

    public Button getBtn_search() {
        return btn_search;
    }

    public EditText getInput_name() {
        return input_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user_select;
    }
}
