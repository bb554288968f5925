/*
 * Prepares a user-search screen: a title bar, a back icon, a name input with a search trigger, and
 * a vertical user list. The delegate only locates and configures views. The presenter reads the
 * input, listens on the search and back views, and fills the list through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.AddDisposeUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AddDisposeUserDelegate extends BaseAppDelegate {


    private TitleView titleView;
    private RecyclerView recy_user;
    private EditText input_name;
    private TextView search;
    private ImageView iv_back;
    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        iv_back = findViewById(R.id.iv_back);
        recy_user = findViewById(R.id.recy_user);
        input_name = findViewById(R.id.input_name);
        search = findViewById(R.id.tv_search);
    }

    @Override
    public void created() {
        super.created();
        // Casting to AddDisposeUserActivity ties this delegate to that presenter. Any other
        // presenter type throws ClassCastException here.
        titleView.bindActivity((AddDisposeUserActivity) mPresenter);
        // A RecyclerView lays out no items until it has a layout manager. This must therefore be
        // set before any adapter the presenter attaches can render rows.
        recy_user.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TextView getSearch() {
        return search;
    }

    public RecyclerView getRecy_user() {
        return recy_user;
    }

    public EditText getInput_name() {
        return input_name;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dispose_user;
    }
}
