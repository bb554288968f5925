/*
 * Holds the title bar and search row of the user-selection screen, built from
 * activity_select_user, for the SelectUserActivity presenter, and exposes the search row through
 * getLl_search.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.SelectUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SelectUserDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private LinearLayout ll_search;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        ll_search = findViewById(R.id.ll_search);
        // The title is bound inside findView, not in created. mPresenter must therefore already be
        // a SelectUserActivity when findView runs, or the cast throws ClassCastException.
        titleView.bindActivity((SelectUserActivity) mPresenter);

    }


    public LinearLayout getLl_search() {
        return ll_search;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_user;
    }
}
