/*
 * Shows the result of a withdrawal. created binds the title bar, bindEvent hands the next button
 * to the presenter, and setData writes two amounts.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CashResultDelegate extends BaseAppDelegate {
    private TitleView title_view;
    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.next));
    }

    /**
     * Both strings are shown after "¥" exactly as passed, so the caller does any formatting; for
     * example, "100.00" shows as "¥100.00".
     */
    public void setData(String money,String mBankMoney){
        setText(R.id.money, "¥" + money);
        setText(R.id.bank, "¥" + mBankMoney);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_cash_result;
    }
}
