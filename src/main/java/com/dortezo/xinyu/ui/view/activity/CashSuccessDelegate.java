/*
 * View delegate for the cash-success screen. findView caches the title bar and four text views,
 * and created binds the title bar to the presenter. bindEvent hands the finish button to
 * EventHelper.click with the presenter, and the presenter fills the screen through setMoney and
 * the cash-type getter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CashSuccessActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CashSuccessDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView mCashView,mAmtView,mRealView,mCashType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_success;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        mCashView=findViewById(R.id.cash_view);
        mAmtView=findViewById(R.id.amt_view);
        mRealView=findViewById(R.id.real_view);
        mCashType=findViewById(R.id.cash_type);
    }

    @Override
    public void created(){
        super.created();
        titleView.bindActivity((CashSuccessActivity)mPresenter);

    }
    @Override
    public void bindEvent(){
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.btn_finish));

    }
    /**
     * Writes the three strings verbatim, in argument order, to the cash, amt and real views. No
     * formatting or checking is applied, so callers pass display-ready text.
     */
    public void setMoney(String money,String amt,String realMoney){
        mCashView.setText(money);
        mAmtView.setText(amt);
        mRealView.setText(realMoney);
    }

    public TextView getmCashType() {
        return mCashType;
    }
}
