/*
 * Caches the views of the cashier screen built from activity_cashier_manager: the total amount
 * text, the confirm button, the pay-type and bank RecyclerViewLayout lists and the add_bank text.
 * It also binds the title bar to the CashierManagerActivity presenter. It binds no events and sets
 * no data, and it exposes the views only through getters.
 */
package com.dortezo.xinyu.ui.view.activity.bank;

import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.RecyclerViewLayout;

public class CashierManagerDelegate extends BaseAppDelegate {
    private TextView mTotalAmt;
    private RecyclerViewLayout mRecyPayType;
    private RecyclerViewLayout mRecyBank;
    private Button mConfirmPay;
    private TitleView titleView;
    private TextView add_bank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_manager;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        // Binding comes before the other lookups, so a presenter that is not a
        // CashierManagerActivity throws before any of the remaining fields is assigned.
        titleView.bindActivity((CashierManagerActivity) mPresenter);
        mTotalAmt=findViewById(R.id.total_amt);
        mConfirmPay=findViewById(R.id.confirm_pay);
        mRecyPayType=findViewById(R.id.recy_paytype);
        mRecyBank=findViewById(R.id.recy_bank);
        add_bank=findViewById(R.id.add_bank);
    }

    public TextView getAdd_bank() {
        return add_bank;
    }

    public RecyclerViewLayout getmRecyBank() {
        return mRecyBank;
    }

    public TextView getmTotalAmt() {
        return mTotalAmt;
    }

    public RecyclerViewLayout getmRecyPayType() {
        return mRecyPayType;
    }

    public Button getmConfirmPay() {
        return mConfirmPay;
    }
}
