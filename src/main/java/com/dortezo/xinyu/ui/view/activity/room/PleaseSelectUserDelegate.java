/*
 * Lays out a user-picking screen with a search box and trigger, two lists, a count label and a
 * confirm view. created adjusts and binds the title bar, then gives one list a horizontal layout
 * and the other a vertical one. The presenter reaches every view through the getters and fills
 * both lists.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.PleaseSelectUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 选择陪同
 */
public class PleaseSelectUserDelegate extends BaseAppDelegate {


    /**
     * recy_choose scrolls horizontally and recy_user vertically, as configured in created.
     */
    private RecyclerView recy_choose, recy_user;
    private TitleView titleView;
    private TextView select_count, confirm_user;
    private EditText searchContent;
    private TextView search_text;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_choose = findViewById(R.id.recy_choose);
        recy_user = findViewById(R.id.recy_user);
        select_count = findViewById(R.id.select_count);
        confirm_user = findViewById(R.id.confirm_user);
        searchContent = findViewById(R.id.searchContent);
        search_text = findViewById(R.id.search_text);
    }

    @Override
    public void created() {
        super.created();
        // This runs before bindActivity and passes View.GONE to the title view's
        // setDriverVisiable.
        titleView.setDriverVisiable(View.GONE);
        // The presenter must be a PleaseSelectUserActivity, or this cast throws
        // ClassCastException.
        titleView.bindActivity((PleaseSelectUserActivity) mPresenter);
        // Because reverseLayout is false, the first item sits at the start edge of the horizontal
        // row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recy_choose.setLayoutManager(manager);
        recy_user.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TextView getSearch_text() {
        return search_text;
    }

    public EditText getSearchContent() {
        return searchContent;
    }

    public TextView getConfirm_user() {
        return confirm_user;
    }

    public TextView getSelect_count() {
        return select_count;
    }

    public RecyclerView getRecy_choose() {
        return recy_choose;
    }

    public RecyclerView getRecy_user() {
        return recy_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_please_select_user;
    }
}
