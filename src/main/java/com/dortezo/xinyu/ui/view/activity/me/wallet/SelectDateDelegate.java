/*
 * Date-picking screen view whose title bar shows a right-hand "完成" label and is bound to the
 * SelectDateActivity presenter; getTitleView lets the presenter reach that bar.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.SelectDateActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SelectDateDelegate extends BaseAppDelegate {

    private TitleView titleView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setRightTvText("完成");
    }

    @Override
    public void created() {
        super.created();
        // Binding happens in created, after findView has set titleView; the cast fails unless the
        // presenter is a SelectDateActivity.
        titleView.bindActivity((SelectDateActivity) mPresenter);
    }

    public TitleView getTitleView() {

        return titleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_date;
    }
}
