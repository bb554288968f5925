/*
 * Recharge screen view: it finds the amount input and title bar, binds the title bar to the
 * presenter cast as an Activity, and sends taps on the recharge button to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;
import android.widget.EditText;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class RechargeDelegate extends BaseAppDelegate {
    /**
     * Public input for the recharge amount, assigned in findView and null before it.
     */
    public EditText mEditText;

    private TitleView titleView;

    @Override
    public void findView() {
        mEditText = (EditText) findViewById(R.id.recharge_edit);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.recharge_btn));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
