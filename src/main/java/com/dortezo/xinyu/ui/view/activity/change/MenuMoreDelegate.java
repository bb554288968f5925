/*
 * Sets up the more-menu screen. findView caches the title bar and a list. created binds the title
 * to the presenter, which must be a MenuMoreActivity, and sets the right-hand title text to 保存.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.MenuMoreActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class MenuMoreDelegate extends BaseAppDelegate {
    private TitleView    titleView;
    private RecyclerView recy_funtion;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        recy_funtion = (RecyclerView) findViewById(R.id.recy_funtion);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((MenuMoreActivity)mPresenter);
        titleView.setRightTvText("保存");
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /**
     * No layout manager is set on this list here, so whoever fills it must add one before any rows
     * can appear.
     */
    public RecyclerView getRecy_funtion() {
        return recy_funtion;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_more;
    }


}
