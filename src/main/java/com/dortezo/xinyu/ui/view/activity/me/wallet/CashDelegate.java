/*
 * Drives a withdrawal entry screen. findView caches the amount field, the fee and free-limit
 * labels, a note label and a RecyclerView, and gives the list a vertical LinearLayoutManager.
 * created binds the title bar, and bindEvent hands the cash button and cash_total_money to the
 * presenter. The presenter then fills the labels through refreshMoney and setRemakeTint, sets the
 * field through refreshEditText, and attaches the list adapter through getmRecyCashView.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.CashActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CashDelegate extends BaseAppDelegate {
    private Button mCash;
    public EditText mEditText;
    private TextView mCashAmt;
    private TextView mFreeLimit;

    private RecyclerView mRecyCashView;
    private TextView remake_tint;
    private TitleView titleView;
    private TextView cash_total_money;

    @Override
    public void findView() {
        mCash = (Button) findViewById(R.id.cash_btn);
        mEditText = (EditText) findViewById(R.id.cash_edit);
        titleView = (TitleView) findViewById(R.id.title_view);
        mCashAmt = (TextView) findViewById(R.id.cash_txt);
        mRecyCashView = (RecyclerView) findViewById(R.id.recy_cash);
        remake_tint = (TextView) findViewById(R.id.remake_tint);
        cash_total_money = (TextView) findViewById(R.id.cash_total_money);
        mFreeLimit = (TextView) findViewById(R.id.free_limit);
        // Set here so the presenter only needs to attach an adapter.
        mRecyCashView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((CashActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, mCash, cash_total_money);
    }

    /**
     * d is the fee percentage, printed as given: 0.6 yields "(收取0.6%服务费，". free is in hundredths,
     * so 50000 yields "500.0元)". When free is 0 or below, the free-limit label keeps whatever text
     * it had.
     */
    public void refreshMoney(Double d, int free) {
        mCashAmt.setText("提现金额 (收取" + d + "%服务费，");
        if (free > 0) {
            mFreeLimit.setText("免费提现额度" + (free / 100.0) + "元)");
        }
    }

    public void setRemakeTint(String content) {
        // Null or empty content leaves the previous note in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        remake_tint.setText(content);
    }

    public TextView getmFreeLimit() {
        return mFreeLimit;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Replaces the field's whole text with money, exactly as given.
     */
    public void refreshEditText(String money) {
        mEditText.setText(money);
    }

    public RecyclerView getmRecyCashView() {
        return mRecyCashView;
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_cash;
    }
}
