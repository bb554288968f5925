/*
 * Collects an account on a cash-out screen. findView caches the name label and the account field,
 * created binds the title bar, and bindEvent hands the next button to EventHelper.click with the
 * presenter. setName fills the name label from UserSession.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CashAliPayDelegate extends BaseAppDelegate {


    private TextView mName;
    /**
     * Public and also returned by getmEditText, so callers can reach the field either way.
     */
    public EditText mEditText;
    private TitleView titleView;
    @Override
    public void findView() {
        mName = (TextView) findViewById(R.id.cash_alipay_name);
        mEditText = (EditText) findViewById(R.id.cash_alipay_acc);

        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        // Needs findView to have set titleView first; a presenter that is not an Activity makes
        // the cast throw.
        titleView.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.cash_alipay_next));
    }

    /**
     * Reads the name from UserSession at call time, so a later call picks up a changed session
     * name.
     */
    public void setName() {
        mName.setText(UserSession.getUserName());
    }

    public EditText getmEditText() {
        return mEditText;
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_cash_alipay;
    }
}
